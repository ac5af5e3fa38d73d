/*
 * Fills MyScoreListFragment's two view fields from the inflated layout and clears them again on
 * unbind. findRequiredViewAsType throws when an id is missing or has the wrong type, so a layout
 * change fails at bind time and not later on a null field.
 */
package com.belmenix.meidiyuan.module_mdy.mine_ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belmenix.meidiyuan.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MyScoreListFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by the first unbind; a second unbind finds null and throws.
     */
    private MyScoreListFragment target;

    public MyScoreListFragment_ViewBinding(MyScoreListFragment target, View source) {
        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    }

    @Override
    public void unbind() {
        MyScoreListFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.mRefreshLayout = null;
    }
}
