/*
 * Subclasses FragmentTabHost only to provide the constructor used for XML inflation, adding no
 * behaviour.
 */
package com.quavifen.module.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.fragment.app.FragmentTabHost;

/**
 * 底部导航 TabHost (布局 fa_main_activity 中的 fa_tab_host)
 */
public class FaFragmentTabHost extends FragmentTabHost {

    public FaFragmentTabHost(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
