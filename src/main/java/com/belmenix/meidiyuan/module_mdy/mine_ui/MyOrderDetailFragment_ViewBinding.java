/*
 * Connects the order detail fragment's fields to the views in its inflated layout and clears them
 * again. The constructor looks up each id in source, requires it to be present and of the declared
 * type, and assigns it to the matching field on target. The cancel and finish views also get click
 * listeners that forward to onViewClicked, and they are kept here so unbind can detach them.
 * unbind nulls every field and listener, and it can run only once.
 */
package com.belmenix.meidiyuan.module_mdy.mine_ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belmenix.meidiyuan.R;

public class MyOrderDetailFragment_ViewBinding implements Unbinder {
  private MyOrderDetailFragment target;

  /**
   * Holds the tv_order_cancel view so unbind can remove its click listener.
   */
  private View view7f0803a8;

  /**
   * Holds the tv_order_finish view for the same purpose.
   */
  private View view7f0803a9;

  public MyOrderDetailFragment_ViewBinding(final MyOrderDetailFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup fails with the quoted field description if the id is missing or the view has
    // another type, so the layout must contain every one of these ids.
    target.mTvOrderSn = Utils.findRequiredViewAsType(source, R.id.tv_order_sn, "field 'mTvOrderSn'", TextView.class);
    target.mTvOrderState = Utils.findRequiredViewAsType(source, R.id.tv_order_state, "field 'mTvOrderState'", TextView.class);
    target.mItemTvName = Utils.findRequiredViewAsType(source, R.id.item_tv_name, "field 'mItemTvName'", TextView.class);
    target.mTvAddressInfo = Utils.findRequiredViewAsType(source, R.id.tv_address_info, "field 'mTvAddressInfo'", TextView.class);
    target.mRecyclerGoods = Utils.findRequiredViewAsType(source, R.id.recycler_goods, "field 'mRecyclerGoods'", RecyclerView.class);
    target.mTvTotalOrder = Utils.findRequiredViewAsType(source, R.id.tv_total_order, "field 'mTvTotalOrder'", TextView.class);
    target.mTvOrderTime = Utils.findRequiredViewAsType(source, R.id.tv_order_time, "field 'mTvOrderTime'", TextView.class);
    target.mTvStateCancel = Utils.findRequiredViewAsType(source, R.id.tv_state_cancel, "field 'mTvStateCancel'", TextView.class);
    target.mTvStatePay = Utils.findRequiredViewAsType(source, R.id.tv_state_pay, "field 'mTvStatePay'", TextView.class);
    target.mLayoutStatePay = Utils.findRequiredViewAsType(source, R.id.layout_state_pay, "field 'mLayoutStatePay'", LinearLayout.class);
    target.mTvStateSend = Utils.findRequiredViewAsType(source, R.id.tv_state_send, "field 'mTvStateSend'", TextView.class);
    target.mLayoutStateSend = Utils.findRequiredViewAsType(source, R.id.layout_state_send, "field 'mLayoutStateSend'", LinearLayout.class);
    target.mTvStateReceive = Utils.findRequiredViewAsType(source, R.id.tv_state_receive, "field 'mTvStateReceive'", TextView.class);
    target.mLayoutStateReceive = Utils.findRequiredViewAsType(source, R.id.layout_state_receive, "field 'mLayoutStateReceive'", LinearLayout.class);
    // The cancel and finish views are found first and then cast, because the view itself is also
    // needed for the listener.
    view = Utils.findRequiredView(source, R.id.tv_order_cancel, "field 'mTvCancel' and method 'onViewClicked'");
    target.mTvCancel = Utils.castView(view, R.id.tv_order_cancel, "field 'mTvCancel'", TextView.class);
    view7f0803a8 = view;
    // The debouncing listener filters rapid repeat clicks before calling onViewClicked with the
    // clicked view, whose id picks the branch.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_order_finish, "field 'mTvFinish' and method 'onViewClicked'");
    target.mTvFinish = Utils.castView(view, R.id.tv_order_finish, "field 'mTvFinish'", TextView.class);
    view7f0803a9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MyOrderDetailFragment target = this.target;
    // A second unbind throws, because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clears the reference first, so the fragment is no longer held even if a later step fails.
    this.target = null;

    target.mTvOrderSn = null;
    target.mTvOrderState = null;
    target.mItemTvName = null;
    target.mTvAddressInfo = null;
    target.mRecyclerGoods = null;
    target.mTvTotalOrder = null;
    target.mTvOrderTime = null;
    target.mTvStateCancel = null;
    target.mTvStatePay = null;
    target.mLayoutStatePay = null;
    target.mTvStateSend = null;
    target.mLayoutStateSend = null;
    target.mTvStateReceive = null;
    target.mLayoutStateReceive = null;
    target.mTvCancel = null;
    target.mTvFinish = null;

    // Detaches the listeners, which hold target, before the stored views are dropped.
    view7f0803a8.setOnClickListener(null);
    view7f0803a8 = null;
    view7f0803a9.setOnClickListener(null);
    view7f0803a9 = null;
  }
}
