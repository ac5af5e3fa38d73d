/*
 * Shows the member's single bank card and lets the user add, edit or delete it. doBusiness starts
 * an automatic pull-to-refresh, and that refresh fetches the card through initNetDataGetList. The
 * reply decides whether the card panel or the empty state (with the add button) is visible. The
 * card id from that reply is stored as the edit view's tag for the edit click to read. Add and
 * edit open BankCardEditFragment with request code 1, and onActivityResult refetches when that
 * page returns result 1. Delete asks for confirmation first, then switches to the empty state
 * locally when the server replies 200.
 */
package com.belmenix.meidiyuan.module_mdy.mine_ui.bank_ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belmenix.meidiyuan.R;
import com.belmenix.meidiyuan.api.LoaderAppMdyApi;
import com.belmenix.meidiyuan.bean.DyResponseObjBean;
import com.belmenix.meidiyuan.bean.entitymdy.member.MemberBankCardBean;
import com.belmenix.meidiyuan.module_mdy.ActivityPageMdy;
import com.quavifen.module.base.FaAppContentPage;
import com.quavifen.module.net.HttpListener;
import com.quavifen.module.util.string.StringSubUtil;
import com.quavifen.module.view.dialog.ConfirmDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class BankCardFragment extends FaAppContentPage {

    @BindView(R.id.tv_bank_name)
    TextView mTvBankName;
    @BindView(R.id.tv_bank_type)
    TextView mTvBankType;
    @BindView(R.id.tv_bank_card)
    TextView mTvBankCard;
    /**
     * Besides being the edit button, this view's tag carries the loaded card's id, written in
     * initNetDataGetList and read in onViewClicked.
     */
    @BindView(R.id.tv_bank_edit)
    TextView mTvBankEdit;
    @BindView(R.id.tv_bank_delete)
    TextView mTvBankDelete;
    @BindView(R.id.bank_layout)
    LinearLayout mBankLayout;
    @BindView(R.id.tv_bank_empty)
    TextView mTvBankEmpty;
    @BindView(R.id.btn_add)
    Button mBtnAdd;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout mRefreshLayout;

    @Override
    protected int intiLayout() {
        return R.layout.mdy_my_bank_fragment;
    }

    @Override
    protected void onViewReallyCreated(View view) {
        // All three state views start hidden, so nothing shows until the first list response picks
        // between the card panel and the empty state.
        mBankLayout.setVisibility(View.GONE);
        mBtnAdd.setVisibility(View.GONE);
        mTvBankEmpty.setVisibility(View.GONE);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Refetches only when both codes are 1: 1 is the request code jumpActivityEditCard passes,
        // and any other result code leaves the current view untouched.
        if (requestCode == 1 && resultCode == 1) {
            initDataRefresh();
        }
    }

    @Override
    public void doBusiness() {

        // Only pull-to-refresh is enabled, and autoRefresh fires the listener, so the first fetch
        // takes the same path as a manual pull.
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                initDataRefresh();
            }
        });
        mRefreshLayout.autoRefresh();
    }

    @Override
    public void onResume() {
        super.onResume();

    }


    @OnClick({R.id.tv_bank_edit, R.id.tv_bank_delete, R.id.btn_add})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_bank_edit:
            {
                // With no stored card id the tag falls back to 1, so dataCode is "1" before any
                // successful load and, for example, "42" after loading a card whose id is 42.
                if (mTvBankEdit.getTag() == null) {
                    mTvBankEdit.setTag(1);
                }
                Bundle bundle = new Bundle();
                bundle.putString("dataCode", mTvBankEdit.getTag().toString());
                jumpActivityEditCard("编辑银行卡", bundle);
            }
                break;
            case R.id.btn_add:
                // Adding passes no bundle, so the edit page receives no dataCode.
                jumpActivityEditCard("添加银行卡", null);
                break;
            case R.id.tv_bank_delete:
                // The delete request is sent only from the dialog's confirm callback.
                toastDialogConfirm("确认删除银行卡？", new ConfirmDialog.CallBack() {
                    @Override
                    public void confirm() {
                        initNetDataDelete();
                    }
                });
                break;
            default:
        }

    }

    private void jumpActivityEditCard(String title, Bundle bundle) {
        // The trailing 1 is the request code that onActivityResult checks before refreshing.
        startFaAppContentNew(ActivityPageMdy.class, title, BankCardEditFragment.class, bundle, 1);
    }


    private void initDataRefresh() {
        initNetDataGetList();
    }

    private void initNetDataGetList() {
        loadingApi(LoaderAppMdyApi.getInstance().memberBankCard(), new HttpListener<DyResponseObjBean<MemberBankCardBean>>() {
            @Override
            public void success(DyResponseObjBean<MemberBankCardBean> bean) {
                // Both callbacks stop the refresh indicator first, so it ends whatever the
                // outcome.
                mRefreshLayout.finishRefresh();
                // The card is shown only when status is the string "200" and info has a non-null
                // id; a 200 reply without an id falls into the empty state just like an error
                // status.
                if (TextUtils.equals(bean.getStatus(), "200") && bean.getInfo() != null && bean.getInfo().getId() != null) {
                    mBankLayout.setVisibility(View.VISIBLE);
                    mBtnAdd.setVisibility(View.GONE);
                    mTvBankEmpty.setVisibility(View.GONE);
                    mTvBankEdit.setTag(bean.getInfo().getId());
                    mTvBankName.setText(bean.getInfo().getBank_name());
                    // The type label is the fixed text "储蓄卡" for every card.
                    mTvBankType.setText("储蓄卡");
                    // The card number is passed through StringSubUtil.pwBank before display rather
                    // than shown as received.
                    mTvBankCard.setText(StringSubUtil.pwBank(bean.getInfo().getBank_num()));
                } else {
                    mBankLayout.setVisibility(View.GONE);
                    mBtnAdd.setVisibility(View.VISIBLE);
                    mTvBankEmpty.setVisibility(View.VISIBLE);
                    toastDialogRemind(bean.getMessage(), null);
                }

            }

            @Override
            public void error(Throwable e) {
                // On failure the views keep their previous visibility, so on the very first load
                // all three stay hidden.
                mRefreshLayout.finishRefresh();
            }
        });
    }


    /**
     * 删除银行卡
     */
    private void initNetDataDelete() {
        loadingApi(LoaderAppMdyApi.getInstance().del_bank_card(), new HttpListener<DyResponseObjBean<Object>>() {
            @Override
            public void success(DyResponseObjBean<Object> bean) {
                // On status 200 the empty state is shown without refetching the list; any other
                // status only shows the server message and keeps the card panel.
                if (TextUtils.equals(bean.getStatus(), "200")) {
                    toastMessage(bean.getMessage());
                    mBankLayout.setVisibility(View.GONE);
                    mBtnAdd.setVisibility(View.VISIBLE);
                    mTvBankEmpty.setVisibility(View.VISIBLE);
                } else {
                    toastMessage(bean.getMessage());
                }
            }

            @Override
            public void error(Throwable e) {
                // The exception's own message is appended after the fixed network-error prefix.
                toastMessage("网络异常," + e.getMessage());
            }
        });
    }

}
