/*
 * Shows the wallet's money log as a paged list in a pull-to-refresh RecyclerView.
 * onViewReallyCreated attaches the adapter, and doBusiness registers the refresh and load-more
 * listener and starts the first refresh. Every load goes through initNetDataGetList, which
 * requests the current page with the current filter and hands the result to
 * SmartRefreshUtils.loadMore. The listener, the filter dialog and the response handlers share
 * page, mPageAll and mFilterType. A refresh or a new filter always restarts at page 1.
 */
package com.belmenix.meidiyuan.module_mdy.mine_ui;

import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.belmenix.meidiyuan.MyApp;
import com.belmenix.meidiyuan.R;
import com.belmenix.meidiyuan.api.LoaderAppMdyApi;
import com.belmenix.meidiyuan.bean.DyResponseObjBean;
import com.belmenix.meidiyuan.bean.entitymdy.member.MoneyLogListBean;
import com.belmenix.meidiyuan.module_mdy.mine_ui.adapter.MyWalletAdapter;
import com.belmenix.meidiyuan.module_mdy.widget.DialogFilterWallet;
import com.belmenix.meidiyuan.view.popup.CustomEditTextBottomPopup;
import com.quavifen.module.base.FaAppContentPage;
import com.quavifen.module.net.HttpListener;
import com.quavifen.module.util.SmartRefreshUtils;
import com.lxj.xpopup.XPopup;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

/**
 * 我的钱包 账单明细
 */
public class MyWalletListFragment extends FaAppContentPage {

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout mRefreshLayout;

    /**
     * 1-based page for the next request. Load-more raises it before requesting; refresh and filter
     * changes set it back to 1.
     */
    private int page = 1;
    /**
     * Total page count from the last successful response, or 1 when it can't be read. It is passed
     * to loadMore with page: for example, after two load-mores on a count_page of 3, both values
     * are 3.
     */
    private int mPageAll = 1;

    private MyWalletAdapter mAdapter;
    /**
     * Filter sent with every request. It is empty until the filter dialog picks a value, then
     * stays in force for the following pages as well.
     */
    private String mFilterType = "";

    /**
     * Choosing a filter stores the chosen text and reloads from page 1. Anything thrown while
     * starting that reload is caught and shown as a retry toast.
     */
    public void showDialogFilter() {
        new DialogFilterWallet(mContext, (dialog, text) -> {
            try {
                mFilterType = text;
                initDataRefresh();
            } catch (Exception e) {
                toastAndroid("请重试");
            }
        }, "请选择").setLifecycle(getLifecycle()).show();
    }

    @Override
    protected int intiLayout() {
        return R.layout.fragment_recycler_refresh;
    }

    @Override
    protected void onViewReallyCreated(View view) {
        // The adapter must be attached here before any response arrives, because both response
        // callbacks pass mAdapter to loadMore.
        mAdapter = new MyWalletAdapter();
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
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
        // The listener is registered before autoRefresh, so the automatic first refresh goes
        // through onRefresh and loads page 1.
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // page is advanced before the request, so the call fetches the next page: from
                // page 1 the request asks for page 2.
                page++;
                initNetDataGetList();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                initDataRefresh();
            }
        });
        mRefreshLayout.autoRefresh();
    }

    private void initDataRefresh() {
        page = 1;
        initNetDataGetList();
    }

    private void initNetDataGetList() {
        // Reads page and mFilterType when the call is made, so a filter chosen later doesn't
        // affect a request already sent.
        loadingApi(LoaderAppMdyApi.getInstance().moneyLogList(page, mFilterType), new HttpListener<DyResponseObjBean<MoneyLogListBean>>() {
            @Override
            public void success(DyResponseObjBean<MoneyLogListBean> bean) {
                // A missing info object, or any failure reading the count, drops into the catch
                // and resets mPageAll to 1.
                try {
                    mPageAll = bean.getInfo().getCount_page();
                } catch (Exception e) {
                    mPageAll = 1;
                }
                // When info is null, a null list is passed instead of dereferencing it.
                SmartRefreshUtils.loadMore(mAdapter, page, mPageAll, bean.getInfo() == null ? null : bean.getInfo().getMoneylog(), mRefreshLayout);
            }

            @Override
            public void error(Throwable e) {
                // On failure the list is null and mPageAll keeps its value from the previous
                // response.
                SmartRefreshUtils.loadMore(mAdapter, page, mPageAll, null, mRefreshLayout);
            }
        });

    }

    /**
     * 评论
     */
    private void showPopInput(String shareDataId, int type) {
        new XPopup.Builder(getActivity()).autoOpenSoftInput(true).asCustom(new CustomEditTextBottomPopup(getActivity(), content -> {
            if (TextUtils.isEmpty(content)){
                return;
            }
            if (MyApp.getSensitiveKey(content) != null) {
                toastMessage("评论内容违规！！！");
            }
        }, "评论"))
                .show();
    }


}
