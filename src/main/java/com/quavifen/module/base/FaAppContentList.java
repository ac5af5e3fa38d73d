/*
 * Base class for list pages. The root view, a SmartRefreshLayout around a RecyclerView, is
 * inflated once and reused when the fragment's view is recreated. onViewCreated takes the layout
 * manager, adapter, empty layout, click listeners and refresh listener from subclass hooks and
 * wires them up, and onResume calls faAppDoBusiness on every resume. Loaded pages come back
 * through faAppSetAdapterData, which fills the adapter and ends the refresh or load-more state.
 * loadingApi runs requests bound to this fragment's lifecycle, and the start helpers open pages in
 * the host or in new activities through AppManager.
 */
package com.quavifen.module.base;

import android.app.Activity;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.quavifen.module.R;
import com.quavifen.module.net.HttpListener;
import com.quavifen.module.net.HttpObserver;
import com.quavifen.module.util.AppManager;
import com.quavifen.module.util.MyLogger;
import com.quavifen.module.util.NetStateUtils;
import com.quavifen.module.util.toast.DyToast;
import com.quavifen.module.widget.FaAppPageContentIntentData;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.ObservableSubscribeProxy;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

public abstract class FaAppContentList extends FaAppContentFragment {

    protected SmartRefreshLayout refreshLayout;//刷新组件
    protected RecyclerView recyclerView;//recycler
    protected BaseQuickAdapter faQuickAdapter;
    protected View recyclerDefView;
    
    /**
     * Kept across view recreation, so later onCreateView calls return the same view tree with its
     * state.
     */
    private View mRootView;
    
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (null == mRootView) {
            mRootView = inflater.inflate(R.layout.fa_page_content_list, container, false);
        } else {
            // A reused root can still be attached to its old container, so it is removed there
            // first; Android throws IllegalStateException when a view that already has a parent is
            // added again.
            ViewGroup parent = (ViewGroup) mRootView.getParent();
            if (parent != null) {
                parent.removeView(mRootView);
            }
        }
        return mRootView;


    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Any exception while wiring the list is caught, shown as a generic toast and printed, so
        // the fragment still opens with a partly wired list.
        try {
            refreshLayout = view.findViewById(R.id.fa_app_recycler_refresh);
            recyclerView = view.findViewById(R.id.fa_app_page_recycler);
            RecyclerView.LayoutManager layoutManager = faAppLayoutManage();
            faQuickAdapter = faAppInitAdapter();
            // When faAppLayoutManage returns null, the RecyclerView keeps whatever layout manager
            // it already has.
            if (layoutManager != null) {
                recyclerView.setLayoutManager(layoutManager);
            }
            recyclerView.setAdapter(faQuickAdapter);
            if (faQuickAdapter != null) {
                // 0 means no empty view; otherwise the layout is inflated without a parent and
                // shown by the adapter when it has no items.
                if (faAppRecyclerEmptyLayoutId() != 0) {
                    recyclerDefView = LayoutInflater.from(mContext).inflate(faAppRecyclerEmptyLayoutId(), null);
                    faQuickAdapter.setEmptyView(recyclerDefView);
                }
                if (faAppItemClickListener() != null) {
                    faQuickAdapter.setOnItemClickListener(faAppItemClickListener());
                }
                // Set even when the hook returns its default of null.
                faQuickAdapter.setOnItemChildClickListener(faAppItemChildClickListener());
            }
            /**加载网络数据 -----start */
            OnRefreshLoadMoreListener faAppRefreshLoadMore = faAppRefreshLoadMore();
            refreshLayout.setOnRefreshLoadMoreListener(faAppRefreshLoadMore);
            // With no listener, both pull-to-refresh and load-more are turned off; a non-null
            // listener keeps the layout's own enable settings.
            if (faAppRefreshLoadMore == null) {
                refreshLayout.setEnableRefresh(false);//禁止下拉刷新
                refreshLayout.setEnableLoadMore(false);//禁止上拉加载
            }
            // Only logs; nothing here stops faAppDoBusiness from running without a network.
            if (!NetStateUtils.isAvailable(mContext)) {
                showLog("网络异常");
            }
            /**加载网络数据 -----end */
        } catch (Exception e) {
            toastMessage("系统错误/我们会尽快处理");
            e.printStackTrace();
        }

    }

    /**
     * RecyclerView布局方式
     */
    protected RecyclerView.LayoutManager faAppLayoutManage() {
        return null;
    }

    /**
     * 初始化数据加载布局
     */
    protected abstract BaseQuickAdapter faAppInitAdapter();


    /**
     * Override to return a layout resource shown when the list is empty; 0 shows none.
     */
    protected int faAppRecyclerEmptyLayoutId() {
        return 0;
    }


    /**
     * 列表item点击监听
     */
    protected abstract OnItemClickListener faAppItemClickListener();


    /**
     * The default of null installs no child-click handling.
     */
    protected OnItemChildClickListener faAppItemChildClickListener() {
        return null;
    }

    /**
     * 刷新加载
     *
     * @return listener
     */
    protected abstract OnRefreshLoadMoreListener faAppRefreshLoadMore();

    /**
     * Runs on every onResume, so any loading started here repeats each time the fragment resumes.
     */
    public abstract void faAppDoBusiness();


    @Override
    public void onResume() {
        super.onResume();
        faAppDoBusiness();
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (getUserVisibleHint()) {
        }
    }

    private boolean loadingFinish;
    private CountDownTimer loadingTime = new CountDownTimer(2000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {

        }

        @Override
        public void onFinish() {
            loadingFinish = true;
        }
    };

    private int mState;

    /**
     * page is the page just loaded and totalPage the last page. Nothing happens before the views
     * exist. Null data clears the list only when totalPage is 1 and always ends loading. Example
     * with totalPage 3: page 1 replaces the list, page 2 appends and allows more, page 3 appends
     * and stops, and page 4 only stops.
     */
    protected void faAppSetAdapterData(int page, int totalPage, List<?> data) {

        if (refreshLayout != null && faQuickAdapter != null) {
            // With null data, a totalPage of 1 also clears the list; in every null case both
            // refresh and load-more end with no more data.
            if (data == null) {
                if (totalPage == 1) {
                    faQuickAdapter.setNewData(null);
                }
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMoreWithNoMoreData();
            } else {
                if (page == 1) {
                    // Page 1 with an empty list clears the adapter but ends only the refresh,
                    // leaving the load-more state as it was.
                    if (data != null && data.size() >= 1) {
                        faQuickAdapter.setNewData(data);
                        refreshLayout.finishRefresh();//刷新重置
                    } else {
                        faQuickAdapter.setNewData(null);
                        refreshLayout.finishRefresh();
                    }
                } else {
                    // An empty page below totalPage ends load-more with no more data, just like a
                    // page past the end.
                    if (page < totalPage) {
                        if (data != null && data.size() > 0) {
                            faQuickAdapter.addData(data);
                            refreshLayout.finishLoadMore();
                        } else {
                            refreshLayout.finishLoadMoreWithNoMoreData();
                        }
                    } else if (page == totalPage) {
                        if (data != null && data.size() > 0) {
                            faQuickAdapter.addData(data);
                            refreshLayout.finishLoadMoreWithNoMoreData();
                        } else {
                            refreshLayout.finishLoadMoreWithNoMoreData();
                        }
                    } else {
                        refreshLayout.finishLoadMoreWithNoMoreData();
                    }
                }
            }
        }
    }


    protected <T> HttpObserver<T> loadingApi(Observable<T> observable, HttpListener<T> faHttpListener) {
        // Returns null without subscribing when observable is null or the fragment has no
        // activity.
        if (observable != null && getActivity() != null) {
            // AndroidLifecycleScopeProvider disposes the subscription at the lifecycle event that
            // mirrors the one current at subscribe time, for example onPause for a call made in
            // onResume, so results stop arriving after that point.
            ObservableSubscribeProxy<T> proxy =observable.compose(HttpObserver.schedulers(getActivity()))
                    .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)));

            HttpObserver<T> httpObserver = new HttpObserver<>(faHttpListener);
            proxy.subscribe(httpObserver);

            // The returned observer has already been subscribed; callers can keep it to refer to
            // this request.
            return httpObserver;
        }
        return null;
    }

    public void startFaAppContent(String contentTag, Class<? extends FaAppContentFragment> tClass) {
        startFaAppContent(contentTag, tClass, null);
    }



    /**
     * Asks the host, through the listener it installed, to open or switch to the page named
     * contentTag; without a listener nothing happens.
     */
    public void startFaAppContent(String contentTag, Class<? extends FaAppContentFragment> vTClass, Bundle bundle) {
        if (mFaAppOperateListener != null) {
            mFaAppOperateListener.onFaAppStart(contentTag, vTClass, bundle);
        }

    }

    protected void startAct(Class clazz, Object object) {
        startAct(getActivity(), clazz, object, -1);
    }

    protected void startAct(Activity activity, Class clazz) {
        startAct(activity, clazz, null, -1);
    }
    public void startAct(Activity activity, Class clazz, Object object) {
        startAct(activity, clazz, object, -1);
    }

    /**
     * -1 is the request code the shorter overloads pass; the start itself is left to AppManager.
     */
    protected void startAct(Activity activity, Class clazz, Object object, int requestCode) {
        AppManager.getAppManager().startActivity(activity, clazz, object, requestCode);
    }




    /**
     * Wraps contentTag and tClass in a FaAppPageContentIntentData, the form FaAppContentActivity
     * reads from its "Data" extra, and starts clazz with request code -1.
     */
    public void startFaAppContentNew(Class clazz, String contentTag, Class<? extends FaAppContentFragment> tClass) {
        startFaAppContentNew(clazz, new FaAppPageContentIntentData(contentTag, tClass), -1);
    }


    public void startFaAppContentNew(Class clazz,
                                     String contentTag,
                                     Class<? extends FaAppContentFragment> tClass,
                                     int requestCode) {
        startFaAppContentNew(clazz, new FaAppPageContentIntentData(contentTag, tClass), requestCode);

    }


    /**
     * Unlike the other overloads, this one goes through AppManager.startFaAppActivityFrg and also
     * passes bundle along.
     */
    public void startFaAppContentNew(Class clazz,
                                     String contentTag,
                                     Class<? extends FaAppContentFragment> tClass,
                                     Bundle bundle,
                                     int requestCode) {
        AppManager.getAppManager().startFaAppActivityFrg(
                this,
                clazz,
                new FaAppPageContentIntentData(
                        contentTag, tClass
                ),
                bundle,
                requestCode);
    }


    private void startFaAppContentNew(Class faActClass, FaAppPageContentIntentData pageContents, int requestCode) {
        AppManager.getAppManager().startActivityForFrg(this, faActClass, pageContents, requestCode);
    }

    protected void showLog(final String sms) {
        MyLogger.dLog().d(sms);
    }

    /**
     * Looks up viewID inside vv, not inside this fragment's root.
     */
    protected View newView(int viewID, View vv) {
        return vv.findViewById(viewID);
    }


    protected void toastSuccess(String msg) {
        toastDyToastMsg(1,msg);
    }


    protected void toastError(String msg) {
        toastDyToastMsg(2,msg);
    }

    protected void toastWarning(String msg) {
        toastDyToastMsg(3,msg);
    }

    protected void toastMessage(String msg) {
        toastDyToastMsg(4,msg);
    }


    /**
     * 1 shows success, 2 error, 3 warning and any other value info.
     */
    private void toastDyToastMsg(int flag, String msg) {
        if (flag == 1) {
            DyToast.getInstance().success(msg);
        } else if (flag == 2) {
            DyToast.getInstance().error(msg);
        } else if (flag == 3) {
            DyToast.getInstance().warning(msg);
        } else {
            DyToast.getInstance().info(msg);
        }
    }

    /**
     * Turns null, "" and the text "null" into ""; any other string is returned unchanged, so "null
     * " with a trailing space is kept.
     */
    protected String strNull(String str) {
        return (TextUtils.isEmpty(str) || TextUtils.equals("null", str)) ? "" : str;
    }


    /**
     * @param strObject Map<String,Object>
     * @param key key
     * @return 数据
     */
    protected String getMapObjValue(Map<String, Object> strObject, String key) {
        // A null map, a missing key and a key mapped to null all give ""; otherwise the value's
        // String.valueOf text is returned, with "-" only if that conversion throws.
        if (strObject == null || strObject.get(key) == null) return "";
        try {
            return String.valueOf(strObject.get(key));
        } catch (Exception e) {
            return "-";
        }
    }


}
