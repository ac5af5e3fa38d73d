/*
 * Subclasses create and show the dialog in show(). setLifecycle registers this object, so
 * ON_DESTROY calls dismiss.
 */
package com.quavifen.module.view.dialog;

import android.app.Dialog;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

/**
 * 弹窗基类：子类在 show() 中创建 dialog，界面销毁时自动关闭
 */
public abstract class BaseDialog implements LifecycleObserver {

    protected Dialog dialog;

    public abstract void show();

    /**
     * Does nothing if show() has not created the dialog or it is no longer showing, so it can run
     * on destroy in any state.
     */
    protected void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public BaseDialog setLifecycle(Lifecycle lifecycle) {
        lifecycle.addObserver(this);
        return this;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    void destroy() {
        dismiss();
    }
}
