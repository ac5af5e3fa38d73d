/*
 * Lists goods search results with pull-to-refresh and paged loading, requesting indexGoods_search
 * and opening GoodsSalesDetailActivity on tap. doBusiness wires the refresh and load-more
 * callbacks and triggers an automatic refresh. Each request sends the current keyword and page,
 * and the response updates the page total before the goods go to SmartRefreshUtils.loadMore.
 * setFilterKeyword stores a new keyword and reloads from page 1.
 */
package com.belmenix.meidiyuan.module_mdy.goods_ui;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.belmenix.meidiyuan.R;
import com.belmenix.meidiyuan.api.LoaderAppMdyApi;
import com.belmenix.meidiyuan.bean.DyResponseObjBean;
import com.belmenix.meidiyuan.bean.database.BundleSerialData;
import com.belmenix.meidiyuan.bean.entitymdy.home.IndexGoodsSearchBean;
import com.belmenix.meidiyuan.bean.entitymdy.home.IndexGoodsSearchItemBean;
import com.belmenix.meidiyuan.module_mdy.goods_ui.adapter.SearchListAdapter;
import com.quavifen.module.base.FaAppContentPage;
import com.quavifen.module.net.HttpListener;
import com.quavifen.module.util.SmartRefreshUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

//商品搜索列表
public class SearchListSalesFragment extends FaAppContentPage {
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout mRefreshLayout;
    private SearchListAdapter mAdapter;
    private String mPageType;
    /**
     * 1-based page for the next request; reset to 1 on refresh or keyword change, and incremented
     * before each load-more.
     */
    private int page = 1;
    /**
     * Total pages from the last successful response, or 1 when it could not be read.
     */
    private int mPageAll = 1;
    //过滤搜索关键字
    private String mFilterKeyword;


    public String getFilterKeyword() {
        return mFilterKeyword;
    }

    /**
     * Triggers a request immediately, so the view, and with it mAdapter, must already exist.
     */
    public void setFilterKeyword(String filterKeyword) {
        this.mFilterKeyword = filterKeyword;
        //过滤搜索关键字,进行数据重刷
        initDataRefresh();
    }

    @Override
    protected int intiLayout() {
        return R.layout.fragment_recycler_refresh;
    }

    @Override
    protected void onViewReallyCreated(View v) {
        // This class has no factory that sets "type", so mPageType stays null unless the caller
        // supplied arguments with that key.
        if (getArguments() != null) {
            mPageType = getArguments().getString("type");
        }

        mAdapter = new SearchListAdapter(mPageType);
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                // The tapped item's id, taken from the adapter's current data, is passed as the
                // code to GoodsSalesDetailActivity.
                IndexGoodsSearchItemBean data = mAdapter.getData().get(position);
                BundleSerialData bsd = new BundleSerialData();
                bsd.setCode(data.getId());
                startAct(GoodsSalesDetailActivity.class, bsd);
            }
        });
        mAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
            }
        });
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void doBusiness() {
        // Registered before autoRefresh so the automatic refresh runs onRefresh and loads page 1.
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                page++;
                initNetDataGetList();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                initDataRefresh();
            }
        });
        mRefreshLayout.autoRefresh();
    }

    private void initDataRefresh() {
        page = 1;
        initNetDataGetList();
    }

    //获取数据
    private void initNetDataGetList() {
        loadingApi(LoaderAppMdyApi.getInstance().indexGoods_search(mFilterKeyword, page), new HttpListener<DyResponseObjBean<IndexGoodsSearchBean>>() {
            @Override
            public void success(DyResponseObjBean<IndexGoodsSearchBean> bean) {
                // If bean or its info is null the exception is caught and the total falls back to
                // one page.
                try {
                    mPageAll = bean.getInfo().getCount_page();
                } catch (Exception e) {
                    mPageAll = 1;
                }

                SmartRefreshUtils.loadMore(mAdapter, page, mPageAll, bean.getInfo() == null ? null : bean.getInfo().getGoods(), mRefreshLayout);
            }

            @Override
            public void error(Throwable e) {
                // Errors pass a null list with the last known page total, and page keeps its
                // advanced value.
                SmartRefreshUtils.loadMore(mAdapter, page, mPageAll, null, mRefreshLayout);
            }
        });
    }


}
