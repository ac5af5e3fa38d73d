/*
 * Applies one page of loaded list data to a BaseQuickAdapter and ends the matching refresh or
 * load-more animation on a SmartRefreshLayout. Page 1 replaces the adapter contents and later
 * pages append to them. Further loading is blocked when data is null, when page reaches or passes
 * totalPage, or when a middle page comes back empty.
 */
package com.quavifen.module.util;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.List;

public class SmartRefreshUtils {


    private static final SmartRefreshUtils ourInstance = new SmartRefreshUtils();


    public static SmartRefreshUtils getInstance() {
        return ourInstance;
    }

    public static void loadMore(BaseQuickAdapter baseQuickAdapter, int page, int totalPage, List data, SmartRefreshLayout smartRefreshLayout) {
        if (smartRefreshLayout == null) return;
        // A null list ends both animations and blocks further loading, but the adapter is cleared
        // only when totalPage is 0, so rows already shown otherwise stay.
        if (data == null) {
            if (totalPage == 0) {
                baseQuickAdapter.setNewData(null);
            }
            smartRefreshLayout.finishRefresh();
            smartRefreshLayout.finishLoadMoreWithNoMoreData();
            return;
        }

        // Example with totalPage 3: page 1 replaces the list, page 2 appends and allows another
        // load, page 3 appends and stops loading, and page 4 only stops loading. Page 1 is checked
        // first, so with totalPage 1 the layout is never marked as having no more data.
        if (page == 1) {
            if (data != null && data.size() >= 1) {
                baseQuickAdapter.setNewData(data);
                smartRefreshLayout.finishRefresh();
            } else {
                baseQuickAdapter.setNewData(null);
                smartRefreshLayout.finishRefresh();
            }
        } else if (page < totalPage) {
            if (data != null && data.size() > 0) {
                baseQuickAdapter.addData(data);
                smartRefreshLayout.finishLoadMore();
            } else {
                smartRefreshLayout.finishLoadMoreWithNoMoreData();
            }
        } else if (page == totalPage) {
            if (data != null && data.size() > 0) {
                baseQuickAdapter.addData(data);
                smartRefreshLayout.finishLoadMoreWithNoMoreData();
            } else {
                smartRefreshLayout.finishLoadMoreWithNoMoreData();
            }
        } else {
            smartRefreshLayout.finishLoadMoreWithNoMoreData();
        }
    }
}
