// Stand-in for the JPush SDK (cn.jpush.android.api.JPushInterface), which is not served. Push is a
// service that is not rebuilt: init only logs, the registration id is a local id made once and kept in
// SharedPreferences, and setAlias records the alias there. Only the members the app calls.
package cn.jpush.android.api;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.UUID;

public class JPushInterface {

    private static final String TAG = "JPushInterface";
    private static final String PREFS = "jpush_stub";
    private static final String KEY_REGISTRATION_ID = "registration_id";
    private static final String KEY_ALIAS = "alias";

    private static boolean sDebug;

    public static void setDebugMode(boolean debug) {
        sDebug = debug;
    }

    public static void init(Context context) {
        String registrationId = getRegistrationID(context);
        if (sDebug) {
            Log.d(TAG, "init, registration id " + registrationId);
        }
    }

    public static String getRegistrationID(Context context) {
        SharedPreferences prefs = prefs(context);
        String registrationId = prefs.getString(KEY_REGISTRATION_ID, null);
        if (registrationId == null) {
            registrationId = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString(KEY_REGISTRATION_ID, registrationId).apply();
        }
        return registrationId;
    }

    public static void setAlias(Context context, int sequence, String alias) {
        prefs(context).edit().putString(KEY_ALIAS, alias).apply();
        if (sDebug) {
            Log.d(TAG, "setAlias " + sequence + ": " + alias);
        }
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
