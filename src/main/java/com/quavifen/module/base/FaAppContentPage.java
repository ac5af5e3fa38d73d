/*
 * Base fragment for content pages: it inflates its layout once, keeps that root view across view
 * recreations, binds ButterKnife fields to it, then runs the subclass hooks onViewReallyCreated
 * and doBusiness in that order. It also has helpers for a loading dialog, for subscribing Rx
 * observables that are disposed with the fragment lifecycle, for navigation through the inherited
 * listener or AppManager, and for toasts. mContext and mFaAppOperateListener are inherited from
 * FaAppContentFragment.
 */
package com.quavifen.module.base;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.quavifen.module.net.HttpListener;
import com.quavifen.module.net.HttpObserver;
import com.quavifen.module.util.AppManager;
import com.quavifen.module.util.MyLogger;
import com.quavifen.module.util.toast.DyToast;
import com.quavifen.module.widget.FaAppPageContentIntentData;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.ObservableSubscribeProxy;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import io.reactivex.Observable;

/**
 * 一个主Activity 多个fragment切换
 * 没有懒加载
 */
public abstract class FaAppContentPage extends FaAppContentFragment {


    /**
     * Set in onViewCreated but released only in onDestroy, because the bound root view outlives
     * each onDestroyView.
     */
    private Unbinder mUnbinder;

    /**
     * Stays null until a nonzero layout id is inflated, then is reused by every later
     * onCreateView.
     */
    private View mRootView;


    /**
     * The one loading dialog this page owns; loadingHint replaces it and loadingHintDismiss closes
     * it.
     */
    private QMUITipDialog mLoadingHintDialog;

    protected void loadingHintDismiss() {
        if (mLoadingHintDialog != null) {
            mLoadingHintDialog.dismiss();
        }
    }

    protected void loadingHint(String msg) {
        // An earlier dialog is dismissed and replaced by a new one with this text.
        if (mLoadingHintDialog != null) {

            mLoadingHintDialog.dismiss();
        }
        // A null or empty message falls back to the default processing text.
        if (TextUtils.isEmpty(msg)) {
            msg = "处理中...";
        }
        mLoadingHintDialog = new QMUITipDialog.Builder(mContext)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord(msg)
                .create(false);
        if (!mLoadingHintDialog.isShowing()) {
            mLoadingHintDialog.show();
        }

    }

    /**
     * 根布局只创建一次，重建时从原父布局中移除后复用
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The return value of this call is ignored; the view returned comes from this class.
        super.onCreateView(inflater, container, savedInstanceState);

        if (mRootView == null) {

            int mLayoutId = intiLayout();
            // A zero layout id falls back to the superclass view and leaves mRootView null, so the
            // next call tries to inflate again.
            if (mLayoutId == 0) {
                return super.onCreateView(inflater, container, savedInstanceState);
            }
            // Inflated with no parent so it is not attached here; the fragment manager attaches
            // the returned view to its container.
            mRootView = inflater.inflate(mLayoutId, null);

        } else {
            // The cached view may still be attached to its old container, and Android refuses to
            // add a view that already has a parent, so it is detached first.
            ViewGroup parent = (ViewGroup) mRootView.getParent();
            if (parent != null) {
                parent.removeView(mRootView);
            }
        }

        // Logged on every call, the first creation included.
        showLog("faApp碎片重建");
        return mRootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binds against the cached root, which is the same view as the parameter whenever a layout
        // was inflated.
        mUnbinder = ButterKnife.bind(this, mRootView);
        // Binding comes first so bound fields are set before the hook and before doBusiness use
        // them.
        onViewReallyCreated(mRootView);
        // Any exception from doBusiness is printed and swallowed, so view creation still
        // completes.
        try {

            doBusiness();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Null when onViewCreated never ran, for example when the page was destroyed before its
        // view was made.
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
    }

    /**
     * Returns null when the observable is null or the fragment has no activity; otherwise it
     * applies HttpObserver.schedulers with the activity, ties the subscription to this fragment's
     * lifecycle through AutoDispose, and subscribes a new HttpObserver wrapping callBack, which it
     * returns.
     */
    protected <T> HttpObserver<T> loadingApi(Observable<T> observable, HttpListener<T> callBack) {
        HttpObserver<T> httpObserver = null;
        if (observable != null && getActivity() != null) {

            //自动释放
            ObservableSubscribeProxy<T> proxy = observable.compose(HttpObserver.schedulers(getActivity()))
                    .as(AutoDispose.autoDisposable(
                            AndroidLifecycleScopeProvider.from(this)));
            httpObserver = new HttpObserver<>(callBack);
            proxy.subscribe(httpObserver);

        }
        return httpObserver;
    }

    /**
     * 与loadingApi相同，但使用不绑定Activity的调度器
     */
    protected <T> HttpObserver<T> loadingApiQuiet(Observable<T> observable, HttpListener<T> callBack) {
        HttpObserver<T> httpObserver = null;
        // Still requires an attached activity, although the schedulers used here do not take one.
        if (observable != null && getActivity() != null) {

            //自动释放
            ObservableSubscribeProxy<T> proxy = observable.compose(HttpObserver.schedulers())
                    .as(AutoDispose.autoDisposable(
                            AndroidLifecycleScopeProvider.from(this)));
            httpObserver = new HttpObserver<>(callBack);
            proxy.subscribe(httpObserver);

        }
        return httpObserver;
    }


    public abstract void doBusiness();

    /**
     * Return 0 to use the superclass view instead of inflating one.
     */
    protected abstract int intiLayout();

    /**
     * Receives the cached root after ButterKnife binding and before doBusiness.
     */
    protected abstract void onViewReallyCreated(View view);

    protected Fragment getFragment() {
        return this;
    }


    public void startFaAppContent(String title, Class<? extends FaAppContentFragment> cls) {
        startFaAppContent(title, cls, null);
    }

    public void startFaAppContent(String title, Class<? extends FaAppContentFragment> cls, Bundle bundle) {
        // With no listener attached, nothing is opened.
        if (mFaAppOperateListener != null) {
            mFaAppOperateListener.onFaAppStart(title, cls, bundle);
        }
    }

    protected void startAct(Class c, Object data) {
        startAct(getActivity(), c, data, -1);
    }

    protected void startAct(Activity activity, Class c) {
        startAct(activity, c, null, -1);
    }

    public void startAct(Activity activity, Class c, Object data) {
        startAct(activity, c, data, -1);
    }

    /**
     * All startAct overloads end here, passing this fragment, the data, no bundle and the request
     * code, which is -1 from the shorter overloads.
     */
    protected void startAct(Activity activity, Class c, Object data, int requestCode) {

        AppManager.getAppManager().startFaAppActivityFrg(this, c, data, null, requestCode);
    }


    /**
     * The three-argument and four-argument overloads go through the private overload and
     * AppManager.startActivityForFrg, while the bundle overload calls startFaAppActivityFrg.
     */
    public void startFaAppContentNew(Class c, String title, Class<? extends FaAppContentFragment> cls) {
        startFaAppContentNew(c, new FaAppPageContentIntentData(title, cls), -1);
    }

    public void startFaAppContentNew(Class c, String title, Class<? extends FaAppContentFragment> cls, int requestCode) {
        startFaAppContentNew(c, new FaAppPageContentIntentData(title, cls), requestCode);
    }

    public void startFaAppContentNew(Class c, String title, Class<? extends FaAppContentFragment> cls, Bundle bundle, int requestCode) {

        AppManager.getAppManager().startFaAppActivityFrg(this, c, new FaAppPageContentIntentData(title, cls), bundle, requestCode);
    }

    private void startFaAppContentNew(Class c, FaAppPageContentIntentData data, int requestCode) {

        AppManager.getAppManager().startActivityForFrg(this, c, data, requestCode);

    }

    protected void showLog(String str) {
        MyLogger.dLog().e(str);
    }


    /**
     * Maps null, "" and the literal "null" to ""; for example "abc" is returned unchanged.
     */
    protected String strNull(String s) {
        return TextUtils.isEmpty(s) || TextUtils.equals("null", s) ? "" : s;
    }

    protected void toastAndroid(String str) {
        Toast.makeText(mContext, str, Toast.LENGTH_SHORT).show();
    }

    protected void toastSuccess(String str) {
        toastDyToastMsg(1, str);
    }

    protected void toastError(String str) {
        toastDyToastMsg(2, str);
    }

    protected void toastWarning(String str) {
        toastDyToastMsg(3, str);
    }

    protected void toastMessage(String str) {
        toastDyToastMsg(4, str);
    }

    /**
     * @param type 提示类型，1=success，2=error,3=warning,4=info
     * @param str  提示内容
     */
    private void toastDyToastMsg(int type, String str) {

        // Type 1 is success, 2 error and 3 warning; any other value, 4 included, shows an info
        // toast.
        if (type == 1) {

            DyToast.getInstance().success(str);
        } else if (type == 2) {

            DyToast.getInstance().error(str);
        } else if (type == 3) {

            DyToast.getInstance().warning(str);
        } else {

            DyToast.getInstance().info(str);
        }
    }

}
