/*
 * At NONE, the default, requests pass through without any logging. At BODY, everything is written
 * through the supplied Logger. A network failure is logged and then rethrown, so callers still
 * receive the IOException.
 */
package com.quavifen.module.net_api;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.concurrent.TimeUnit;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;

/**
 * 请求日志：BODY 级别时逐行输出请求行、请求头、请求体，以及返回行、返回头和返回内容
 */
class RetrofitHttpInterceptor implements Interceptor {

    private static final Charset UTF8 = Charset.forName("UTF-8");

    enum Level {
        NONE,
        BODY
    }

    interface Logger {
        void log(String message);
    }

    private final Logger logger;
    /**
     * volatile, so a level set on one thread is seen by calls running on OkHttp's threads.
     */
    private volatile Level level = Level.NONE;

    RetrofitHttpInterceptor(Logger logger) {
        this.logger = logger;
    }

    RetrofitHttpInterceptor setLevel(Level level) {
        this.level = level;
        return this;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        if (level == Level.NONE) {
            return chain.proceed(request);
        }

        RequestBody requestBody = request.body();
        logger.log("--> " + request.method() + " " + request.url());
        logHeaders(request.headers());
        if (requestBody != null) {
            if (requestBody.contentType() != null) {
                logger.log("Content-Type: " + requestBody.contentType());
            }
            if (isText(requestBody.contentType())) {
                Buffer buffer = new Buffer();
                // The body is written into a separate buffer only for logging; the request itself
                // is still sent from requestBody.
                requestBody.writeTo(buffer);
                logger.log("");
                logger.log(buffer.readString(charsetOf(requestBody.contentType())));
            }
        }
        logger.log("--> END " + request.method());

        long startNs = System.nanoTime();
        Response response;
        try {
            response = chain.proceed(request);
        } catch (IOException e) {
            logger.log("<-- HTTP FAILED: " + e);
            throw e;
        }
        long tookMs = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - startNs);

        ResponseBody responseBody = response.body();
        logger.log("<-- " + response.code() + " " + response.message() + " " + response.request().url() + " (" + tookMs + "ms)");
        logHeaders(response.headers());
        if (responseBody != null && isText(responseBody.contentType())) {
            // 读入缓冲但不消耗，返回内容仍交给后续解析
            BufferedSource source = responseBody.source();
            // Long.MAX_VALUE asks for everything up to the end of the stream, so the whole
            // response body is held in memory here before it is logged.
            source.request(Long.MAX_VALUE);
            Buffer buffer = source.buffer();
            logger.log("");
            logger.log(buffer.clone().readString(charsetOf(responseBody.contentType())));
        }
        logger.log("<-- END HTTP");
        return response;
    }

    private void logHeaders(Headers headers) {
        for (int i = 0; i < headers.size(); i++) {
            logger.log(headers.name(i) + ": " + headers.value(i));
        }
    }

    /**
     * 没有类型或文本、json、xml、表单类型时输出内容，文件和 multipart 不输出
     */
    private boolean isText(MediaType contentType) {
        // A missing type counts as text. Example: "application/json; charset=utf-8" has the
        // subtype json and is logged; "multipart/form-data" and "image/png" are not logged.
        if (contentType == null) {
            return true;
        }
        String subtype = contentType.subtype().toLowerCase();
        return "text".equals(contentType.type()) || subtype.contains("json") || subtype.contains("xml")
                || subtype.contains("x-www-form-urlencoded") || subtype.contains("html");
    }

    private Charset charsetOf(MediaType contentType) {
        // Uses the charset parameter when present and UTF-8 otherwise. For example, "text/plain;
        // charset=GBK" is decoded as GBK and "application/json" as UTF-8.
        return contentType == null ? UTF8 : contentType.charset(UTF8);
    }
}
