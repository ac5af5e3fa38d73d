// Stand-in for the JVerification SDK (cn.jiguang.verifysdk.api.JVerificationInterface), which is not
// served. One-tap sign-in is a service that is not rebuilt: init has nothing to set up and answers the
// callback with the SDK's init-success code. Only the members the app calls.
package cn.jiguang.verifysdk.api;

import android.content.Context;
import android.util.Log;

public class JVerificationInterface {

    private static final String TAG = "JVerificationInterface";
    private static final int CODE_INIT_SUCCESS = 8000;

    private static boolean sDebug;

    public static void init(Context context, int timeout, RequestCallback<String> callback) {
        if (sDebug) {
            Log.d(TAG, "init, timeout " + timeout);
        }
        callback.onResult(CODE_INIT_SUCCESS, "init success");
    }

    public static void setDebugMode(boolean debug) {
        sDebug = debug;
    }
}
