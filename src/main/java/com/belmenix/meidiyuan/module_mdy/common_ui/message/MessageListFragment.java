/*
 * Shows a paged, pull-to-refresh list of articles fetched through article_list, and opens a detail
 * page when a row is tapped. onViewReallyCreated builds the adapter and its click handlers.
 * doBusiness wires the refresh and load-more listener, then calls autoRefresh, which fires
 * onRefresh and so loads page 1. The page and mPageAll fields are shared between that listener and
 * the network callback. Both success and error results go to SmartRefreshUtils.loadMore together
 * with the requested page and the total page count, so the adapter and the refresh layout are
 * updated in one place.
 */
package com.belmenix.meidiyuan.module_mdy.common_ui.message;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.belmenix.meidiyuan.MyApp;
import com.belmenix.meidiyuan.R;
import com.belmenix.meidiyuan.api.LoaderAppMdyApi;
import com.belmenix.meidiyuan.bean.DyResponseObjBean;
import com.belmenix.meidiyuan.bean.entitymdy.article.ArticleListBean;
import com.belmenix.meidiyuan.module_mdy.ActivityPageMdy;
import com.belmenix.meidiyuan.module_mdy.common_ui.MessageInfoFragment;
import com.belmenix.meidiyuan.view.popup.CustomEditTextBottomPopup;
import com.quavifen.module.base.FaAppContentPage;
import com.quavifen.module.net.HttpListener;
import com.quavifen.module.util.DialogUtils;
import com.quavifen.module.util.SmartRefreshUtils;
import com.lxj.xpopup.XPopup;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

public class MessageListFragment extends FaAppContentPage {

    public static MessageListFragment getInstance(String ext) {
        MessageListFragment fragment = new MessageListFragment();
        return fragment;
    }

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout mRefreshLayout;

    private MessageListAdapter mAdapter;

    /**
     * Page number sent with the next request, starting at 1. It is reset to 1 on refresh and
     * incremented before each load-more.
     */
    private int page = 1;
    /**
     * Total page count from the last response that could be read, defaulting to 1. A failed
     * request leaves it unchanged, so the error path still passes the last known total.
     */
    private int mPageAll = 1;

    @Override
    protected int intiLayout() {
        return R.layout.fragment_recycler_refresh;
    }


    @Override
    protected void onViewReallyCreated(View view) {

        mAdapter = new MessageListAdapter();
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes the adapter's data list directly; the article id is passed to
                // the detail page under the key "code".
                ArticleListBean.ArticleBean bean = mAdapter.getData().get(position);
                Bundle bundle = new Bundle();
                bundle.putString("code",bean.getId());
                startFaAppContentNew(ActivityPageMdy.class, "公告详情", MessageInfoFragment.class, bundle, -1);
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
            public void onLoadMore(RefreshLayout refreshLayout) {
                // page is incremented before the request, so a load-more after page 2 asks for
                // page 3; nothing rolls it back if that request fails.
                page++;
                initNetDataGetList();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh goes through initDataRefresh so that page returns to 1 before the
                // request is sent.
                initDataRefresh();
            }
        });

        // autoRefresh triggers onRefresh above, so the first load is the same page-1 request as a
        // manual pull-down.
        mRefreshLayout.autoRefresh();
    }

    private void initDataRefresh() {
        page = 1;
        initNetDataGetList();
    }


    private void initNetDataGetList() {
        // The request uses the current value of page, and both callbacks pass that same page to
        // the helper along with mPageAll.
        loadingApi(LoaderAppMdyApi.getInstance().article_list(page), new HttpListener<DyResponseObjBean<ArticleListBean>>() {
            @Override
            public void success(DyResponseObjBean<ArticleListBean> response) {
                // Any exception while reading the page count, such as a null info, is caught and
                // treated as a single page.
                try {
                    mPageAll = response.getInfo().getCount_page();
                } catch (Exception e) {
                    mPageAll = 1;
                }
                // A null info gives a null list, the same input the error path sends.
                SmartRefreshUtils.loadMore(mAdapter, page, mPageAll, response.getInfo() == null ? null : response.getInfo().getArticle(), mRefreshLayout);
            }

            @Override
            public void error(Throwable throwable) {
                // On failure the helper gets a null list and the previous page total, so no rows
                // are added.
                SmartRefreshUtils.loadMore(mAdapter, page, mPageAll, null, mRefreshLayout);
            }
        });
    }


    /**
     * Shows a centered prompt built from dialog_prompt. Both buttons close it through the static
     * DialogUtils.dismiss, and the confirm button then shows a toast that includes the id.
     */
    private void showDeleteDialog(String id, int position) {
        DialogUtils.getInstance().with(getActivity())
                .setlayoutPosition(Gravity.CENTER)
                .setlayoutPading(60, 0, 60, 0)
                .setlayoutAnimaType(1).setlayoutId(R.layout.dialog_prompt)
                .setOnChildViewclickListener((view, integer) -> {
                    // The views are looked up inside the callback because DialogUtils inflates the
                    // layout and passes its root in as view.
                    TextView titleTv = view.findViewById(R.id.prompt_title);
                    TextView contentTv = view.findViewById(R.id.prompt_content);
                    TextView cancelTv = view.findViewById(R.id.prompt_cancel);
                    TextView sureTv = view.findViewById(R.id.prompt_sure);
                    sureTv.setText("删除");
                    titleTv.setText("提示");
                    contentTv.setText("确认删除吗？");
                    cancelTv.setOnClickListener(v -> DialogUtils.dismiss());
                    sureTv.setOnClickListener(v -> {
                        DialogUtils.dismiss();
                        toastMessage("sss" + id);
                    });
                }).show();
    }

    /**
     * Opens a bottom input popup with the soft keyboard shown. The callback ignores empty input
     * and stops with a warning toast when the sensitive-word check finds a match.
     */
    private void showPopInput(String mCommentPosition, int type) {

        new XPopup.Builder(getActivity())
                .autoOpenSoftInput(true)
                .asCustom(new CustomEditTextBottomPopup(getActivity(), content -> {
                    if (TextUtils.isEmpty(content)) {
                        return;
                    }
                    // Any non-null result, even an empty list, counts as a match and blocks the
                    // comment.
                    java.util.List<String> keyword = MyApp.getSensitiveKey(content);
                    if (keyword != null) {
                        toastMessage("评论内容违规！！！");
                        return;
                    }
                }, "评论"))
                .show();


    }

}
