// Stand-in for the QQ SDK (com.tencent.tauth.Tencent), which is not served. QQ log-in and sharing are
// services that are not rebuilt, and QQ is not installed here: login, shareToQQ and shareToQzone answer
// the listener's onError at once. No QQ activity is ever started, so no activity result belongs to QQ.
// Only the members the app calls.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

public class Tencent {

    private static final String TAG = "Tencent";
    private static final int ERROR_QQ_NOT_INSTALLED = -1;

    private final String mAppId;

    private Tencent(String appId) {
        mAppId = appId;
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    /**
     * @return false: no result here comes from QQ
     */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        return false;
    }

    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    public int login(Activity activity, String scope, IUiListener listener) {
        Log.i(TAG, mAppId + " login " + scope + ": QQ not installed");
        listener.onError(notInstalled());
        return ERROR_QQ_NOT_INSTALLED;
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        Log.i(TAG, "shareToQQ " + params + ": QQ not installed");
        listener.onError(notInstalled());
    }

    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        Log.i(TAG, "shareToQzone " + params + ": QQ not installed");
        listener.onError(notInstalled());
    }

    private static UiError notInstalled() {
        return new UiError(ERROR_QQ_NOT_INSTALLED, "未安装QQ", "QQ is not installed on this device");
    }
}
