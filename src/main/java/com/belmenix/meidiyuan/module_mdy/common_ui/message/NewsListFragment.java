/*
 * Paged list of messages built on FaAppContentList. It overrides the faApp hooks to supply the
 * adapter, the row click listener, the refresh and load-more listener, the child-click listener
 * and the initial load. Each load requests messageList for the current page, then hands the page,
 * the total page count and the returned list to faAppSetAdapterData. Tapping a row opens
 * NewsDetailFragment with the row's id under "dataCode", the key that fragment reads.
 */
package com.belmenix.meidiyuan.module_mdy.common_ui.message;

import android.os.Bundle;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.belmenix.meidiyuan.api.LoaderAppMdyApi;
import com.belmenix.meidiyuan.bean.DyResponseObjBean;
import com.belmenix.meidiyuan.bean.entitymdy.article.MessageListBean;
import com.belmenix.meidiyuan.module_mdy.ActivityPageMdy;
import com.quavifen.module.base.FaAppContentList;
import com.quavifen.module.net.HttpListener;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

public class NewsListFragment extends FaAppContentList {

    public static NewsListFragment getInstance(String ext) {
        NewsListFragment fragment = new NewsListFragment();
        return fragment;
    }

    private NewsListAdapter mAdapter;

    private int page = 1;
    private int mPageAll = 1;

    @Override
    protected BaseQuickAdapter faAppInitAdapter() {
        // The adapter is also kept in a field so the click listener can look up a row's data by
        // position.
        mAdapter = new NewsListAdapter();
        return mAdapter;
    }

    @Override
    protected OnItemClickListener faAppItemClickListener() {
        return new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                MessageListBean.MessageBean item = mAdapter.getData().get(position);
                Bundle bundle = new Bundle();
                // "dataCode" and "dataType" are the argument keys NewsDetailFragment reads.
                bundle.putString("dataCode", item.getId());
                bundle.putString("dataType", "新闻详情");
                startFaAppContentNew(ActivityPageMdy.class, "新闻详情", NewsDetailFragment.class, bundle, -1);
            }
        };
    }

    @Override
    public void faAppDoBusiness() {
        // The initial load starts at page 1, the same as a refresh.
        page = 1;
        initNetDataGetList();
    }

    @Override
    protected OnRefreshLoadMoreListener faAppRefreshLoadMore() {
        return new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // page is incremented before the request and is not restored if it fails.
                page++;
                initNetDataGetList();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                initNetDataGetList();
            }
        };
    }

    @Override
    protected OnItemChildClickListener faAppItemChildClickListener() {
        // Returning null means rows get no child-click handling.
        return null;
    }

    private void initNetDataGetList() {
        loadingApi(LoaderAppMdyApi.getInstance().messageList(page), new HttpListener<DyResponseObjBean<MessageListBean>>() {
            @Override
            public void success(DyResponseObjBean<MessageListBean> response) {
                // Any exception while reading the page count, such as a null info, falls back to
                // one page.
                try {
                    mPageAll = response.getInfo().getCount_page();
                } catch (Exception e) {
                    mPageAll = 1;
                }
                faAppSetAdapterData(page, mPageAll, response.getInfo() == null ? null : response.getInfo().getMessage());
            }

            @Override
            public void error(Throwable throwable) {
                // On error, a null list is passed with the last known page total, so no rows are
                // added.
                faAppSetAdapterData(page, mPageAll, null);
            }
        });
    }
}
