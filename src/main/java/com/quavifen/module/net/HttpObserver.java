/*
 * RxJava observer that passes each emitted value to its listener's success method. Any error is
 * logged with its message and then passed to the listener's error method; completion does nothing.
 * The static schedulers transformers move subscription and disposal to the io scheduler and
 * delivery to the Android main thread.
 */
package com.quavifen.module.net;

import android.app.Activity;
import android.content.Context;

import com.quavifen.module.util.MyLogger;
import com.quavifen.module.view.dialog.LoadingDialog;

import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

/**
 * 请求结果交给 HttpListener：onNext 到 success，onError 到 error
 */
public class HttpObserver<T> extends DisposableObserver<T> {

    private HttpListener<T> mListener;

    public HttpObserver(HttpListener<T> listener) {
        this.mListener = listener;
    }

    @Override
    public void onNext(T t) {
        if (mListener != null) {
            mListener.success(t);
        }
    }

    @Override
    public void onError(Throwable e) {
        MyLogger.dLog().e("请求失败:" + e.getMessage());
        if (mListener != null) {
            mListener.error(e);
        }
    }

    @Override
    public void onComplete() {

    }

    /**
     * 线程切换：io 线程请求，主线程回调
     */
    public static <T> ObservableTransformer<T, T> schedulers() {
        return upstream -> upstream.subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 线程切换，并在请求期间显示加载框，结束或取消时关闭
     */
    public static <T> ObservableTransformer<T, T> schedulers(Context context) {
        return upstream -> upstream.subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> {
                    // The loading dialog is shown only for an Activity that is not finishing, and
                    // any other Context runs without one. doFinally still calls dismiss on
                    // completion, error or disposal.
                    if (context instanceof Activity && !((Activity) context).isFinishing()) {
                        LoadingDialog.getInstance().showLoadingDialog(context, true, null);
                    }
                })
                .doFinally(() -> LoadingDialog.getInstance().dismissLoadingDialog());
    }
}
