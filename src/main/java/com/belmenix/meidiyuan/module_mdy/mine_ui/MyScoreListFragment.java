/*
 * Loads the member's integral records page by page into a pull-to-refresh list, optionally
 * narrowed by a filter key chosen in a dialog. Pull-to-refresh and the filter dialog both go
 * through initDataRefresh, which resets page to 1, while load-more increments page first. All
 * three paths end in initNetDataGetList, which sends page and mFilterKey. Each response, success
 * or failure, is passed to SmartRefreshUtils.loadMore with page and mPageAll, so those fields must
 * describe the request that just finished. doBusiness installs the listeners and then starts the
 * first load with autoRefresh.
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
import com.belmenix.meidiyuan.bean.entitymdy.member.MemberIntegralBean;
import com.belmenix.meidiyuan.module_mdy.mine_ui.adapter.MyScoreAdapter;
import com.belmenix.meidiyuan.module_mdy.widget.DialogFilterScore;
import com.belmenix.meidiyuan.view.popup.CustomEditTextBottomPopup;
import com.quavifen.module.base.FaAppContentPage;
import com.quavifen.module.net.HttpListener;
import com.quavifen.module.util.SmartRefreshUtils;
import com.lxj.xpopup.XPopup;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

public class MyScoreListFragment extends FaAppContentPage {
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout mRefreshLayout;

    /**
     * Created in onViewReallyCreated and handed to SmartRefreshUtils.loadMore on every response.
     */
    private MyScoreAdapter mAdapter;


    /**
     * One-based number of the page being requested: load-more increments it before the request,
     * and initDataRefresh puts it back to 1.
     */
    private int page = 1;
    /**
     * Total page count from the latest successful response; it becomes 1 when the response carries
     * no readable count, and the error path reuses whatever value is left.
     */
    private int mPageAll = 1;
    /**
     * Stays null until a filter is picked; every later request sends it, including load-more
     * pages.
     */
    private String mFilterKey;

    //筛选
    public void showDialogFilter() {
        // The callback ignores type, keeps only filterKey and reloads from page 1; any exception
        // inside it shows a retry toast. setLifecycle ties the dialog to this fragment's
        // lifecycle.
        new DialogFilterScore(mContext, (type, filterKey) -> {
            try {
                // Must be stored before the reload, because initNetDataGetList reads the field
                // when it builds the request.
                mFilterKey = filterKey;
                initDataRefresh();
            } catch (Exception e) {
                toastAndroid("请重试");
            }
        }, "请选择").setLifecycle(getLifecycle()).show();
    }

    @Override
    protected void onViewReallyCreated(View rootView) {
        // Both click listeners below have empty bodies, so tapping a row or a child view does
        // nothing.
        mAdapter = new MyScoreAdapter();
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
        // Refresh and load-more share one request method and differ only in how page is set
        // beforehand.
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                page++;
                initNetDataGetList();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                initDataRefresh();
            }
        });
        // autoRefresh calls onRefresh above, so the first page also goes through initDataRefresh.
        mRefreshLayout.autoRefresh();
    }

    private void initDataRefresh() {
        page = 1;
        initNetDataGetList();
    }

    private void initNetDataGetList() {
        // loadingApi runs the request; the current page and filter key are read here, at the
        // moment the request is built.
        loadingApi(LoaderAppMdyApi.getInstance().memberIntegral(page, mFilterKey), new HttpListener<DyResponseObjBean<MemberIntegralBean>>() {
            @Override
            public void success(DyResponseObjBean<MemberIntegralBean> bean) {
                // A null info makes getInfo().getCount_page() throw, and the catch turns that into
                // one page; for example, a count_page of 3 gives mPageAll 3, while a missing info
                // gives 1.
                try {
//                    计算总页数
                    mPageAll = bean.getInfo().getCount_page();
                } catch (Exception e) {
                    mPageAll = 1;
                }
                // A null info passes a null list, so the helper receives the same input as on the
                // error path below.
                SmartRefreshUtils.loadMore(mAdapter, page, mPageAll, bean.getInfo() == null ? null : bean.getInfo().getIntegral(), mRefreshLayout);
            }

            @Override
            public void error(Throwable e) {
                // No new data on failure: a null list, the current page and the last known page
                // count.
                SmartRefreshUtils.loadMore(mAdapter, page, mPageAll, null, mRefreshLayout);
            }
        });
    }

    //弹窗
    private void showPopInput(String detailId, int position) {
        // The popup opens the soft keyboard on its own; its callback gets the entered text.
        new XPopup.Builder(getActivity()).autoOpenSoftInput(true)
                .asCustom(new CustomEditTextBottomPopup(getActivity(), content -> {
                    // Empty or null input is ignored with no message.
                    if (TextUtils.isEmpty(content)) {
                        return;
                    }
                    // A non-null result from getSensitiveKey shows the violation toast; nothing
                    // else happens to the text in this callback.
                    if (MyApp.getSensitiveKey(content) != null) {
                        toastMessage("评论内容违规！！！");
                    }
                }, "评论")).show();
    }


    @Override
    protected int intiLayout() {
        // This layout has to provide recycler_view and refresh_layout, because the generated
        // binding fails without them.
        return R.layout.fragment_recycler_refresh;
    }
}
