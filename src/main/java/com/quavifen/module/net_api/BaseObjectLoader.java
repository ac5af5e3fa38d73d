/*
 * Helpers for subclasses that issue network calls: thread placement for RxJava observables,
 * conversion of parameter maps into a Gson JsonObject or a multipart form body, and a log hook.
 * The methods share no state, and each call builds its own Gson, parser or body builder.
 */
package com.quavifen.module.net_api;

import com.quavifen.module.util.MyLogger;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class BaseObjectLoader {
    protected <T> Observable<T> observe(Observable<T> observable) {
        // Work and disposal run on the IO scheduler, and results arrive on the Android main
        // thread, so subscribers may touch views.
        return observable.subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    protected <T> Observable<T> observeThread(Observable<T> observable) {
        // The reverse arrangement: subscription happens on the main thread and downstream events
        // arrive on the IO scheduler, so subscribers must not touch views.
        return observable.subscribeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .observeOn(Schedulers.io());
    }

    /**
     * map转成json
     */
    public JsonObject paramToJson(HashMap<String, Object> map) {
        if (map!= null){
            // The map is serialized with Gson and parsed back into a tree; a null map gives an
            // empty object, not null.
            return new JsonParser().parse(new Gson().toJson(map)).getAsJsonObject();
        }else {
            return new JsonObject();
        }
    }

    public JsonObject paramToJson(ConcurrentHashMap<String, Object> map) {
        if (map!= null){
            return new JsonParser().parse(new Gson().toJson(map)).getAsJsonObject();
        }else {
            return new JsonObject();
        }
    }

    /**
     * map转成表单请求体，跳过值为null的项
     */
    protected RequestBody paramToBody(HashMap<String, Object> params) {
        // A null map throws at the keySet loop. Null values are skipped and the rest are sent as
        // toString text, so {a=1, b=null} gives a single part, a=1.
        MultipartBody.Builder builder = new MultipartBody.Builder();
        Object val;
        for (String key : params.keySet()) {
            val = params.get(key);
            if (val != null) {
                builder.addFormDataPart(key, val.toString());
            }
        }
        return builder.setType(MultipartBody.FORM).build();
    }

    private MultipartBody.Part getFileBody(File file) {
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/octet-stream"), file);
        return MultipartBody.Part.createFormData("image", file.getName(), requestBody);
    }

    protected void showLog(String result) {
        // The text is written at error level, whatever its content.
        MyLogger.dLog().e(result);
    }
}
