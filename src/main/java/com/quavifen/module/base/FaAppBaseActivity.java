/*
 * Base for the app's activities: onCreate applies the subclass layout, binds views with
 * ButterKnife, sets a translucent status bar, reads the "Data" extra, registers with AppManager,
 * shows a reminder dialog when no network is available, and finally runs initData then doBusiness.
 * onDestroy releases the binding and removes the activity from AppManager. The helpers send
 * navigation through AppManager, subscribe Rx requests scoped to this activity's lifecycle, show
 * typed toasts and compress photos with Luban.
 */
package com.quavifen.module.base;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.quavifen.module.net.HttpListener;
import com.quavifen.module.net.HttpObserver;
import com.quavifen.module.util.AppManager;
import com.quavifen.module.util.MyLogger;
import com.quavifen.module.util.NetStateUtils;
import com.quavifen.module.util.toast.DyToast;
import com.quavifen.module.view.dialog.RemindDialog;
import com.quavifen.module.widget.FaAppPageContentIntentData;
import com.luck.picture.lib.compress.Luban;
import com.luck.picture.lib.compress.OnCompressListener;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.ObservableSubscribeProxy;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import io.reactivex.Observable;

public abstract class FaAppBaseActivity extends FragmentActivity {

    /**
     * Holds the serializable "Data" extra read in onCreate, so it is null before onCreate and null
     * when the launching intent carried no such extra.
     */
    public Object mIntentData;
    protected Unbinder bind;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int layoutId = intiLayout();
        // A subclass returning 0 skips setContentView, and ButterKnife then binds against whatever
        // content view already exists.
        if (layoutId != 0) {
            setContentView(layoutId);
        }
        // ButterKnife
        bind = ButterKnife.bind(this);
        // Runs with true, so every screen starts with dark status-bar icons; subclasses can call
        // initToolBar(false) later to switch to light icons.
        initToolBar(true);
        //启动时传递的数据
        initIntentData();
        //将启动的界面加到AppManager里面
        AppManager.getAppManager().addActivity(this);
        //判断是否有网络
        if (!NetStateUtils.isAvailable(this)) {
            // The dialog does not halt setup: onCreate continues into initData and doBusiness
            // whether or not the network is up.
            new RemindDialog(this, "提示信息提示信息提示信息").setLifecycle(getLifecycle()).show();
        }
        //初始化
        try {
            // initData must finish before doBusiness; if it throws, doBusiness is skipped and the
            // exception is only printed, leaving the activity open.
            initData();
            doBusiness();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 设置xml
     *
     * @return layout
     */
    public abstract int intiLayout();

    /**
     * 初始化数据
     */
    public abstract void initData();

    /**
     * 做什么事
     */
    public abstract void doBusiness();

    /**
     * 初始化标题栏
     *
     * @param blackFont true 全黑色 false 全白色
     */
    public void initToolBar(boolean blackFont) {
        QMUIStatusBarHelper.translucent(this);
        if (blackFont) {
            QMUIStatusBarHelper.setStatusBarLightMode(this);
        } else {
            QMUIStatusBarHelper.setStatusBarDarkMode(this);
        }
    }

    public void back(View view) {
        onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // bind is assigned in onCreate, so onDestroy relies on onCreate having reached the
        // ButterKnife call.
        bind.unbind();
        AppManager.getAppManager().finishActivity(this);
    }

    /**
     * 初始化启动传递过来的值
     */
    private void initIntentData() {
        mIntentData = getIntent().getSerializableExtra("Data");
    }

    /**
     * 获取启动传递过来的值
     */
    public Object getIntentData() {
        return mIntentData;
    }

    /**
     * 设置请求
     */
    protected <T> HttpObserver<T> loadingApi(Observable<T> observable, HttpListener<T> onListener) {
        // A null observable subscribes nothing and returns null, so callers must check the result.
        if (observable == null) {
            return null;
        }
        // Scheduling from HttpObserver.schedulers is applied first, then AutoDispose, so the
        // subscription is disposed at the lifecycle event matching the one it was made in, such as
        // onDestroy for a request started in onCreate.
        ObservableSubscribeProxy<T> proxy = observable.compose(HttpObserver.schedulers(this))
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)));
        HttpObserver<T> disposableObserver = new HttpObserver<T>(onListener);
        proxy.subscribe(disposableObserver);
        return disposableObserver;
    }
    /**
     * 跳转
     * @param targetActivity 目标地址
     */
    protected void startAct(Class<?> targetActivity) {
        // All startAct overloads end in the four-argument form, which passes -1 as the request
        // code unless one is given.
        startAct(this, targetActivity, null, -1);
    }

    /**
     * 跳转并携带数据
     * @param targetActivity 目标地址
     */
    protected void startAct(Class<?> targetActivity, Object intentData) {
        startAct(this, targetActivity, intentData, -1);
    }

    /**
     * 跳转
     * @param targetActivity 目标地址
     */
    protected void startAct(Activity activity, Class<?> targetActivity) {
        startAct(activity, targetActivity, null, -1);
    }

    /**
     * 跳转并携带数据
     * @param targetActivity 目标地址
     */
    public void startAct(Activity activity, Class<?> targetActivity, Object intentData) {
        startAct(activity, targetActivity, intentData, -1);
    }

    /**
     * 跳转并携带数据
     * @param activity 启动跳转的activity
     * @param targetActivity 目标地址
     */
    protected void startAct(Activity activity, Class<?> targetActivity, Object intentData, int requestCode){
        AppManager.getAppManager().startActivity(activity, targetActivity, intentData, requestCode);
    }

    /**
     * 跳转
     *
     * @param className      目标 activity class
     * @param title          标题
     * @param targetFragment 目标fragment
     */
    public void startFaAppContent(Class<?> className, String title, Class<? extends FaAppContentFragment> targetFragment) {
        // The title and fragment class are wrapped in FaAppPageContentIntentData, which travels as
        // the intent data through AppManager.startActivity.
        startFaAppContent(className, new FaAppPageContentIntentData(title, targetFragment), -1);
    }

    /**
     * 跳转
     *
     * @param className      目标 activity class
     * @param title          标题
     * @param targetFragment 目标fragment
     */
    public void startFaAppContent(Class<?> className, String title, Class<? extends FaAppContentFragment> targetFragment, int requestCode) {
        startFaAppContent(className, new FaAppPageContentIntentData(title, targetFragment), requestCode);
    }

    /**
     * 跳转
     *
     * @param className      目标 activity class
     * @param title          标题
     * @param targetFragment 目标fragment
     * @param mIntentData    需要传递的数据
     */
    public void startFaAppContent(Class<?> className, String title, Class<? extends FaAppContentFragment> targetFragment, int requestCode, Bundle mIntentData) {
        // Only this overload goes through startFaAppContentActivity, passing the extra Bundle
        // alongside the wrapped title and fragment; the parameter shadows the mIntentData field.
        AppManager.getAppManager().startFaAppContentActivity(this, className, new FaAppPageContentIntentData(title, targetFragment), mIntentData, requestCode);
    }

    private void startFaAppContent(Class<?> className, FaAppPageContentIntentData intentData, int requestCode) {
        AppManager.getAppManager().startActivity(this, className, intentData, requestCode);
    }

    protected void showLog(String content) {
        MyLogger.dLog().d(content);
    }

    protected String strNull(String url) {
        // Both empty input and the literal text "null" become "", so null gives "", "null" gives
        // "", and "a.png" is returned unchanged.
        return TextUtils.isEmpty(url) || TextUtils.equals("null", url) ? "" : url;
    }

    protected void toastSuccess(String content) {
        toastDyToastMsg(1, content);
    }

    protected void toastError(String content) {
        toastDyToastMsg(2, content);
    }

    protected void toastWarning(String content) {
        toastDyToastMsg(3, content);
    }

    protected void toastMessage(String content) {
        toastDyToastMsg(4, content);
    }

    /**
     * Codes 1, 2 and 3 pick success, error and warning; any other value, including the 4 from
     * toastMessage, falls through to info.
     */
    private void toastDyToastMsg(int type, String content) {
        if (type == 1) {
            DyToast.getInstance().success(content);
        } else if (type == 2) {
            DyToast.getInstance().error(content);
        } else if (type == 3) {
            DyToast.getInstance().warning(content);
        } else {
            DyToast.getInstance().info(content);
        }
    }

    protected void photoZipLuBan(String photo, OnCompressListener compressListener) {
        // The compressed result arrives through compressListener, not as a return value; with
        // ignoreBy(300), images under 300 KB are passed back without compression.
        Luban.with(this)
                .load(photo)// 传入要压缩的图片
                .ignoreBy(300)// 忽略不压缩图片的大小
                .setCompressListener(compressListener)// 设置压缩完成监听
                .launch();// 启动压缩
    }

    /**
     * Gives listeners and inner classes a reference to this activity without a qualified this.
     */
    protected Activity getAty() {
        return this;
    }
}
