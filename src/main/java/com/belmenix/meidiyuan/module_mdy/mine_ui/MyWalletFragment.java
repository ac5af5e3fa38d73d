/*
 * Shows the user's wallet: balance and total income as styled two-line figures, a list of money
 * log entries and, only for level "5" users, a management allowance figure with a list of partner
 * rewards. doBusiness first sets the partner views' visibility from the locally stored level, then
 * registers the refresh listener and calls autoRefresh. Each refresh calls my_wallet once and
 * applies the level from the response, which can override the earlier local choice, before filling
 * the figures and the log list. Taps on the withdraw, wallet detail and allowance detail views
 * reach onViewClicked, which opens those pages in ActivityPageMdy.
 */
package com.belmenix.meidiyuan.module_mdy.mine_ui;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.belmenix.meidiyuan.MyApp;
import com.belmenix.meidiyuan.R;
import com.belmenix.meidiyuan.api.LoaderAppMdyApi;
import com.belmenix.meidiyuan.bean.DyResponseObjBean;
import com.belmenix.meidiyuan.bean.entitymdy.member.MyWalletBean;
import com.belmenix.meidiyuan.module_mdy.ActivityPageMdy;
import com.belmenix.meidiyuan.module_mdy.mine_ui.adapter.MyWalletAdapter;
import com.belmenix.meidiyuan.module_mdy.mine_ui.adapter.MyWalletRewardAdapter;
import com.quavifen.module.base.FaAppContentPage;
import com.quavifen.module.net.HttpListener;
import com.quavifen.module.util.SmartRefreshUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

public class MyWalletFragment extends FaAppContentPage {
    @BindView(R.id.tv_amount_use)
    TextView mTvAmountUse;
    @BindView(R.id.tv_amount_all)
    TextView mTvAmountAll;
    @BindView(R.id.tv_go_tx)
    TextView mTvGoTx;
    @BindView(R.id.tv_more_list)
    TextView mTvMoreList;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.tv_amount_partner)
    TextView mTvAmountPartner;
    @BindView(R.id.tv_partner_with)
    FrameLayout mTvPartnerWith;
    @BindView(R.id.tv_more_reward)
    TextView mTvMoreReward;
    @BindView(R.id.layout_reward)
    LinearLayout mLayoutReward;
    @BindView(R.id.recycler_pa)
    RecyclerView mRecyclerPa;
    /**
     * Adapter for the money log list in mRecyclerView; myWalletRewardAdapter feeds the partner
     * reward list in mRecyclerPa.
     */
    private MyWalletAdapter mAdapter;
    /**
     * Stays 1, because refresh resets it and load-more never advances it.
     */
    private int page = 1;
    private int mPageAll = 0;
    private MyWalletRewardAdapter myWalletRewardAdapter;

    @Override
    protected int intiLayout() {
        return R.layout.mdy_my_wallet_fragment;
    }

    @Override
    protected void onViewReallyCreated(View view) {
        // Both adapters are attached here, before doBusiness starts the first request, so the
        // success callback has adapters to fill.
        myWalletRewardAdapter=new MyWalletRewardAdapter();
        mRecyclerPa.setAdapter(myWalletRewardAdapter);
        mAdapter = new MyWalletAdapter();
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
            }
        });


        mAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

            }
        });

        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void doBusiness() {
        // Uses the level already held by MyApp so the partner section is shown or hidden before
        // the network reply arrives; initNetDataGetList may change this choice from the reply's
        // level.
        if(TextUtils.equals(MyApp.getUserLevel(),"5")){
            mTvAmountPartner.setVisibility(View.VISIBLE);
            mTvPartnerWith.setVisibility(View.VISIBLE);
            mTvMoreReward.setText("更多");
            mLayoutReward.setVisibility(View.VISIBLE);
            mRecyclerPa.setVisibility(View.VISIBLE);
        }else {
            mTvAmountPartner.setVisibility(View.GONE);
            mTvPartnerWith.setVisibility(View.GONE);
            mTvMoreReward.setText("更多");
            mLayoutReward.setVisibility(View.GONE);
            mRecyclerPa.setVisibility(View.GONE);
        }

        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The response carries the whole log shown here, so load-more is ended at once and
                // marked as having no more data.
                refreshLayout.finishLoadMoreWithNoMoreData();
            }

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

    /**
     * Resets to the first page before requesting, so page is 1 on every call to
     * SmartRefreshUtils.loadMore.
     */
    private void initDataRefresh() {
        page = 1;
        initNetDataGetList();
    }

    private void initNetDataGetList() {
        loadingApi(LoaderAppMdyApi.getInstance().my_wallet(), new HttpListener<DyResponseObjBean<MyWalletBean>>() {
            @Override
            public void success(DyResponseObjBean<MyWalletBean> response) {
                // The level from the response decides the partner section on each refresh; only
                // for level "5" is the allowance text set and the reward list replaced, so for
                // other levels the reward adapter keeps what it held but stays hidden.
                if(TextUtils.equals(response.getInfo().getLevel(),"5")){
                    mTvAmountPartner.setText(getTextStyleMoney(response.getInfo().getReward_money(), "管理津贴(元)"));
                    mTvAmountPartner.setVisibility(View.VISIBLE);
                    mTvPartnerWith.setVisibility(View.VISIBLE);
                    mTvMoreReward.setText("更多");
                    mLayoutReward.setVisibility(View.VISIBLE);
                    mRecyclerPa.setVisibility(View.VISIBLE);
                    myWalletRewardAdapter.setNewData(response.getInfo().getPartner_reward());
                }else {
                    mTvAmountPartner.setVisibility(View.GONE);
                    mTvPartnerWith.setVisibility(View.GONE);
                    mTvMoreReward.setText("更多");
                    mLayoutReward.setVisibility(View.GONE);
                    mRecyclerPa.setVisibility(View.GONE);
                }
                mTvAmountUse.setText(getTextStyleMoney(response.getInfo().getBalance(), "余额(元)"));
                mTvAmountAll.setText(getTextStyleMoney(response.getInfo().getBonusMoney(), "累计收入(元)"));
                // Set to 1 here, so page and mPageAll are both 1 when the log list is handed to
                // SmartRefreshUtils.loadMore.
                mPageAll = 1;
                SmartRefreshUtils.loadMore(mAdapter, page, mPageAll, response.getInfo().getMoneylog(), mRefreshLayout);
            }

            @Override
            public void error(Throwable e) {
                // On failure the helper gets a null list in place of the log, with the same page
                // values; the amounts and the partner section keep their previous contents.
                SmartRefreshUtils.loadMore(mAdapter, page, mPageAll, null, mRefreshLayout);
            }
        });
    }

    @OnClick({R.id.tv_go_tx, R.id.tv_more_list, R.id.tv_more_reward})
    public void onViewClicked(View view) {
        // Called from the three click listeners set in MyWalletFragment_ViewBinding; each case
        // opens a different content fragment in ActivityPageMdy with its own title, the first two
        // with an empty Bundle and the allowance page with null.
        switch (view.getId()) {
            case R.id.tv_go_tx:
                startFaAppContentNew(ActivityPageMdy.class, "提现", MyWalletWithdrawFragment.class,new Bundle(),-1);
                break;
            case R.id.tv_more_list:
                startFaAppContentNew(ActivityPageMdy.class, "钱包明细", MyWalletListFragment.class,new Bundle(),-1);
                break;
            case R.id.tv_more_reward:
                startFaAppContentNew(ActivityPageMdy.class, "津贴明细", MyWalletRewardFragment.class,null,-1);
                break;
        }
    }

    private SpannableString getTextStyleMoney(String money, String typeName) {
        // A null or empty amount is shown as "-", so the figure line is never blank.
        if(TextUtils.isEmpty(money)){
            money="-";
        }
        // For money "88.50" the text is "88.50\n余额(元)"; the first span covers indexes 0 to 5,
        // "88.50" only, with the 20 style, and the second runs from 5 to the end, taking the
        // newline and the label with the 12 style.
        String number = money + "\n";
        String all = number + typeName;
        SpannableString ss = new SpannableString(all);
        TextAppearanceSpan appearanceSpanNumber = new TextAppearanceSpan(this.getContext(), R.style.text_20_white);
        ss.setSpan(appearanceSpanNumber, 0, money.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        TextAppearanceSpan appearanceSpanType = new TextAppearanceSpan(this.getContext(), R.style.text_12_white);
        ss.setSpan(appearanceSpanType, money.length(), all.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        return ss;
    }
}
