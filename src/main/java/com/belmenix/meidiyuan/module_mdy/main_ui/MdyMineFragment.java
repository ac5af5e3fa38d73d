/*
 * Builds the personal-center screen: a profile header, order-status entries with count badges, and
 * a fixed list of shortcut items. initNetDataInfo fetches the profile on every onResume and on
 * every pull-to-refresh. setToUiMemberInfo then either fills the header from the response or
 * resets it to logged-out defaults. The shortcut list is built in doBusiness, and its sixth entry
 * also stores the service phone number, which setToUiMemberInfo writes and onItemClick reads. Most
 * navigation first passes through checkLogin, which sends users who are not logged in to the login
 * activity instead.
 */
package com.belmenix.meidiyuan.module_mdy.main_ui;

import android.os.Build;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.belmenix.meidiyuan.MyApp;
import com.belmenix.meidiyuan.R;
import com.belmenix.meidiyuan.api.LoaderAppMdyApi;
import com.belmenix.meidiyuan.bean.DyResponseObjBean;
import com.belmenix.meidiyuan.bean.database.MeTabBean;
import com.belmenix.meidiyuan.bean.entitymdy.member.UserCoreBean;
import com.belmenix.meidiyuan.module_mdy.ActivityPageMdy;
import com.belmenix.meidiyuan.module_mdy.activity.LoginEnterActivity;
import com.belmenix.meidiyuan.module_mdy.adapter.MineTabAdapter;
import com.belmenix.meidiyuan.module_mdy.common_ui.MessageCenterFragment;
import com.belmenix.meidiyuan.module_mdy.mine_ui.MyInviteShareActivity;
import com.belmenix.meidiyuan.module_mdy.mine_ui.MyOrderTabFragment;
import com.belmenix.meidiyuan.module_mdy.mine_ui.MyScoreFragment;
import com.belmenix.meidiyuan.module_mdy.mine_ui.MySuggestFragment;
import com.belmenix.meidiyuan.module_mdy.mine_ui.MyTeamFragment;
import com.belmenix.meidiyuan.module_mdy.mine_ui.MyWalletFragment;
import com.belmenix.meidiyuan.module_mdy.mine_ui.PersonalInfoFragment;
import com.belmenix.meidiyuan.module_mdy.mine_ui.SystemSettingFragment;
import com.belmenix.meidiyuan.module_mdy.mine_ui.setting_ui.MyAddressFragment;
import com.belmenix.meidiyuan.widget.Tools;
import com.quavifen.module.base.FaAppContentFragment;
import com.quavifen.module.base.FaAppContentPage;
import com.quavifen.module.net.HttpListener;
import com.quavifen.module.view.dialog.ConfirmDialog;
import com.makeramen.roundedimageview.RoundedImageView;
import com.qmuiteam.qmui.util.QMUIDeviceHelper;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class MdyMineFragment extends FaAppContentPage implements OnItemClickListener {
    @BindView(R.id.view_sba_height)
    View mViewStatusBar;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.iv_user_avatar)
    RoundedImageView mIvUserAvatar;
    @BindView(R.id.tv_user_name)
    TextView mTvUserName;
    @BindView(R.id.tv_user_id)
    TextView mTvUserId;
    @BindView(R.id.tv_wallet)
    TextView mTvWallet;
    @BindView(R.id.tv_score)
    TextView mTvScore;
    @BindView(R.id.tv_user_level)
    TextView mTvUserLevel;
    @BindView(R.id.tv_level_explain)
    TextView mTvLevelExplain;

    @BindView(R.id.tv_order_all)
    TextView mTvOrderAll;
    @BindView(R.id.tv_order_pay)
    TextView mTvOrderPay;
    @BindView(R.id.tv_order_pay2)
    TextView mTvOrderPay2;
    @BindView(R.id.tv_order_wait)
    TextView mTvOrderWait;
    @BindView(R.id.tv_order_wait2)
    TextView mTvOrderWait2;
    @BindView(R.id.tv_order_wend)
    TextView mTvOrderWend;
    @BindView(R.id.tv_order_wend2)
    TextView mTvOrderWend2;
    @BindView(R.id.tv_order_over)
    TextView mTvOrderOver;
    @BindView(R.id.tv_order_over4)
    TextView mTvOrderOver4;

    @BindView(R.id.me_recycler)
    RecyclerView mRecyclerTab;
    /**
     * Holds the list built in doBusiness; the order of its entries fixes the index that
     * setToUiMemberInfo uses for the phone number.
     */
    private MineTabAdapter mAdapter;

    @Override
    protected int intiLayout() {
        return R.layout.mdy_main_mine_fragment;
    }

    @Override
    protected void onViewReallyCreated(View rootView) {
        showStatusBarHeight(mViewStatusBar, true);
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.setEnableRefresh(true);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // The refresh indicator is closed after a 200 ms delay whatever the request's
                // outcome, so the profile request does not hold the refresh state open.
                mRefreshLayout.finishRefresh(200);
                initNetDataInfo();
            }
        });

        mAdapter = new MineTabAdapter();
        mAdapter.setOnItemClickListener(this);
        mRecyclerTab.setAdapter(mAdapter);
        mRecyclerTab.setFocusable(false);
        mRecyclerTab.setFocusableInTouchMode(false);
    }

    @Override
    public void doBusiness() {
        // Seven entries in a fixed order, with index 5 as the hotline entry that later receives
        // the phone number. onItemClick dispatches on these exact title strings, so any reordering
        // or renaming here must be mirrored there and in setToUiMemberInfo.
        List<MeTabBean> tabList = new ArrayList<>();
        tabList.add(new MeTabBean(R.mipmap.my_center1, "我的团队"));
        tabList.add(new MeTabBean(R.mipmap.my_center2, "推广好友"));
        tabList.add(new MeTabBean(R.mipmap.my_center3, "消息中心"));
        tabList.add(new MeTabBean(R.mipmap.my_center4, "收货地址"));
        tabList.add(new MeTabBean(R.mipmap.my_center5, "意见反馈"));
        tabList.add(new MeTabBean(R.mipmap.my_center6, "客服热线"));
        tabList.add(new MeTabBean(R.mipmap.my_center7, "设置"));
        mAdapter.setNewData(tabList);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refetching on every resume means that returning from another screen reloads the header.
        initNetDataInfo();
    }

    @OnClick({R.id.layout_user, R.id.tv_wallet, R.id.tv_score, R.id.tv_order_all, R.id.tv_order_pay, R.id.tv_order_wait, R.id.tv_order_wend, R.id.tv_order_over})
    public void onViewClicked(View view) {
        // Every one of these targets requires login; when the user is logged out, the tap only
        // opens the login activity.
        if (!checkLogin()) return;
        switch (view.getId()) {
            case R.id.layout_user:
                startFragment("个人信息", PersonalInfoFragment.class, null);
                break;
            case R.id.tv_wallet://我的钱包
                startFragment("我的钱包", MyWalletFragment.class, null);
                break;
            case R.id.tv_score:
                startFragment("我的积分", MyScoreFragment.class, null);
                break;
            case R.id.tv_order_all:
                // Each order entry passes its own index as the dataType argument, from 0 for the
                // all-orders entry up to 4.
                jumpMyOrder(0);
                break;
            case R.id.tv_order_pay:
                jumpMyOrder(1);
                break;
            case R.id.tv_order_wait:
                jumpMyOrder(2);
                break;
            case R.id.tv_order_wend:
                jumpMyOrder(3);
                break;
            case R.id.tv_order_over:
                jumpMyOrder(4);
                break;
        }
    }

    private void jumpMyOrder(int type) {
        Bundle bundle = new Bundle();
        bundle.putInt("dataType", type);
        startFragment("我的订单", MyOrderTabFragment.class, bundle);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Dispatch is by title text, not by position.
        MeTabBean bean = mAdapter.getData().get(position);
        if (TextUtils.equals("我的团队", bean.getName())) {
            if (checkLogin())
                startFragment(bean.getName(), MyTeamFragment.class, null);
        } else if (TextUtils.equals("推广好友", bean.getName())) {
            if (checkLogin())
                startAct(MyInviteShareActivity.class, null);
        } else if (TextUtils.equals("消息中心", bean.getName())) {
            if (checkLogin())
                startFragment(bean.getName(), MessageCenterFragment.class, null);
        } else if (TextUtils.equals("收货地址", bean.getName())) {
            if (checkLogin())
                startFragment(bean.getName(), MyAddressFragment.class, null);
        } else if (TextUtils.equals("意见反馈", bean.getName())) {
            // Feedback, the hotline and settings open without a login check.
            startFragment(bean.getName(), MySuggestFragment.class, null);
        } else if (TextUtils.equals("客服热线", bean.getName())) {
            // The number is present only after a profile response has been applied; before that,
            // or when the response carried no phone, the tap shows a toast instead of the call
            // dialog.
            String serverTell = bean.getMsgNum();
            if (!TextUtils.isEmpty(serverTell)) {
                new ConfirmDialog(mContext, new ConfirmDialog.CallBack() {
                    @Override
                    public void confirm() {
                        // Dialling happens only from the dialog's confirm callback, after the user
                        // accepts.
                        Tools.callPhone(getActivity(), serverTell);
                    }
                }, serverTell, "取消", "呼叫").setLifecycle(getLifecycle()).show();
            } else {
                toastMessage("请稍后");
            }
        } else if (TextUtils.equals("设置", bean.getName())) {
            startFragment("设置", SystemSettingFragment.class, null);
        } else {
            toastError("无效操作");
        }
    }

    /**
     * Has a side effect: by the time it returns false it has already launched the login activity,
     * so callers simply return.
     */
    private boolean checkLogin() {
        if (!MyApp.isLogin()) {
            startAct(LoginEnterActivity.class, null);
            return false;
        } else {
            return true;
        }
    }


    private void initNetDataInfo() {
        // Without a token no request is sent, and the header is reset to the logged-out defaults.
        if (TextUtils.isEmpty(MyApp.getToken())) {
            setToUiMemberInfo(null);
            return;
        }
        loadingApi(LoaderAppMdyApi.getInstance().memberUser_core(), new HttpListener<DyResponseObjBean<UserCoreBean>>() {
            @Override
            public void success(DyResponseObjBean<UserCoreBean> data) {
                setToUiMemberInfo(data.getInfo());
                // The member level is also stored in MyApp.
                MyApp.setUserLevel(data.getInfo().getMember().getLevel());
            }

            @Override
            public void error(Throwable exc) {
                // A failed request shows the same defaults as the logged-out state.
                setToUiMemberInfo(null);
            }
        });
    }

    private void setToUiMemberInfo(UserCoreBean bean) {
        // Null means there is no usable profile, so every header field and badge goes back to its
        // placeholder value.
        if (bean == null) {
            mIvUserAvatar.setImageResource(R.mipmap.icon_camera);
            mTvUserName.setText(" ");
            mTvUserId.setText("UID：");
            mTvWallet.setText(getStyleValue("0.00", "我的钱包"));
            mTvScore.setText(getStyleValue("0.00", "我的积分"));
            mTvUserLevel.setText("普通用户");
            mTvLevelExplain.setText("尚未登录");
            mTvOrderPay2.setVisibility(View.INVISIBLE);
            mTvOrderWait2.setVisibility(View.INVISIBLE);
            mTvOrderWend2.setVisibility(View.INVISIBLE);
            mTvOrderOver4.setVisibility(View.INVISIBLE);
            return;
        }
        Tools.glideLoader(mIvUserAvatar, R.mipmap.icon_camera, bean.getMember().getAvatar());
        mTvUserName.setText(bean.getMember().getNickName());
        mTvUserId.setText("UID：" + bean.getMember().getId());
        try {
            // Index 5 is the hotline entry from doBusiness; if the list holds fewer than six
            // items, the exception is swallowed and no phone is stored.
            MeTabBean tabBean = mAdapter.getData().get(5);
            tabBean.setMsgNum(bean.getPhone());
            mAdapter.notifyItemChanged(5);
        } catch (Exception ignored) {
        }

        mTvWallet.setText(getStyleValue(bean.getMember().getBonusMoney(), "我的钱包"));
        mTvScore.setText(getStyleValue(bean.getMember().getIntegral(), "我的积分"));
        mTvUserLevel.setText(strNull(bean.getMember().getLevel_name()));
        mTvLevelExplain.setText(bean.getMember().getLevel_explain());

        // Each badge shows only a positive count: 3 unpaid orders displays 3, while 0 hides the
        // badge. INVISIBLE keeps its space in the layout.
        if (bean.getNot_pay() > 0) {
            mTvOrderPay2.setText(bean.getNot_pay() + "");
            mTvOrderPay2.setVisibility(View.VISIBLE);
        } else {
            mTvOrderPay2.setVisibility(View.INVISIBLE);
        }
        if (bean.getNot_deliver() > 0) {
            mTvOrderWait2.setText(bean.getNot_deliver() + "");
            mTvOrderWait2.setVisibility(View.VISIBLE);
        } else {
            mTvOrderWait2.setVisibility(View.INVISIBLE);
        }
        if (bean.getNot_receiving() > 0) {
            mTvOrderWend2.setText(bean.getNot_receiving() + "");
            mTvOrderWend2.setVisibility(View.VISIBLE);
        } else {
            mTvOrderWend2.setVisibility(View.INVISIBLE);
        }
        // The completed-orders badge is hidden in both branches.
        mTvOrderOver4.setVisibility(View.INVISIBLE);

    }

    /**
     * Every screen opened this way is hosted by ActivityPageMdy, with the given title shown.
     */
    private void startFragment(String title, Class<? extends FaAppContentFragment> fragment, Bundle bundle) {
        startFaAppContentNew(ActivityPageMdy.class, title, fragment, bundle, -1);
    }

    private SpannableString getStyleValue(String value, String info) {
        // For the value 0.00 the text is 0.00, a line break, then the label. The first style
        // covers indices 0 to 4, the number, and the second covers the break and the label to the
        // end.
        String text = value + "\n" + info;
        SpannableString spannableString = new SpannableString(text);
        spannableString.setSpan(new TextAppearanceSpan(getContext(), R.style.text_20_black), 0, value.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);//设置字体大小，以及字体颜色
        // INCLUSIVE at the end means any text later appended after the label would take the second
        // style too.
        spannableString.setSpan(new TextAppearanceSpan(getContext(), R.style.text_15_black), value.length(), text.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        return spannableString;
    }

    public void showStatusBarHeight(View view, boolean isStatusShow) {
        if (view != null) {
            // The spacer takes the status bar's height only when asked, on API 19 or later, and
            // when QMUIDeviceHelper.isEssentialPhone() is false; otherwise it is removed with
            // GONE.
            if (isStatusShow && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && !QMUIDeviceHelper.isEssentialPhone()) {
                view.setVisibility(View.VISIBLE);
                // The cast requires the view's parent to be a RelativeLayout; any other kind of
                // layout params would throw ClassCastException.
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view.getLayoutParams();
                params.height = QMUIStatusBarHelper.getStatusbarHeight(getContext());
                view.setLayoutParams(params);
            } else {
                view.setVisibility(View.GONE);
            }
        }
    }


}
