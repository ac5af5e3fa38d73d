package com.quavifen.module.base;

import android.os.Bundle;

/**
 * Activity 基类，与 FaAppBaseActivity 相同，另有 startFaAppContentNew
 */
public abstract class BaseActivity extends FaAppBaseActivity {

    /**
     * 打开新的页面容器 Activity
     *
     * @param className      目标 activity class
     * @param title          标题
     * @param targetFragment 目标fragment
     * @param bundle         需要传递的数据
     */
    public void startFaAppContentNew(Class<?> className, String title, Class<? extends FaAppContentFragment> targetFragment, Bundle bundle, int requestCode) {
        startFaAppContent(className, title, targetFragment, requestCode, bundle);
    }
}
