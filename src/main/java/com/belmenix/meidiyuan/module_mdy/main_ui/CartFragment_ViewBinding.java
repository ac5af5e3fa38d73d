/*
 * Connects the cart fragment's fields to views found by id in the given root. Clicks on the
 * select-all, delete, submit and edit views are routed to the fragment's onViewClicked. Each
 * clickable view is kept in its own field so unbind can remove its listener. Unbind then nulls
 * every bound field and the target, and a second call throws.
 */
package com.belmenix.meidiyuan.module_mdy.main_ui;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belmenix.meidiyuan.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class CartFragment_ViewBinding implements Unbinder {
  private CartFragment target;

  /**
   * Held only so unbind can detach the listener from the same view.
   */
  private View tvAllClickView;
  private View btnDeleteClickView;
  private View btnSubmitOrderClickView;
  private View tvCartEdtClickView;

  public CartFragment_ViewBinding(final CartFragment target, View source) {
    this.target = target;

    // Required lookups: a missing view, or one of another type, fails here with the quoted field
    // name in the message.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_all, "field 'mTvAll' and method 'onViewClicked'");
    target.mTvAll = Utils.castView(view, R.id.tv_all, "field 'mTvAll'", TextView.class);
    tvAllClickView = view;
    // Debounced, so a repeat tap that arrives before the first is handled is dropped. Every tapped
    // id goes to the same onViewClicked switch.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvTotalPrice = Utils.findRequiredViewAsType(source, R.id.tv_total_price, "field 'mTvTotalPrice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_delete, "field 'mBtnDelete' and method 'onViewClicked'");
    target.mBtnDelete = Utils.castView(view, R.id.btn_delete, "field 'mBtnDelete'", Button.class);
    btnDeleteClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_submit_order, "field 'mBtnSubmitOrder' and method 'onViewClicked'");
    target.mBtnSubmitOrder = Utils.castView(view, R.id.btn_submit_order, "field 'mBtnSubmitOrder'", Button.class);
    btnSubmitOrderClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cart_edt, "field 'mTvCartEdt' and method 'onViewClicked'");
    target.mTvCartEdt = Utils.castView(view, R.id.tv_cart_edt, "field 'mTvCartEdt'", TextView.class);
    tvCartEdtClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CartFragment target = this.target;
    // The target field doubles as the bound flag: null means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mRefreshLayout = null;
    target.mTvAll = null;
    target.mTvTotalPrice = null;
    target.mBtnDelete = null;
    target.mBtnSubmitOrder = null;
    target.mTvCartEdt = null;

    // Listeners are detached so the views no longer reference the fragment after unbinding.
    tvAllClickView.setOnClickListener(null);
    tvAllClickView = null;
    btnDeleteClickView.setOnClickListener(null);
    btnDeleteClickView = null;
    btnSubmitOrderClickView.setOnClickListener(null);
    btnSubmitOrderClickView = null;
    tvCartEdtClickView.setOnClickListener(null);
    tvCartEdtClickView = null;
  }
}
