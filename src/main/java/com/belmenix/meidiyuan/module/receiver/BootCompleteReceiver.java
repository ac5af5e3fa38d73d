/*
 * Broadcast receiver that handles three kinds of broadcast. For an outgoing call, it strips dashes
 * and spaces from the dialed number. For a phone-state broadcast, it registers the shared static
 * listener for call-state changes with TelephonyManager. For any other action, it starts
 * MainActivity as a new launcher task. Exceptions raised while handling are caught and printed, so
 * they do not leave onReceive.
 */
package com.belmenix.meidiyuan.module.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.belmenix.meidiyuan.MainActivity;

public class BootCompleteReceiver extends BroadcastReceiver {


    /**
     * Holds the context of the most recent broadcast and is overwritten on each onReceive.
     */
    private Context context;

    /**
     * One listener shared by every receiver instance, so each phone-state broadcast registers the
     * same listener again instead of adding another; the number cleanup below stays inside the
     * callback.
     */
    private static PhoneStateListener listener = new PhoneStateListener() {
        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            // 一旦电话状态有变化，该方法就会被调用，并且变化后最新的状态值以参数的形式传递过来
            super.onCallStateChanged(state, incomingNumber);
            toastAndroid(incomingNumber + "state" + state);
            switch (state) {
                case TelephonyManager.CALL_STATE_IDLE:
                    // 空闲状态，也就是没有电话（包含已经结束挂断的电话）
                    break;
                case TelephonyManager.CALL_STATE_RINGING:
                    // 响铃状态，也就是我们的电话已经正常的打了进来，我们手机上正在响铃时的状态
                    // 获得手机响是的来电号码
                    if (TextUtils.isEmpty(incomingNumber)) {
                        // A ringing call with no number gets a placeholder text before the dash
                        // and space removal, so the replace calls below never run on null.
                        incomingNumber = "来电话了";
                    }
                    incomingNumber = incomingNumber.replace("-", "");
                    incomingNumber = incomingNumber.replace(" ", "");

                    break;
            }
        }
    };

    @Override
    public void onReceive(Context context, Intent intent) {
        System.out.println("接收到广播 ");
        this.context = context;
        String action = intent.getAction();
        toastAndroid("action" + action);
        // A null action makes the equals calls throw NullPointerException, which the catch below
        // absorbs, so nothing is launched.
        try {
            // 去电 监听
            if (action.equals(Intent.ACTION_NEW_OUTGOING_CALL)) {
                // 监听去电
                // 获得我们去电的电话号码
                String outGoingNumber = intent.getStringExtra(Intent.EXTRA_PHONE_NUMBER);
                // getStringExtra can return null; replace then throws, and the catch handles it.
                outGoingNumber = outGoingNumber.replace("-", "");
                outGoingNumber = outGoingNumber.replace(" ", "");

            } else if (action.equals("android.intent.action.PHONE_STATE")) {
                // 监听来电 获取TelephonyManager 系统服务
                TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                // 调用 TelephonyManager 的 Listen方法 参数传入 监听器，就需要监听什么，就传入什么标识
                manager.listen(listener, PhoneStateListener.LISTEN_CALL_STATE);
            } else {
                Intent launchIntent = new Intent(context, MainActivity.class);
                launchIntent.setAction("android.intent.action.MAIN");
                launchIntent.addCategory("android.intent.category.LAUNCHER");
                // Starting an activity from a receiver's non-Activity context requires
                // FLAG_ACTIVITY_NEW_TASK.
                launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(launchIntent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private static void toastAndroid(String s) {
    }
}
