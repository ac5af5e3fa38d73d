// Stand-in for Bugly (com.tencent.bugly.crashreport.CrashReport): the real SDK loads native code and
// reports to its own servers. Crash reporting is not rebuilt: init only logs. Only the members the app
// calls.
package com.tencent.bugly.crashreport;

import android.content.Context;
import android.util.Log;

public class CrashReport {

    public static void initCrashReport(Context context, String appId, boolean isDebug) {
        Log.i("CrashReport", "initCrashReport " + appId + ", debug " + isDebug + " (no crash reporting here)");
    }
}
