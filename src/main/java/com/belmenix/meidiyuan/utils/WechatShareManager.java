/*
 * Creates and registers the WeChat API object once, on the first getInstance call, and hands the
 * same object to every caller afterwards.
 */
package com.belmenix.meidiyuan.utils;

import android.content.Context;

import com.belmenix.meidiyuan.AppConfigFlag;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信分享管理：进程内唯一的微信 API 对象，持有 Application Context。
 */
public class WechatShareManager {

    private static WechatShareManager mInstance;
    private IWXAPI mWXApi;

    private WechatShareManager(Context context) {
        // Registration follows creation right away, so every caller of getWXApi receives a
        // registered object.
        mWXApi = WXAPIFactory.createWXAPI(context.getApplicationContext(), AppConfigFlag.WX_APP_ID, true);
        mWXApi.registerApp(AppConfigFlag.WX_APP_ID);
    }

    public static synchronized WechatShareManager getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new WechatShareManager(context);
        }
        return mInstance;
    }

    /**
     * Package-private, so only classes in this package, such as WeChatUtils, can reach the API
     * object.
     */
    IWXAPI getWXApi() {
        return mWXApi;
    }
}
