/*
 * Application base that stores itself in a static field, reached through getInstance, and
 * initializes MMKV once at startup so key-value storage is ready before anything uses it.
 */
package com.quavifen.module.base;

import android.app.Application;

import com.tencent.mmkv.MMKV;

import retrofit2.Converter;

/**
 * 应用基类：由 App 提供接口地址、成功状态码、FileProvider、文件夹名和数据转换器
 */
public abstract class BaseApplication extends Application {

    private static BaseApplication baseApplication;

    public static BaseApplication getInstance() {
        return baseApplication;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // getInstance returns null until this line has run.
        baseApplication = this;
        //本地存储
        MMKV.initialize(this);
    }

    /**
     * 接口请求成功的状态码
     */
    public abstract String getStateSuccess();

    /**
     * 接口主地址，以 / 结尾
     */
    public abstract String getHostUrl();

    /**
     * FileProvider 的 authority
     */
    public abstract String getFileProvider();

    /**
     * 下载文件保存的文件夹名
     */
    public abstract String getFileFolderName();

    /**
     * Retrofit 数据转换器，返回 null 时使用 Gson
     */
    public abstract Converter.Factory getConverterFactory();
}
