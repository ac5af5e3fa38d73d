/*
 * Connects MdyArticleFragment's four view fields to the views with the matching ids in its layout,
 * and clears them again on unbind. The constructor fills the fields, while unbind nulls them and
 * drops its own target reference.
 */
package com.belmenix.meidiyuan.module_mdy.main_ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belmenix.meidiyuan.R;
import com.belmenix.meidiyuan.widget.xtablayout.XTabLayout;
import com.quavifen.module.widget.FaAppTitleView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MdyArticleFragment_ViewBinding implements Unbinder {
    private MdyArticleFragment target;

    public MdyArticleFragment_ViewBinding(MdyArticleFragment target, View source) {
        this.target = target;
        target.mToolBar = Utils.findRequiredViewAsType(source, R.id.fa_title_bar, "field 'mToolBar'", FaAppTitleView.class);
        target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.xTab_layout, "field 'mTabLayout'", XTabLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_article, "field 'mRecyclerView'", RecyclerView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    }

    @Override
    public void unbind() {
        MdyArticleFragment target = this.target;
        // A second unbind finds target already null and throws, so each binding can be cleared
        // only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.mToolBar = null;
        target.mTabLayout = null;
        target.mRecyclerView = null;
        target.mRefreshLayout = null;
    }
}
