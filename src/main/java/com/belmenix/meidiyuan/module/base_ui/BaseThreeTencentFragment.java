/*
 * Runs QQ and WeChat third-party login and passes the resulting open id to the subclass through
 * resultBindOpenId, keyed "qq" or "wx". onViewCreated creates the Tencent client, registers the
 * WeChat API and subscribes to the local "action_wxLogin" broadcast; onDestroyView unsubscribes.
 * QQ login starts in setOpenQq and returns through onActivityResult, which hands the result to the
 * Tencent SDK and the shared mTenIUiListener. WeChat login starts in setOpenWx, receives its code
 * by broadcast, and exchanges the code over HTTP for a token whose openid is then bound.
 */
package com.belmenix.meidiyuan.module.base_ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.belmenix.meidiyuan.api.LoaderAppKdWxOauth2Api;
import com.belmenix.meidiyuan.bean.database.WxAccessTokenBean;
import com.belmenix.meidiyuan.module_jpush.LocalBroadcastManager;
import com.quavifen.module.base.FaAppContentPage;
import com.quavifen.module.net.HttpListener;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

/**
 * 第三方授权登录业务
 */
public abstract class BaseThreeTencentFragment extends FaAppContentPage {

    private Tencent mTencent;

    private LocalBroadcastManager broadcastManager;
    private IWXAPI mWXApi;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Creates a new Tencent client on every view creation, while mWXApi is built once and
        // kept. setOpenQq and onActivityResult both need mTencent, so onViewCreated must have run
        // before either is called.
        mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", getActivity().getApplicationContext());//Tencent类
        if (mWXApi == null) {
            // 微信授权登录
            mWXApi = WXAPIFactory.createWXAPI(getContext(), "YOUR_WECHAT_APP_ID", true);
        }
        // registerApp runs on every view creation, even when mWXApi already exists from an earlier
        // view.
        mWXApi.registerApp("YOUR_WECHAT_APP_ID");



        broadcastManager = LocalBroadcastManager.getInstance(mContext);
        IntentFilter wxLoginFilter = new IntentFilter();
        /*注册微信登录的广播*/
        wxLoginFilter.addAction("action_wxLogin");
        // Paired with the unregister in onDestroyView, so each view lifecycle holds exactly one
        // subscription.
        broadcastManager.registerReceiver(mWxLoginReceiver, wxLoginFilter);
    }

    private BroadcastReceiver mWxLoginReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, @Nullable Intent intent) {
            showLog("收到广播");
            // A null intent ends the handler silently, and an empty code shows an error toast.
            // When a code is present, the token request runs, and an empty openid in the response
            // counts as a failure.
            if (intent == null) return;
            String code = intent.getStringExtra("code");
            if (TextUtils.isEmpty(code)) {
                toastMessage("微信登录授权异常");
            } else {

                loadingApi(LoaderAppKdWxOauth2Api.getInstance().access_token(code), new HttpListener<WxAccessTokenBean>() {
                    @Override
                    public void success(WxAccessTokenBean tokenBean) {
                        if (TextUtils.isEmpty(tokenBean.getOpenid())) {
                            toastMessage("微信登录授权失败");
                        } else {
                            resultBindOpenId("wx", tokenBean.getOpenid());
                        }
                    }

                    @Override
                    public void error(Throwable e) {
                        toastMessage("微信登录授权异常！");
                    }
                });

            }
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes the activity result to both the instance and static Tencent handlers; the static
        // call is given mTenIUiListener, which receives the QQ login outcome.
        mTencent.onActivityResult(requestCode, resultCode, data);
        Tencent.onActivityResultData(requestCode, resultCode, data, mTenIUiListener);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (broadcastManager != null && mWxLoginReceiver != null) {
            broadcastManager.unregisterReceiver(mWxLoginReceiver);
        }
    }

    /**
     * QQ登录授权
     *
     * @param fragment
     */
    public void setOpenQq(final Fragment fragment) {

        mTencent.login(getActivity(), "get_simple_userinfo", mTenIUiListener);
    }

    private IUiListener mTenIUiListener = new IUiListener() {
        @Override
        public void onComplete(Object object) {
            // QQ登录授权返回
            try {
                // Parses the callback object from its string form. If the "openid" key is missing,
                // a JSONException is thrown and caught below, which shows the bind-failure toast.
                JSONObject response = new JSONObject(object.toString());

                String openId = response.getString("openid");//唯一id
                resultBindOpenId("qq", openId);
            } catch (Exception e) {
                toastMessage("绑定信息失败！");
                e.printStackTrace();
            }
        }

        @Override
        public void onError(UiError uiError) {
            toastMessage(uiError.errorMessage);
            showLog(uiError.errorMessage);
        }

        @Override
        public void onCancel() {
            showLog("取消授权");
        }
    };

    /**
     * 微信登录授权
     */
    public void setOpenWx() {

        // Sends an authorization request through WeChat with the user-info scope. This class
        // receives the resulting code only through the action_wxLogin broadcast that
        // mWxLoginReceiver handles.
        final SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";//应用授权作用域，如获取用户个人信息则填写snsapi_userinfo
        req.state = "wechat_sdk_demo_test";
        mWXApi.sendReq(req);
    }


    private void showResult(String title, String result) {
        toastMessage(result);
    }

    /**
     * 继承此方法与视图关联交互
     *
     * @param key
     * @param id
     */
    protected abstract void resultBindOpenId(final String key, String id);

}
