/*
 * Binds SearchActivity's search input, history views, hot-keyword layout, tabs and pager from the
 * given root, and routes clicks on the clear-history icon to onViewClicked. Every field lookup
 * throws if its id is missing or has the wrong type. unbind clears all seven fields, detaches the
 * one click listener it set, and throws if run twice.
 */
package com.belmenix.meidiyuan.module_mdy.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belmenix.meidiyuan.R;
import com.belmenix.meidiyuan.widget.MdySearchInputView;
import com.belmenix.meidiyuan.widget.xtablayout.XTabLayout;
import com.google.android.flexbox.FlexboxLayout;

public class SearchActivity_ViewBinding implements Unbinder {
    private SearchActivity target;

    /**
     * Separate handle to the clear icon so its listener can still be removed after the activity
     * field is cleared.
     */
    private View viewClearLogView;

    public SearchActivity_ViewBinding(SearchActivity target) {
        // Uses the decor view, so ids are found anywhere in the window.
        this(target, target.getWindow().getDecorView());
    }

    public SearchActivity_ViewBinding(final SearchActivity target, View source) {
        this.target = target;

        target.mEdtFilterView = Utils.findRequiredViewAsType(source, R.id.edt_search_view, "field 'mEdtFilterView'", MdySearchInputView.class);
        target.mTvHistory = Utils.findRequiredViewAsType(source, R.id.tv_search_history, "field 'mTvHistory'", TextView.class);
        // Fetched untyped first because the same view serves as both the mViewClearLog field and a
        // click source.
        View view = Utils.findRequiredView(source, R.id.view_clear_log, "field 'mViewClearLog' and method 'onViewClicked'");
        target.mViewClearLog = Utils.castView(view, R.id.view_clear_log, "field 'mViewClearLog'", ImageView.class);
        viewClearLogView = view;
        // Debounced listener that forwards the clicked view, which onViewClicked checks by id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mFlexBoxLayout = Utils.findRequiredViewAsType(source, R.id.flex_box_layout, "field 'mFlexBoxLayout'", FlexboxLayout.class);
        target.mFlexHotLayout = Utils.findRequiredViewAsType(source, R.id.flex_hot_layout, "field 'mFlexHotLayout'", FlexboxLayout.class);
        target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", XTabLayout.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
    }

    @Override
    public void unbind() {
        SearchActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The null target marks a binding that was already cleared.
        this.target = null;

        target.mEdtFilterView = null;
        target.mTvHistory = null;
        target.mViewClearLog = null;
        target.mFlexBoxLayout = null;
        target.mFlexHotLayout = null;
        target.mTabLayout = null;
        target.mViewPager = null;

        viewClearLogView.setOnClickListener(null);
        viewClearLogView = null;
    }
}
