/*
 * Decides whether the device has a usable network. getAPNType sorts the active connection into one
 * of the private codes, and isAvailable uses that code to choose which ConnectivityManager entry
 * to ask for a state. Only the CONNECTED state counts as usable. Nothing is cached, so every call
 * queries the system again, and the public isAvailable shows a short toast when the state is
 * DISCONNECTED.
 */
package com.quavifen.module.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

/**
 * Maps the active connection to one of the private codes below. -1 means there is no active
 * connection; OTHER stands for any type not listed (VPN, bluetooth tether, ...).
 */
public class NetStateUtils {
    /**
     * These codes are only compared inside this class, as return values of getAPNType and as case
     * labels in isAvailable, so they just need to stay distinct from each other and from -1.
     */
    private static final int WIFI = 1;//Wi-Fi
    private static final int CMWAP = 2;//移动提供商的手机声道广域网
    private static final int CMNET = 3;//移动运营商手机的中性网络
    private static final int ETHERNET = 9;//以太网
    private static final int OTHER = 0;//其他网络

    // 网络类型
    /**
     * 返回当前网络类型
     *
     * @param context
     * @return
     */
    private static int getAPNType(Context context) {

        // 连接管理器
        ConnectivityManager connMgr = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);

        // A missing connectivity service is reported as -1, the same as having no active network,
        // so callers can't tell the two apart.
        if (connMgr == null) {
            return -1;
        }

        // 网络信息
        NetworkInfo activeNetInfo = connMgr.getActiveNetworkInfo();
        if (activeNetInfo == null) {
            return -1;
        }

        int nType = activeNetInfo.getType();
        Log.i("networkInfo.getExtraInfo()", "networkInfo.getExtraInfo() is " + activeNetInfo.getExtraInfo());
        System.err.println("=------------====" + nType);
        if (nType == ConnectivityManager.TYPE_MOBILE) {
            Log.i("networkInfo.getExtraInfo()", "networkInfo.getExtraInfo() is " + activeNetInfo.getExtraInfo());
            // The isEmpty check keeps toLowerCase from running on a null extra info. For example,
            // "CMNET" lowercases to "cmnet" and gives CMNET, while "cmwap", an empty string or
            // null all fall through to CMWAP.
            if (!TextUtils.isEmpty(activeNetInfo.getExtraInfo())) {
                if (TextUtils.equals("cmnet", activeNetInfo
                        .getExtraInfo().toLowerCase())) {
                    return CMNET;
                }
            }
            return CMWAP;

        } else if (nType == ConnectivityManager.TYPE_WIFI) {
            // WIFI

            return WIFI;
        } else if (nType == -1) {
            // 无类型时按 extraInfo 判断移动网络
            if (!TextUtils.isEmpty(activeNetInfo.getExtraInfo())) {
                // The same extra-info rule as the mobile branch, used when the reported type is
                // -1.
                if (TextUtils.equals("cmnet", activeNetInfo
                        .getExtraInfo().toLowerCase())) {
                    return CMNET;
                }
            }
            return CMWAP;

        } else if (nType == ConnectivityManager.TYPE_ETHERNET) {
            // 以太网
            return ETHERNET;
        }
        // Any connection type not handled above returns OTHER, which isAvailable reads from the
        // active network.
        return OTHER;
    }

    // 网络能否使用，无网络时提示 toast
    public static boolean isAvailable(Context context) {

        // Delegates with bToast set to true, so this overload must run on a thread that can show a
        // Toast.
        return isAvailable(context, true);

    }

    // 网络能否使用
    private static boolean isAvailable(Context context, boolean bToast) {
        NetworkInfo.State mobile;  //当前的网络状态
        NetworkInfo.State wifi; //Wifi

        // 当前的网络情况
        int net = getAPNType(context);

        // 得到连接管理器对象
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);

        // getAPNType has already returned -1 here; setting DISCONNECTED keeps the switch from
        // using a null manager and still lets the toast appear.
        if (connectivityManager == null) {
            mobile = NetworkInfo.State.DISCONNECTED;
        } else {
            // Each code reads the state of its own network type rather than the active one, with
            // CMNET and CMWAP both reading the mobile entry. OTHER is the only case that reads the
            // active network.
            switch (net) {
                case -1:
                    mobile = NetworkInfo.State.DISCONNECTED;
                    break;
                case WIFI:
                    wifi = connectivityManager.getNetworkInfo(
                            ConnectivityManager.TYPE_WIFI).getState();
                    mobile = wifi;
                    break;
                case CMNET:
                    mobile = connectivityManager.getNetworkInfo(
                            ConnectivityManager.TYPE_MOBILE).getState();
                    break;
                case CMWAP:
                    mobile = connectivityManager.getNetworkInfo(
                            ConnectivityManager.TYPE_MOBILE).getState();
                    break;
                case ETHERNET:
                    mobile = connectivityManager.getNetworkInfo(
                            ConnectivityManager.TYPE_ETHERNET).getState();
                    break;
                case OTHER:
                    mobile = connectivityManager.getActiveNetworkInfo().getState();
                    break;
                default:
                    mobile = NetworkInfo.State.UNKNOWN;
                    break;
            }
        }
        // 当前状态是否是连接状态
        if (NetworkInfo.State.CONNECTED == mobile) {
            return true;
        }
        // The toast is limited to DISCONNECTED, so a network that is still connecting returns
        // false without a message.
        if (NetworkInfo.State.DISCONNECTED == mobile && bToast) {
            showMsg(context, "对不起，当前没有有效的网络连接！");
        }
        return false;
    }

    //toast
    private static void showMsg(Context context, String str) {
        Toast.makeText(context, str, Toast.LENGTH_SHORT).show();
    }

    /**
     * 返回固定的ip地址
     *
     * @return ip地址：192.168.2.10
     */
    private static String getIpAddress() {

        return "192.168.2.10";
    }
}
