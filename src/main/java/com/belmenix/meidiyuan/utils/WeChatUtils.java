/*
 * Shares a web page to WeChat using the shared API object from WechatShareManager. shareHtml stops
 * when WeChat is not installed; otherwise it builds a page message with a scaled thumbnail and
 * picks the chat or moments scene from flag. It returns what sendReq reports.
 */
package com.belmenix.meidiyuan.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.Toast;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;

/**
 * 微信网页分享
 */
public class WeChatUtils {

    private static final int THUMB_SIZE = 120;
    private Activity activity;

    public WeChatUtils(Activity activity) {
        this.activity = activity;
    }

    /**
     * @param flag 1 微信好友，0 朋友圈（调用方的约定，与 SDK 的场景值相反，这里换算）
     * @return 是否已交给微信
     */
    public boolean shareHtml(String title, String description, String webpageUrl, int thumbDrawableRes, int flag) {
        // Reuses the process-wide API object, which is registered with the app id once, when it is
        // first created.
        IWXAPI api = WechatShareManager.getInstance(activity).getWXApi();
        if (!api.isWXAppInstalled()) {
            Toast.makeText(activity, "您还没有安装微信", Toast.LENGTH_SHORT).show();
            return false;
        }
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = webpageUrl;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;
        msg.description = description;
        // The drawable is decoded at full size and then scaled to a 120×120 thumbnail.
        Bitmap bmp = BitmapFactory.decodeResource(activity.getResources(), thumbDrawableRes);
        msg.setThumbImage(Bitmap.createScaledBitmap(bmp, THUMB_SIZE, THUMB_SIZE, true));
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // A timestamp keeps each request's transaction string distinct.
        req.transaction = "webpage" + System.currentTimeMillis();
        req.message = msg;
        // Only 1 selects a chat session; every other value, not just 0, shares to moments.
        req.scene = flag == 1 ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
        return api.sendReq(req);
    }
}
