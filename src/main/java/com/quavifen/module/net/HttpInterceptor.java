/*
 * OkHttp interceptor that logs the method, URL, status code and elapsed milliseconds of each call.
 * The time runs until proceed returns the response, before its body is read, and a call that
 * throws is not logged.
 */
package com.quavifen.module.net;

import com.quavifen.module.util.MyLogger;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 记录每个请求的地址、返回码和耗时
 */
public class HttpInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        long start = System.currentTimeMillis();
        Response response = chain.proceed(request);
        MyLogger.dLog().d(request.method() + " " + request.url() + " -> " + response.code() + " (" + (System.currentTimeMillis() - start) + "ms)");
        return response;
    }
}
