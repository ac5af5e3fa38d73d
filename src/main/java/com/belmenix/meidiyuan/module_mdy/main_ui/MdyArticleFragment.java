/*
 * Shows a category-tabbed article list. doBusiness wires up the adapter and the pull-to-refresh
 * listener, then autoRefresh makes the first initNetDataIndex request. Each request sends the
 * current page and the category id held in mCateId. A successful response supplies the page count,
 * the article list and, on the first load, the category list that becomes the tabs. Selecting a
 * tab stores its id, resets page to 1 and requests again, so page, mCateId and mPageAll are the
 * state shared between the network callback and the tab listener. Tapping an article opens its
 * detail screen.
 */
package com.belmenix.meidiyuan.module_mdy.main_ui;

import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.belmenix.meidiyuan.R;
import com.belmenix.meidiyuan.api.LoaderAppMdyApi;
import com.belmenix.meidiyuan.bean.DyResponseObjBean;
import com.belmenix.meidiyuan.bean.entitymdy.colleges.CollegesIndexBean;
import com.belmenix.meidiyuan.module_mdy.ActivityPageMdy;
import com.belmenix.meidiyuan.module_mdy.common_ui.MdyArticleDetailFragment;
import com.belmenix.meidiyuan.module_mdy.main_ui.adapter.MdyArticleAdapter;
import com.belmenix.meidiyuan.widget.xtablayout.XTabLayout;
import com.quavifen.module.base.FaAppContentPage;
import com.quavifen.module.net.HttpListener;
import com.quavifen.module.util.SmartRefreshUtils;
import com.quavifen.module.widget.FaAppTitleView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.List;

public class MdyArticleFragment extends FaAppContentPage {
    @BindView(R.id.fa_title_bar)
    FaAppTitleView mToolBar;
    @BindView(R.id.xTab_layout)
    XTabLayout mTabLayout;
    @BindView(R.id.recycler_article)
    RecyclerView mRecyclerView;
    @BindView(R.id.smart_refresh)
    SmartRefreshLayout mRefreshLayout;

    private MdyArticleAdapter mAdapter;
    /**
     * page is the page number sent with each request; it starts at 1 and is only ever set back to
     * 1. mPageAll holds the last page count the server reported. mTabIsAdd records that tabs have
     * been built, and mCateId stays empty until a tab is picked.
     */
    private int page = 1, mPageAll = 0;
    private boolean mTabIsAdd;
    private String mCateId = "";

    @Override
    protected int intiLayout() {
        return R.layout.mdy_main_article_fragment;
    }

    @Override
    protected void onViewReallyCreated(View rootView) {
        mToolBar.setTxtTitleName("商学院");
        mToolBar.setTxtTitleNameColor("#FFFFFF");
        mToolBar.setTitleBgRes(R.drawable.bg_shape_system_color);
        mToolBar.setShowIcon(false, false);
        mToolBar.setTitleEdtColor(ContextCompat.getColor(mContext, R.color.color_theme_white));
        // Reset here so that, when the view is created again, the next successful response
        // rebuilds the tabs in the new tab layout.
        mTabIsAdd = false;
    }

    private XTabLayout.Tab createTab(String title, String cate_id) {
        XTabLayout.Tab tab = mTabLayout.newTab();
        tab.setText(title);
        tab.setTag(cate_id);
        return tab;
    }

    @Override
    public void doBusiness() {
        mAdapter = new MdyArticleAdapter(mContext);
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position indexes the adapter's current data, and the item's id travels to
                // the detail screen under the key code.
                CollegesIndexBean.CollegesBean bean = mAdapter.getData().get(position);
                Bundle bundle = new Bundle();
                bundle.putString("code", bean.getId());
                startFaAppContentNew(ActivityPageMdy.class, "详情", MdyArticleDetailFragment.class, bundle, -1);
            }
        });
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setNestedScrollingEnabled(false);
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Load-more sends no request for a further page; it closes the load-more state as
                // having no more data.
                refreshLayout.finishLoadMoreWithNoMoreData();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                initNetDataIndex();
            }
        });
        // Starts the refresh animation and fires onRefresh, which makes the first request.
        mRefreshLayout.autoRefresh();
    }

    private void initNetDataIndex() {
        loadingApi(LoaderAppMdyApi.getInstance().collegesIndex(page, mCateId), new HttpListener<DyResponseObjBean<CollegesIndexBean>>() {
            @Override
            public void success(DyResponseObjBean<CollegesIndexBean> data) {
                CollegesIndexBean bean = data.getInfo();
                if (bean != null) {
                    mPageAll = bean.getCount_page();
                    // Tabs are built after the first response with a non-empty class list, and
                    // again whenever the tab layout has been left empty.
                    if (!mTabIsAdd || mTabLayout.getTabCount() == 0) {
                        addTabLayoutTab(bean.getCollege_class());
                    }
                    SmartRefreshUtils.loadMore(mAdapter, page, mPageAll, bean.getColleges(), mRefreshLayout);
                } else {
                    // A null info and a failed call both hand SmartRefreshUtils a null list with
                    // the same page values, so both cases end on one path.
                    SmartRefreshUtils.loadMore(mAdapter, page, mPageAll, null, mRefreshLayout);
                }
            }

            @Override
            public void error(Throwable exc) {
                SmartRefreshUtils.loadMore(mAdapter, page, mPageAll, null, mRefreshLayout);
            }
        });
    }

    private void addTabLayoutTab(List<CollegesIndexBean.CollegeClassBean> data) {
        // A null or empty list leaves the existing tabs and mTabIsAdd untouched.
        if (data == null || data.size() < 1) return;
        mTabLayout.removeAllTabs();
        for (int i = 0; i < data.size(); i++) {
            CollegesIndexBean.CollegeClassBean bean = data.get(i);
            // Set inside the loop, so it only becomes true when at least one tab is actually
            // added.
            mTabIsAdd = true;
            mTabLayout.addTab(createTab(bean.getName(), bean.getId()));
        }
        mTabLayout.setTabMode(0);
        mTabLayout.setTabGravity(1);
        mTabLayout.setOnTabSelectedListener(new XTabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(XTabLayout.Tab tab) {
                // The tag is the category id stored by createTab; appending an empty string turns
                // the Object back into a String, and a null tag would give the text null.
                mCateId = tab.getTag() + "";
                page = 1;
                initNetDataIndex();
            }

            @Override
            public void onTabUnselected(XTabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(XTabLayout.Tab tab) {
            }
        });
    }

}
