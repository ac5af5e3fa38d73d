/*
 * Holds one Retrofit client with fixed timeouts, a body-level logging interceptor and RxJava2 call
 * adapters, and hands out service proxies from it. getInstance builds the client once, and later
 * calls return it whatever base URL they pass, so only the first base URL ever takes effect. The
 * urlName field is set by the two-argument create or request and prefixes some log lines. Every
 * service shares it, so the last name set labels later output.
 */
package com.quavifen.module.net_api;

import com.quavifen.module.base.BaseApplication;
import com.quavifen.module.util.MyLogger;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitApiUtil {

    private Retrofit mRetrofit;
    private static RetrofitApiUtil retrofitUtil;
    private String urlName = "";
    private static final int DEFAULT_TIME_OUT = 10;//连接超时时长x秒
    private static final int DEFAULT_READ_TIME_OUT = 20;//读写超时时长y秒

    //私有的构造方法
    private RetrofitApiUtil(String baseUrl) {

        //okHttp相关配置信息
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // 设置超时时间
        builder.connectTimeout(DEFAULT_TIME_OUT, TimeUnit.SECONDS);
        builder.writeTimeout(DEFAULT_READ_TIME_OUT, TimeUnit.SECONDS);
        builder.readTimeout(DEFAULT_READ_TIME_OUT, TimeUnit.SECONDS);

        // A line containing a common header keyword, "END" or "<--", or an empty line, is dropped
        // unless it contains "{", which marks it as response data to print. Any other line with
        // "{" is printed the same way, and the rest are printed after the urlName prefix.
        RetrofitHttpInterceptor loggingInterceptor = new RetrofitHttpInterceptor(new RetrofitHttpInterceptor.Logger() {
            @Override
            public void log(String message) {
                // 过滤常见头信息，含"{"的内容作为返回数据打印
                if (message.contains("Content-Type") || message.contains("Content-Length") || message.contains("END")
                        || message.contains("<--") || message.contains("Cache-Control") || message.contains("Pragma")
                        || message.contains("Expires") || message.contains("Vary") || message.contains("Server")
                        || message.contains("Set-Cookie") || message.contains("X-Powered-By") || message.contains("Date") || message.isEmpty()) {
                    if (message.contains("{")) {
                        MyLogger.dLog().e("返回:\n" + message);
                    }
                } else if (message.contains("{")) {
                    MyLogger.dLog().e("返回:\n" + message);
                } else {
                    MyLogger.dLog().e(urlName + ":" + message);
                }
            }
        });
        loggingInterceptor.setLevel(RetrofitHttpInterceptor.Level.BODY);
        builder.addInterceptor(loggingInterceptor);
        // A converter factory from the application wins if one is set; otherwise Gson is used.
        Converter.Factory converterFactory = BaseApplication.getInstance().getConverterFactory();
        if (converterFactory == null) {
            converterFactory = GsonConverterFactory.create();
        }
        mRetrofit = new Retrofit.Builder()
                .client(builder.build())    //设置okHttp配置
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())  //设置使用Rxjava
                .addConverterFactory(converterFactory)  //设置转换工厂
                .baseUrl(baseUrl)   //设置请求地址
                .build();
    }

    public static RetrofitApiUtil getInstance(String baseUrl) {
        // The argument matters only on the first call; later calls with another URL still get the
        // client built for the first.
        if (retrofitUtil == null) {
            retrofitUtil = new RetrofitApiUtil(baseUrl);
        }
        return retrofitUtil;
    }

    /**
     * 创建接口服务实例
     *
     * @param service
     * @param <T>     泛型
     * @return 使用的service
     */
    public <T> T create(Class<T> service) {
        return mRetrofit.create(service);
    }

    public <T> T create(Class<T> service, String urlName) {
        this.urlName = urlName;
        return create(service);
    }

    public <T> T request(final Class<T> service, String urlName) {
        // Same as the two-argument create: it updates the shared log label, then builds the proxy.
        this.urlName = urlName;
        return mRetrofit.create(service);
    }

}
