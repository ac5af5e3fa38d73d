/*
 * Lazily created shared logger that writes debug and error lines to Logcat under one tag.
 * String.valueOf turns a null message into "null" instead of throwing.
 */
package com.quavifen.module.util;

import android.util.Log;

/**
 * 调试日志
 */
public class MyLogger {
    private static final String TAG = "dLog";
    private static MyLogger logger;

    public static MyLogger dLog() {
        if (logger == null) {
            logger = new MyLogger();
        }
        return logger;
    }

    public void d(Object msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public void e(Object msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
