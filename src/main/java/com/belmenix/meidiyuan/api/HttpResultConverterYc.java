/*
 * Converts every response body into the declared return type while applying the server's status
 * convention. The body is read as text and checked for its status, and only a "200" status yields
 * the fully parsed payload. Status "500" broadcasts a login-jump event and fails the call. Any
 * other status yields an object holding just status and message. Request bodies are delegated to
 * Gson's standard converter.
 */
package com.belmenix.meidiyuan.api;

import android.text.TextUtils;

import com.belmenix.meidiyuan.bean.DyResponseObjBean;
import com.quavifen.module.Flag;
import com.quavifen.module.net.HttpException;
import com.quavifen.module.util.BaseEventData;
import com.quavifen.module.util.MyLogger;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class HttpResultConverterYc extends Converter.Factory {

    private static final String TAG = "HttpResultConverter";

    private final Gson mGson;

    private HttpResultConverterYc() {
        mGson = new Gson();
    }

    public static HttpResultConverterYc create() {
        return new HttpResultConverterYc();
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {

        return new BaseResponseBodyConverter<>(type);
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
        return GsonConverterFactory.create().requestBodyConverter(type, parameterAnnotations, methodAnnotations, retrofit);
    }

    private class BaseResponseBodyConverter<T> implements Converter<ResponseBody, T> {
        private Type mType;

        public BaseResponseBodyConverter(Type type) {
            mType = type;
        }

        @Override
        public T convert(ResponseBody value) {
            try {
                String json = value.string();
                MyLogger.dLog().e("返回数据:   \n" + json);
                /*自定义错误提示*/
                if (TextUtils.isEmpty(json)) {
                    throw new HttpException("请求服务器异常");
                }

                // Parsed here as the raw wrapper only to read status and message; the typed
                // payload is parsed again further down into mType.
                DyResponseObjBean<T> dyResponseObjBean = mGson.fromJson(json, DyResponseObjBean.class);
                //提示重新登录
                if (TextUtils.equals("500", dyResponseObjBean.getStatus())) {
                    EventBus.getDefault().post(new BaseEventData<>(Flag.Event.JUMP_LOGIN, dyResponseObjBean.getMessage()));
                    // The event is posted before throwing, so JUMP_LOGIN subscribers receive it
                    // even though this call ends in an error.
                    throw new ApiException(dyResponseObjBean.getStatus(), dyResponseObjBean.getMessage());
                }

                //请求结果
                if (!TextUtils.equals("200", dyResponseObjBean.getStatus())) {
                    //自定义特殊返回值对应修改
                    Map<String, String> dataMap = new HashMap<>();
                    // A missing status also lands here, since it does not equal "200". For
                    // {"status":"404","message":"x","data":{...}}, only
                    // {"status":"404","message":"x"} is parsed into mType, so the data part is
                    // dropped.
                    dataMap.put("status", dyResponseObjBean.getStatus());
                    dataMap.put("message", dyResponseObjBean.getMessage());
                    String statusJson = new Gson().toJson(dataMap);
                    JsonElement je = new JsonParser().parse(statusJson);
                    JsonObject jo = je.getAsJsonObject();
                    return mGson.fromJson(jo.toString(), mType);
                }

                return mGson.fromJson(json, mType);
            } catch (IOException e) {
                // Only a failed read of the body is rewrapped here. The HttpException thrown above
                // for an empty body is unchecked and passes straight out.
                throw new HttpException(e.getMessage());
            } finally {
                // The body is closed on every path, including the 500 and error-status exits.
                value.close();
            }
        }


    }

    class ApiException extends RuntimeException {
        ApiException(String code, String message) {
            super(message);
        }
    }
}
