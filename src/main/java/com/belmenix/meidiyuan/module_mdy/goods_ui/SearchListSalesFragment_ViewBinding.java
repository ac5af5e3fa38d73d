/*
 * Connects a SearchListSalesFragment to its view tree by finding the required recycler view and
 * refresh layout into its fields; a missing id or wrong type throws IllegalStateException, and
 * unbind, allowed once, nulls both fields again.
 */
package com.belmenix.meidiyuan.module_mdy.goods_ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belmenix.meidiyuan.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class SearchListSalesFragment_ViewBinding implements Unbinder {
  private SearchListSalesFragment target;

  public SearchListSalesFragment_ViewBinding(SearchListSalesFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    SearchListSalesFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes any later unbind call throw at the check above.
    this.target = null;

    target.mRecyclerView = null;
    target.mRefreshLayout = null;
  }
}
