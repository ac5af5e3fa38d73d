/*
 * Shows goods search results in a two-column grid with pull-to-refresh and paged loading.
 * doBusiness registers the refresh and load-more callbacks and starts an automatic refresh. A
 * refresh resets page to 1 and a load-more increments it; both then request
 * indexMember_goods_search with the current keyword and page. The response sets the total page
 * count and hands the goods to SmartRefreshUtils.loadMore with the adapter and refresh layout.
 * setFilterKeyword changes the keyword and reloads from page 1, and tapping an item opens
 * GoodsChoiceDetailActivity with that item's id.
 */
package com.belmenix.meidiyuan.module_mdy.goods_ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.belmenix.meidiyuan.MyApp;
import com.belmenix.meidiyuan.R;
import com.belmenix.meidiyuan.api.LoaderAppMdyApi;
import com.belmenix.meidiyuan.bean.DyResponseObjBean;
import com.belmenix.meidiyuan.bean.database.BundleSerialData;
import com.belmenix.meidiyuan.bean.entitymdy.home.IndexGoodsSearchItemBean;
import com.belmenix.meidiyuan.bean.entitymdy.home.IndexMemberGoodsSearchBean;
import com.belmenix.meidiyuan.module_mdy.goods_ui.adapter.SearchListAdapter;
import com.belmenix.meidiyuan.view.popup.CustomEditTextBottomPopup;
import com.quavifen.module.base.FaAppContentPage;
import com.quavifen.module.net.HttpListener;
import com.quavifen.module.util.DialogUtils;
import com.quavifen.module.util.SmartRefreshUtils;
import com.lxj.xpopup.XPopup;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

/**
 * 搜索列表
 */
public class SearchListFragment extends FaAppContentPage {
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout mRefreshLayout;
    /**
     * Built in onViewReallyCreated; every response, success or error, is written into it.
     */
    private SearchListAdapter mAdapter;
    /**
     * Value of the "type" argument, or null when the fragment has no arguments; it only configures
     * the adapter.
     */
    private String mPageType;
    /**
     * 1-based page sent with the next request: onRefresh and setFilterKeyword reset it to 1,
     * onLoadMore adds 1 before fetching, so two load-mores after a refresh ask for page 3.
     */
    private int page = 1;
    /**
     * Total pages reported by the last successful response, defaulting to 1; the error path passes
     * the previous value on unchanged.
     */
    private int mPageAll = 1;
    //过滤搜索关键字
    private String mFilterKeyword;

    /**
     * Stores type under the "type" key that onViewReallyCreated reads back; creating the fragment
     * another way leaves mPageType null.
     */
    public static SearchListFragment getInstance(String type) {
        SearchListFragment sf = new SearchListFragment();
        Bundle b = new Bundle();
        b.putString("type", type);
        sf.setArguments(b);
        return sf;
    }

    public String getFilterKeyword() {
        return mFilterKeyword;
    }

    /**
     * Starts a request at once with the new keyword, so it relies on onViewReallyCreated having
     * already built the adapter that receives the result.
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
        if (getArguments() != null) {
            mPageType = getArguments().getString("type");
        }

        // The adapter is created with the page type, so mPageType has to be read from the
        // arguments first.
        mAdapter = new SearchListAdapter(mPageType);
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                // position indexes the adapter's current data, and the tapped item's id becomes
                // the code in the BundleSerialData passed to the detail screen.
                IndexGoodsSearchItemBean data = mAdapter.getData().get(position);
                BundleSerialData bsd = new BundleSerialData();
                bsd.setCode(data.getId());
                startAct(GoodsChoiceDetailActivity.class, bsd);
            }
        });
        mAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
            }
        });
        // Two columns, so results fill in rows of two.
        mRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 2));
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void doBusiness() {
        // The listener is registered before autoRefresh so the refresh it triggers reaches
        // onRefresh and loads page 1.
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page is advanced before the request is sent, so the request asks for the
                // page after the last one loaded.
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
        // mFilterKeyword is sent as is, including null before any keyword has been set.
        loadingApi(LoaderAppMdyApi.getInstance().indexMember_goods_search(mFilterKeyword, page), new HttpListener<DyResponseObjBean<IndexMemberGoodsSearchBean>>() {
            @Override
            public void success(DyResponseObjBean<IndexMemberGoodsSearchBean> bean) {
                // Any exception, such as a null info object, falls back to one page; for example,
                // count_page 4 gives mPageAll 4, while a null info gives 1.
                try {
                    mPageAll = bean.getInfo().getCount_page();
                } catch (Exception e) {
                    mPageAll = 1;
                }

                // A null info yields a null goods list, the same value the error branch passes.
                SmartRefreshUtils.loadMore(mAdapter, page, mPageAll, bean.getInfo() == null ? null : bean.getInfo().getGoods(), mRefreshLayout);
            }

            @Override
            public void error(Throwable e) {
                // On failure no goods are passed, mPageAll keeps its last value, and page is not
                // rolled back.
                SmartRefreshUtils.loadMore(mAdapter, page, mPageAll, null, mRefreshLayout);
            }
        });
    }


    private void showDeleteDialog(String id, int position) {
        DialogUtils.getInstance().with(getActivity())
                .setlayoutPosition(Gravity.CENTER)
                .setlayoutPading(60, 0, 60, 0)
                .setlayoutAnimaType(1)
                .setlayoutId(R.layout.dialog_prompt)// 设置布局id
                .setOnChildViewclickListener((childView, childViewId) -> {
                    TextView prompt_title = childView.findViewById(R.id.prompt_title);// 标题
                    TextView prompt_content = childView.findViewById(R.id.prompt_content);// 内容
                    TextView prompt_cancel = childView.findViewById(R.id.prompt_cancel);// 取消
                    TextView prompt_sure = childView.findViewById(R.id.prompt_sure);// 确定
                    prompt_sure.setText("删除");
                    prompt_title.setText("提示");
                    prompt_content.setText("确认删除吗？");
                    prompt_cancel.setOnClickListener(v -> DialogUtils.dismiss());
                    prompt_sure.setOnClickListener(v -> {
                        DialogUtils.dismiss();
                        toastMessage("sss" + id);
                    });
                })
                .show(); //显示
    }

    //底部评论弹窗
    private void showPopInput(String id, int position) {
        XPopup.Builder builder = new XPopup.Builder(getActivity())
                .autoOpenSoftInput(true);
        CustomEditTextBottomPopup customEditTextBottomPopup = new CustomEditTextBottomPopup(getActivity(), content -> {
            if (TextUtils.isEmpty(content)) {
                return;
            }
            if (MyApp.getSensitiveKey(content) != null) {
                toastMessage("评论内容违规！！！");
            }
        }, "评论");
        builder.asCustom(customEditTextBottomPopup)
                .show();
    }

}
