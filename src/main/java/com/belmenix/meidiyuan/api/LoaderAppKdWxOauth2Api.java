/*
 * Builds requests to WeChat's OAuth2 endpoints and returns them as RxJava observables of
 * WxAccessTokenBean. A lazily created shared loader holds one Retrofit service built from the
 * nested interface. Each public method fills a query map and passes the service call through the
 * inherited observe.
 */
package com.belmenix.meidiyuan.api;

import com.belmenix.meidiyuan.bean.database.WxAccessTokenBean;
import com.quavifen.module.net_api.BaseObjectLoader;
import com.quavifen.module.net_api.RetrofitApiUrlUtil;

import io.reactivex.Observable;

import java.util.HashMap;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;

public class LoaderAppKdWxOauth2Api extends BaseObjectLoader {

    private AppKdWxOauth2Api reqSer;

    public LoaderAppKdWxOauth2Api() {
        // The service is built once here, against a fixed base URL, and every call on this
        // instance reuses it.
        reqSer = RetrofitApiUrlUtil.getInstance("https://api.weixin.qq.com/").create(AppKdWxOauth2Api.class, "LoaderWx");
    }

    private static LoaderAppKdWxOauth2Api loader;

    /**
     * Creates the loader on the first call and returns that same object on every later call.
     */
    public static LoaderAppKdWxOauth2Api getInstance() {
        if (loader == null)
            loader = new LoaderAppKdWxOauth2Api();
        return loader;
    }

    /**
     * Exchanges an authorization code for a token, sending grant_type authorization_code together
     * with the app id and secret.
     */
    public Observable<WxAccessTokenBean> access_token(String code) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("appid", "YOUR_WX_APP_ID");
        map.put("secret", "YOUR_WX_APP_SECRET");
        map.put("code", code);
        map.put("grant_type", "authorization_code");
        return observe(reqSer.access_token(map));
    }

    /**
     * Sends grant_type refresh_token and carries no code or secret, unlike access_token.
     */
    public Observable<WxAccessTokenBean> refresh_token() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("appid", "YOUR_WX_APP_ID");
        map.put("refresh_token", "REFRESH_TOKEN");
        map.put("grant_type", "refresh_token");
        return observe(reqSer.refresh_token(map));
    }

    public interface AppKdWxOauth2Api {
        @GET("sns/oauth2/access_token")
        Observable<WxAccessTokenBean> access_token(@QueryMap HashMap<String, Object> map);

        @GET("sns/oauth2/refresh_token")
        Observable<WxAccessTokenBean> refresh_token(@QueryMap HashMap<String, Object> map);

        @GET("sns/userinfo")
        Observable<WxAccessTokenBean> userinfo(@QueryMap HashMap<String, Object> map);
    }
}
