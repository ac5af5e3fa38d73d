/*
 * Creates a page fragment by reflection from its class name and arguments, and attaches the
 * page-start listener before returning it.
 */
package com.quavifen.module.widget;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.quavifen.module.base.FaAppContentFragment;

/**
 * 根据类名创建页面 fragment，并设置页面跳转监听
 */
public class FaAppFragmentFactory {

    public static FaAppContentFragment getFragment(Context context, String pagePath, Bundle args, FaAppContentFragment.OnFaPageStartListener listener) {
        // The class named by pagePath must extend FaAppContentFragment, or the cast throws
        // ClassCastException.
        FaAppContentFragment fragment = (FaAppContentFragment) Fragment.instantiate(context, pagePath, args);
        fragment.setFaAppPageOperateListener(listener);
        return fragment;
    }
}
