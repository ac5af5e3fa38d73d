/*
 * Gates logging behind the static show_log flag; only info messages are ever written.
 */
package com.belmenix.meidiyuan.widget.banner.uitls;

import android.util.Log;

/**
 * log日志打印
 *
 */

public class LogUtils {

    /**
     * This starts false, so nothing is logged until a caller sets it.
     */
    public static boolean show_log;

    public static void i(String TAG, String msg) {
        if (show_log)
            Log.i(TAG, msg);
    }

    public static void d(String TAG, String msg) {
    }

    public static void w(String TAG, String msg) {
    }

    public static void e(String TAG, String msg) {
    }

    public static void v(String TAG, String msg) {
    }
}
