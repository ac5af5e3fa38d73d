/*
 * Wraps the androidx local broadcast manager in a lazily created singleton and forwards receiver
 * registration to it. Callers obtain it through getInstance, then pair each registerReceiver with
 * an unregisterReceiver for the same receiver object.
 */
package com.belmenix.meidiyuan.module_jpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;

/**
 * 应用内广播：转交给 androidx 的 LocalBroadcastManager，与其它页面共用同一条总线。
 */
public class LocalBroadcastManager {

    private static LocalBroadcastManager mInstance;
    private final androidx.localbroadcastmanager.content.LocalBroadcastManager manager;

    private LocalBroadcastManager(Context context) {
        manager = androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(context);
    }

    /**
     * Synchronized so two threads racing on the first call still end up with one instance; only
     * the application context is kept, so a passed-in Activity is not held.
     */
    public static synchronized LocalBroadcastManager getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new LocalBroadcastManager(context.getApplicationContext());
        }
        return mInstance;
    }

    public void registerReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        manager.registerReceiver(receiver, filter);
    }

    public void unregisterReceiver(BroadcastReceiver receiver) {
        manager.unregisterReceiver(receiver);
    }
}
