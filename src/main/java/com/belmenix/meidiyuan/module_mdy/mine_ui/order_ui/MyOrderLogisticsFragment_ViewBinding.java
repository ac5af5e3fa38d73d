/*
 * Connects MyOrderLogisticsFragment's five annotated fields to views in its layout. The
 * constructor looks up each required view by id and casts it to the field's type, and unbind
 * clears those fields. No click listeners are attached, so unbind only has to release view
 * references.
 */
package com.belmenix.meidiyuan.module_mdy.mine_ui.order_ui;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belmenix.meidiyuan.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MyOrderLogisticsFragment_ViewBinding implements Unbinder {
  private MyOrderLogisticsFragment target;

  /**
   * Each lookup requires its view and the declared type, so the layout must contain all five ids
   * with matching widget types.
   */
  public MyOrderLogisticsFragment_ViewBinding(MyOrderLogisticsFragment target, View source) {
    this.target = target;

    target.mTvExpressName = Utils.findRequiredViewAsType(source, R.id.tv_express_name, "field 'mTvExpressName'", TextView.class);
    target.mTvExpressCode = Utils.findRequiredViewAsType(source, R.id.tv_express_code, "field 'mTvExpressCode'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_express, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mTvExpressState = Utils.findRequiredViewAsType(source, R.id.tv_express_state, "field 'mTvExpressState'", TextView.class);
  }

  @Override
  public void unbind() {
    MyOrderLogisticsFragment target = this.target;
    // Only one unbind is allowed; after the first, target is null and a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvExpressName = null;
    target.mTvExpressCode = null;
    target.mRecyclerView = null;
    target.mRefreshLayout = null;
    target.mTvExpressState = null;
  }
}
