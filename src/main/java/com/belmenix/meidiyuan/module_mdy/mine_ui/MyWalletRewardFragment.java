/*
 * Shows partner reward records as a paged list in a pull-to-refresh RecyclerView.
 * onViewReallyCreated attaches the adapter, and doBusiness registers the refresh and load-more
 * listener and calls autoRefresh. Each load goes through initNetDataGetList, which requests the
 * partner reward data for the current page and filter and passes the outcome to
 * SmartRefreshUtils.loadMore. page, mPageAll and mFilterType are shared state. Refreshing or
 * picking a filter resets the paging to page 1.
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
import com.belmenix.meidiyuan.bean.entitymdy.member.PartnerRewardBean;
import com.belmenix.meidiyuan.module_mdy.mine_ui.adapter.MyWalletRewardAdapter;
import com.belmenix.meidiyuan.module_mdy.widget.DialogFilterWalletReward;
import com.belmenix.meidiyuan.view.popup.CustomEditTextBottomPopup;
import com.quavifen.module.base.FaAppContentPage;
import com.quavifen.module.net.HttpListener;
import com.quavifen.module.util.SmartRefreshUtils;
import com.lxj.xpopup.XPopup;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

/**
 * 我的钱包 合伙人奖励
 */
public class MyWalletRewardFragment extends FaAppContentPage {

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout mRefreshLayout;

    /**
     * 1-based page for the next request. Load-more increments it first; refresh and filter changes
     * reset it to 1.
     */
    private int page = 1;
    /**
     * Page total from the latest successful response, with 1 as the fallback. For example, after a
     * refresh and two load-mores with count_page 4, loadMore receives page 3 and total 4.
     */
    private int mPageAll = 1;

    private MyWalletRewardAdapter mAdapter;
    /**
     * Filter sent to partnerReward with every request. It starts empty and keeps the dialog's last
     * choice for all later pages.
     */
    private String mFilterType = "";

    /**
     * The dialog's choice replaces the filter and reloads from page 1. An exception while starting
     * the reload is caught and turned into a retry toast.
     */
    public void showDialogFilter() {
        new DialogFilterWalletReward(mContext, (dialog, text) -> {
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
        // mAdapter has to exist before the first response, since both callbacks give it to
        // loadMore.
        mAdapter = new MyWalletRewardAdapter();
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
        // Registering before autoRefresh means the automatic first load arrives as onRefresh and
        // so starts at page 1.
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Incremented before the request, so from page 2 the call asks for page 3.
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
        // page and mFilterType are read when the call is made, so later changes affect only the
        // next request.
        loadingApi(LoaderAppMdyApi.getInstance().partnerReward(page, mFilterType), new HttpListener<DyResponseObjBean<PartnerRewardBean>>() {
            @Override
            public void success(DyResponseObjBean<PartnerRewardBean> bean) {
                // If info is null or the count can't be read, the catch falls back to a single
                // page.
                try {
                    mPageAll = bean.getInfo().getCount_page();
                } catch (Exception e) {
                    mPageAll = 1;
                }
                // The list comes from getPartner_reward(), and a null is passed when info is
                // missing.
                SmartRefreshUtils.loadMore(mAdapter, page, mPageAll, bean.getInfo() == null ? null : bean.getInfo().getPartner_reward(), mRefreshLayout);
            }

            @Override
            public void error(Throwable e) {
                // An error passes a null list and leaves mPageAll at its earlier value.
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
