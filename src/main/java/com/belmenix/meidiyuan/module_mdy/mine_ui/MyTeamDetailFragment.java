/*
 * Shows another user's team: a header with that user's name, phone, level, UID, avatar and two
 * styled counts, and below it the list of team members. The user id comes from the "userId"
 * argument, and each request sends it together with the current filter text. Every refresh and
 * every change in the filter box fetches the whole result again in one response, and load-more
 * ends at once without a request. The fragment also registers itself for app bar offset changes.
 */
package com.belmenix.meidiyuan.module_mdy.mine_ui;

import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.belmenix.meidiyuan.R;
import com.belmenix.meidiyuan.api.LoaderAppMdyApi;
import com.belmenix.meidiyuan.bean.DyResponseObjBean;
import com.belmenix.meidiyuan.bean.entitymdy.member.MyTeamBean;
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

public class MyTeamDetailFragment extends FaAppContentPage implements AppBarLayout.OnOffsetChangedListener {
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
    @BindView(R.id.tv_team_title)
    TextView mTvTeamTitle;

    private MyTeamAdapter mAdapter;
    /**
     * Null when the fragment has no arguments; it is sent to the API as it is.
     */
    private String mDataUserId;

    /**
     * Only ever set to 1, since load-more never asks for another page.
     */
    private int page = 1;
    /**
     * Never assigned from a response, so loadMore always receives 0 here.
     */
    private int mPageAll = 0;
    /**
     * Null until the first edit; after that it holds the box's full text, which is "" once the box
     * is cleared.
     */
    private String filterName;

    @Override
    protected void onViewReallyCreated(View view) {
        if (getArguments() != null) {
            mDataUserId = getArguments().getString("userId");
        }
        mTvTeamTitle.setText("他的推广");
        // The fragment itself gets the offset callbacks through onOffsetChanged below.
        mAppBar.addOnOffsetChangedListener(this);
        mAdapter = new MyTeamAdapter();
        mAdapter.setShowNext(false);
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            }
        });
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void doBusiness() {
        //搜索关键字
        mEdtFilter.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each edit sends a request right away; typing "abc" sends three requests, with
                // "a", "ab" and "abc".
                filterName = s.toString();
                initNetDataInfo();
            }
        });
        //刷新
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Ends load-more and marks that there is no more data without asking the server,
                // because one response carries the whole list.
                refreshLayout.finishLoadMoreWithNoMoreData();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                initNetDataInfo();
            }
        });
        // autoRefresh calls onRefresh above, which makes the first request.
        mRefreshLayout.autoRefresh();
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // verticalOffset is 0 when the app bar is fully expanded and grows more negative as it
        // collapses, so absOffset is the collapsed distance in pixels.
        int absOffset = Math.abs(verticalOffset);
        int totalOffset = appBarLayout.getTotalScrollRange();
        if (absOffset >= 200) {
            // Integer division: with a scroll range of 600, an offset of 300 gives 0 and one of
            // 600 gives 1.
            int num = absOffset / totalOffset;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    private SpannableString getTextStyleCount(int num, String content) {
        // For example, 12 and "团队人数(人)" give "12\n团队人数(人)"; the large style covers "12\n", indexes
        // 0 to 3, and the smaller style covers the label from index 3 to the end.
        String number = num + "\n";
        String text = number + content;
        SpannableString spannableString = new SpannableString(text);
        spannableString.setSpan(new TextAppearanceSpan(mContext, R.style.text_20_black), 0, number.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Because of the inclusive end, text added after the label also takes the smaller style.
        spannableString.setSpan(new TextAppearanceSpan(mContext, R.style.text_15_black), number.length(), text.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        return spannableString;
    }

    /**
     * Both cases only break, so these clicks have no effect.
     */
    @OnClick({R.id.tv_user_level, R.id.tv_team_people})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_user_level://用户层级
                break;
            case R.id.tv_team_people://团队人数
                break;
        }
    }


    private void initNetDataInfo() {
        // No page is sent, so the response holds the full member list for this user and filter.
        loadingApi(LoaderAppMdyApi.getInstance().my_team(mDataUserId, filterName), new HttpListener<DyResponseObjBean<MyTeamBean>>() {
            @Override
            public void success(DyResponseObjBean<MyTeamBean> bean) {
                // Any status but "200" comes without info: only the server message is shown and
                // the refresh ends.
                if (!TextUtils.equals(bean.getStatus(), "200")) {
                    toastMessage(bean.getMessage());
                    mRefreshLayout.finishRefresh();
                    return;
                }
                //赋值
                MyTeamBean.UserBean user = bean.getInfo().getUser();
                // Shown as "nickname(phone)", with each part passed through strNull before it is
                // joined.
                mTvUserInfo.setText(strNull(user.getNickName()) + "(" + strNull(user.getPhone()) + ")");
                mTvUserLevel.setText(user.getLevel());
                // The prefix uses a full-width colon.
                mTvUserUid.setText("UID：" + user.getId());

                // Each count becomes a two-line label through getTextStyleCount.
                mTvTeamPeople.setText(getTextStyleCount(bean.getInfo().getMember_count(), "团队人数(人)"));
                mTvTeamOrder.setText(getTextStyleCount(bean.getInfo().getMember_order(), "团队业绩(单)"));
                Tools.glideLoader(mIvUserAvatar, user.getAvatar());
                //列表
                SmartRefreshUtils.loadMore(mAdapter, page, mPageAll, bean.getInfo().getMember(), mRefreshLayout);
            }

            @Override
            public void error(Throwable e) {
                // Both indicators are ended directly, and the header and list keep what the last
                // successful response showed.
                mRefreshLayout.finishLoadMore();
                mRefreshLayout.finishRefresh();
            }
        });
    }


    @Override
    protected int intiLayout() {
        // This layout has to contain all twelve ids that the binding requires, including
        // recycler_record for the list.
        return R.layout.mdy_my_team_fragment;
    }
}
