/*
 * Shows the user's integral total and a list of integral entries inside a pull-to-refresh layout.
 * doBusiness sets up the refresh listener and then starts a refresh. That refresh resets the page
 * to 1 and calls myIntegral, which returns both the total and the list in one response. A tap on
 * the "more" text opens the full record page.
 */
package com.belmenix.meidiyuan.module_mdy.mine_ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.belmenix.meidiyuan.R;
import com.belmenix.meidiyuan.api.LoaderAppMdyApi;
import com.belmenix.meidiyuan.bean.DyResponseObjBean;
import com.belmenix.meidiyuan.bean.entitymdy.member.MyIntegralBean;
import com.belmenix.meidiyuan.module_mdy.ActivityPageMdy;
import com.belmenix.meidiyuan.module_mdy.mine_ui.adapter.MyScoreAdapter;
import com.quavifen.module.base.FaAppContentPage;
import com.quavifen.module.net.HttpListener;
import com.quavifen.module.util.SmartRefreshUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

/**
 * 我的 - 积分
 */
public class MyScoreFragment extends FaAppContentPage {


    @BindView(R.id.tv_score)
    TextView mTvScore;
    @BindView(R.id.tv_more_list)
    TextView mTvMoreList;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout mRefreshLayout;

    private String mParamKey = "";
    private int page = 1;
    /**
     * Starts at 0, so a load-more before any successful response finds page 1 < 0 false and
     * reports no more data.
     */
    private int mPageAll = 0;
    /**
     * Built in onViewReallyCreated, which has to run before doBusiness attaches data to it.
     */
    private MyScoreAdapter mAdapter;

    @Override
    protected int intiLayout() {
        return R.layout.mdy_my_score_fragment;
    }

    @Override
    protected void onViewReallyCreated(View view) {
        //列表样式
        mAdapter = new MyScoreAdapter();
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
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                initDataRefresh();
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // After a load, page 1 < 1 is false, so load-more always ends with no more data.
                if (page < mPageAll) {
                    page++;
                    initNetDataGetList();
                } else {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }
            }
        });
        // The listener is set before autoRefresh, so the refresh it starts reaches
        // initDataRefresh.
        mRefreshLayout.autoRefresh();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void initDataRefresh() {
        page = 1;
        initNetDataGetList();
    }

    private void initNetDataGetList() {
        // The request takes no page number, so each call returns the whole list.
        loadingApi(LoaderAppMdyApi.getInstance().myIntegral(), new HttpListener<DyResponseObjBean<MyIntegralBean>>() {
            @Override
            public void success(DyResponseObjBean<MyIntegralBean> info) {
                mTvScore.setText(strNull(info.getInfo().getMy_integral()));
                // The response has no page count, so the count is fixed at one page.
                mPageAll = 1;
                // Gets the current page, the page count and the entry list to fill the adapter and
                // end the refresh.
                SmartRefreshUtils.loadMore(mAdapter, page, mPageAll, info.getInfo().getIntegral(), mRefreshLayout);
            }

            @Override
            public void error(Throwable e) {
                // A failure passes a null list with the current page and the last page count.
                SmartRefreshUtils.loadMore(mAdapter, page, mPageAll, null, mRefreshLayout);
            }
        });
    }

    @OnClick({R.id.tv_score, R.id.tv_more_list})
    public void onViewClicked(View view) {
        // Clicks on the score text also reach this method, but nothing happens for them.
        if (view.getId() == R.id.tv_more_list) {
            startFaAppContentNew(ActivityPageMdy.class, "积分记录", MyScoreListFragment.class, new Bundle(), -1);
        }
    }
}
