/*
 * Base for list adapters that takes its context from the application instance and installs an
 * empty-state layout chosen by the subclass. Subclasses also get helpers that blank out null-like
 * strings before display.
 */
package com.quavifen.module.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.quavifen.module.base.BaseApplication;

import java.util.List;

/**
 * @Describe 快速RecycleView.adapter
 */
public abstract class FaAppBaseQuickAdapter<T> extends BaseQuickAdapter<T, BaseViewHolder> {

    /**
     * Set from the application instance in both constructors, so it is ready before any item is
     * bound.
     */
    protected Context mContext;

    public FaAppBaseQuickAdapter(int layoutResId, List<T> data) {
        super(layoutResId, data);
        initConfig();
    }

    public FaAppBaseQuickAdapter(int data) {
        super(data);
        initConfig();
    }


    //初始化上下文和空布局
    private void initConfig() {
        mContext = BaseApplication.getInstance();
        // A layout id of 0 means no empty view; any other id is inflated without a parent and set
        // as the adapter's empty view.
        if (getEmptyView() != 0)
            setEmptyView(LayoutInflater.from(mContext).inflate(getEmptyView(), null));
    }

    //空布局
    protected abstract int getEmptyView();


    //去除null字符串
    protected String sNul(String str) {
        if (TextUtils.isEmpty(str) || TextUtils.equals("null", str)) {
            return "";
        } else {
            return str;
        }
    }

    //去除null和.00字符串
    protected String sNul0(String str) {
        if (TextUtils.isEmpty(str) || TextUtils.equals("null", str)) {
            return "";
        } else {
            // Only an exact ".00" suffix is trimmed, so "12.00" becomes "12" while "12.50" and
            // "12.0" stay unchanged.
            return str.endsWith(".00") ? (str.substring(0, str.length() - 3)) : str;
        }
    }

}
