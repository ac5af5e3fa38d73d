/*
 * Shows the signed-in user's team page: a header with the user's name, phone, level, UID, avatar
 * and two styled counters, above a list of team members that can be filtered by name.
 * onViewReallyCreated wires the app bar listener and the member adapter, whose item taps open a
 * member detail page for that member's id. doBusiness then attaches the filter watcher and the
 * refresh listener and calls autoRefresh to start the first load. Both a refresh and every edit of
 * the filter box call initNetDataInfo, which requests my_team with the current filterName and
 * fills the header and the list from one response. The whole member list arrives in that response,
 * so load-more is closed at once.
 */
package com.belmenix.meidiyuan.module_mdy.mine_ui;

import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.belmenix.meidiyuan.R;
import com.belmenix.meidiyuan.api.LoaderAppMdyApi;
import com.belmenix.meidiyuan.bean.DyResponseObjBean;
import com.belmenix.meidiyuan.bean.entitymdy.member.MyTeamBean;
import com.belmenix.meidiyuan.module_mdy.ActivityPageMdy;
import com.belmenix.meidiyuan.module_mdy.adapter.MyTeamAdapter;
import com.belmenix.meidiyuan.widget.Tools;
import com.quavifen.module.base.FaAppContentPage;
import com.quavifen.module.net.HttpListener;
import com.quavifen.module.util.SmartRefreshUtils;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.makeramen.roundedimageview.RoundedImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

public class MyTeamFragment extends FaAppContentPage implements AppBarLayout.OnOffsetChangedListener {
    @BindView(R.id.tv_user_info)
    TextView mTvUserInfo;
    @BindView(R.id.tv_user_level)
    TextView mTvUserLevel;
    @BindView(R.id.tv_user_uid)
    TextView mTvUserUid;
    @BindView(R.id.tv_team_people)
    TextView mTvTeamPeople;
    @BindView(R.id.tv_team_order)
    TextView mTvTeamOrder;
    @BindView(R.id.iv_user_avatar)
    RoundedImageView mIvUserAvatar;
    @BindView(R.id.toolbar_layout)
    CollapsingToolbarLayout mToolbarLayout;
    @BindView(R.id.edt_filter)
    EditText mEdtFilter;
    @BindView(R.id.app_bar)
    AppBarLayout mAppBar;
    @BindView(R.id.recycler_record)
    RecyclerView mRecyclerView;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout mRefreshLayout;

    private MyTeamAdapter mAdapter;
    /**
     * Page number handed to SmartRefreshUtils.loadMore; reset to 1 on each pull-to-refresh.
     */
    private int page = 1;
    /**
     * Passed alongside page to SmartRefreshUtils.loadMore; nothing in this class changes it from
     * 0.
     */
    private int mPageAll = 0;

    /**
     * Filter text sent with every my_team request; starts empty and is replaced by the edit box
     * contents on each change.
     */
    private String filterName="";
    @Override
    protected int intiLayout() {
        return R.layout.mdy_my_team_fragment;
    }

    @Override
    protected void onViewReallyCreated(View view) {
        mAppBar.addOnOffsetChangedListener(this);

        mAdapter = new MyTeamAdapter();
        // The clicked position indexes the adapter's current data, so the detail page receives the
        // id of the member shown in that row.
        mAdapter.setOnItemClickListener((adapter, view1, position) -> {
            MyTeamBean.MemberBean bean=mAdapter.getData().get(position);
            Bundle bundle = new Bundle();
            bundle.putString("userId", bean.getId());
            startFaAppContentNew(ActivityPageMdy.class, "用户详情",MyTeamDetailFragment.class,bundle,-1);
        });
        mRecyclerView.setAdapter(mAdapter);

    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // verticalOffset is 0 when the app bar is fully expanded and grows more negative as it
        // collapses, so its absolute value is the collapsed distance in pixels, here set against
        // getTotalScrollRange.
        int absOffset = Math.abs(verticalOffset);
        int scrollRange = appBarLayout.getTotalScrollRange();

        if (absOffset >= 200) {
            int alphaFactor = absOffset / scrollRange;
        }
    }

    @Override
    public void doBusiness() {
        mEdtFilter.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every keystroke, paste or deletion, so each change issues a new
                // request with the full current text, including an empty string when the box is
                // cleared.
                filterName=s.toString();
                initNetDataInfo();
            }
        });

        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // All members come back in one response, so a load-more gesture is ended at once
                // and the footer is marked as having no more data.
                refreshLayout.finishLoadMoreWithNoMoreData();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                initNetDataInfo();
            }
        });
        // autoRefresh leads to onRefresh, which performs the first load; the listener is
        // registered just above so that callback has somewhere to go.
        mRefreshLayout.autoRefresh();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private SpannableString getTextStyleCount(int count, String typeName) {
        // Builds two lines, the count and then the label; for count 12 the text is "12\n团队人数(人)",
        // the first span covers "12\n" (indexes 0 to 3) with the 20 style and the rest gets the 15
        // style.
        String number = count + "\n";
        String all = number + typeName;
        SpannableString ss = new SpannableString(all);
        TextAppearanceSpan appearanceSpanNumber = new TextAppearanceSpan(mContext, R.style.text_20_black);
        ss.setSpan(appearanceSpanNumber, 0, number.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        TextAppearanceSpan appearanceSpanType = new TextAppearanceSpan(mContext, R.style.text_15_black);
        ss.setSpan(appearanceSpanType, number.length(), all.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        return ss;
    }

    private void initNetDataInfo() {
        loadingApi(LoaderAppMdyApi.getInstance().my_team(filterName), new HttpListener<DyResponseObjBean<MyTeamBean>>() {
            @Override
            public void success(DyResponseObjBean<MyTeamBean> response) {
                // Header fields and counters are set from the same response before the member list
                // is handed to SmartRefreshUtils.loadMore with the current page and mPageAll.
                MyTeamBean.UserBean userBean = response.getInfo().getUser();
                mTvUserInfo.setText(strNull(userBean.getNickName()) + "(" + strNull(userBean.getPhone()) + ")");
                mTvUserLevel.setText(userBean.getLevel());
                mTvUserUid.setText("UID：" + userBean.getId());
                mTvTeamPeople.setText(getTextStyleCount(response.getInfo().getMember_count(), "团队人数(人)"));
                mTvTeamOrder.setText(getTextStyleCount(response.getInfo().getMember_order(),"团队业绩(单)"));
                Tools.glideLoader(mIvUserAvatar, userBean.getAvatar());

                SmartRefreshUtils.loadMore(mAdapter, page, mPageAll, response.getInfo().getMember(), mRefreshLayout);

            }

            @Override
            public void error(Throwable e) {
                // Both finish calls stop whichever indicator started this request, so a failed
                // refresh or filter search does not leave a spinner running; the header and list
                // keep their previous contents.
                mRefreshLayout.finishLoadMore();
                mRefreshLayout.finishRefresh();
            }
        });
    }
}
