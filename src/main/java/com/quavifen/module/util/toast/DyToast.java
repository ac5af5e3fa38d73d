/*
 * Shows short toasts on the application context through a singleton created on first use. Calls
 * from any thread end up on the main thread.
 */
package com.quavifen.module.util.toast;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.quavifen.module.base.BaseApplication;

/**
 * 提示：success、error、warning、info 四种，使用 Application 的上下文
 */
public class DyToast {
    private static DyToast dyToast;
    /**
     * Bound to the main looper, so runnables posted from background threads show the toast on the
     * UI thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    public static DyToast getInstance() {
        if (dyToast == null) {
            dyToast = new DyToast();
        }
        return dyToast;
    }

    /**
     * success, error, warning and info all call the same show, so the level changes neither the
     * look nor the duration.
     */
    public void success(String msg) {
        show(msg);
    }

    public void error(String msg) {
        show(msg);
    }

    public void warning(String msg) {
        show(msg);
    }

    public void info(String msg) {
        show(msg);
    }

    private void show(final String msg) {
        // 非主线程调用时切回主线程
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(BaseApplication.getInstance(), msg, Toast.LENGTH_SHORT).show();
        } else {
            mHandler.post(() -> Toast.makeText(BaseApplication.getInstance(), msg, Toast.LENGTH_SHORT).show());
        }
    }
}
