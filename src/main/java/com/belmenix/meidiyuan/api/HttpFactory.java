/*
 * Builds Retrofit clients for LoaderApiApp.Api over one shared OkHttpClient, so its timeouts and
 * HttpInterceptor apply to every request.
 */
package com.belmenix.meidiyuan.api;

import com.belmenix.meidiyuan.MyApp;
import com.quavifen.module.net.HttpInterceptor;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * 项目主地址
 */
public class HttpFactory {

    private static OkHttpClient okHttpClient = new OkHttpClient.Builder()
            .readTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(20, TimeUnit.SECONDS)
            .addInterceptor(new HttpInterceptor())
            .build();

    /**
     * Builds a fresh Retrofit on each call and reads the host URL each time, so a changed host
     * takes effect on the next call. Responses pass through HttpResultConverterYc.
     */
    public static LoaderApiApp.Api getInstance() {
        return new Retrofit.Builder()
                .client(okHttpClient)
                .baseUrl(MyApp.getInstance().getHostUrl())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(HttpResultConverterYc.create())
                .build()
                .create(LoaderApiApp.Api.class);
    }


}
