/*
 * Connects MyAddressFragment's three annotated fields to an inflated layout. Only the add button
 * gets a click listener, which forwards to onViewClicked. unbind nulls the fields, detaches that
 * listener, and throws if called a second time.
 */
package com.belmenix.meidiyuan.module_mdy.mine_ui.setting_ui;

import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belmenix.meidiyuan.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MyAddressFragment_ViewBinding implements Unbinder {
  private MyAddressFragment target;

  /**
   * Kept only so that unbind can remove the add button's listener.
   */
  private View mAddView;

  public MyAddressFragment_ViewBinding(final MyAddressFragment target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_add, "field 'mBtnAdd' and method 'onViewClicked'");
    target.mBtnAdd = Utils.castView(view, R.id.btn_add, "field 'mBtnAdd'", Button.class);
    mAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The refresh layout is bound as a field only; its listeners are set later by the fragment's
    // doBusiness.
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    MyAddressFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mBtnAdd = null;
    target.mRefreshLayout = null;

    // Detaching the listener breaks the button's reference to the fragment.
    mAddView.setOnClickListener(null);
    mAddView = null;
  }
}
