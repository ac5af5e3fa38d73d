/*
 * Connects an OrderPreviewFragment to a view tree it is given. The constructor finds the address,
 * list, price, submit and three payment views by id, assigns them to the fragment's fields, and
 * hooks the five tappable ones to the fragment's single onViewClicked through debounced listeners.
 * The tappable views are also kept here so unbind, which may run only once, can detach their
 * listeners after nulling the fragment's fields.
 */
package com.belmenix.meidiyuan.module_mdy.goods_ui;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belmenix.meidiyuan.R;

public class OrderPreviewFragment_ViewBinding implements Unbinder {
  /**
   * Set to null on unbind; a null value marks the bindings as already cleared.
   */
  private OrderPreviewFragment target;

  /**
   * This and the four view fields after it exist only to let unbind remove their click listeners.
   */
  private View llAddressView;

  private View btnSubmitOrderView;

  private View tvPayWxView;

  private View tvPayAlView;

  private View tvPayScoreView;

  /**
   * There is no decor-view constructor here, so the caller must pass the fragment's inflated root;
   * any id missing from it throws IllegalStateException naming the field.
   */
  public OrderPreviewFragment_ViewBinding(final OrderPreviewFragment target, View source) {
    this.target = target;

    View view;
    target.mTvAdrUser = Utils.findRequiredViewAsType(source, R.id.tv_adr_user, "field 'mTvAdrUser'", TextView.class);
    target.mTvAdrInfo = Utils.findRequiredViewAsType(source, R.id.tv_adr_info, "field 'mTvAdrInfo'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_address, "field 'mLlAddress' and method 'onViewClicked'");
    target.mLlAddress = Utils.castView(view, R.id.ll_address, "field 'mLlAddress'", LinearLayout.class);
    llAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mTvTotalPrice = Utils.findRequiredViewAsType(source, R.id.tv_total_price, "field 'mTvTotalPrice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_submit_order, "field 'mBtnSubmitOrder' and method 'onViewClicked'");
    target.mBtnSubmitOrder = Utils.castView(view, R.id.btn_submit_order, "field 'mBtnSubmitOrder'", Button.class);
    btnSubmitOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The three payment options share onViewClicked with the address row and submit button, and
    // that method receives only the tapped view to tell which was chosen.
    view = Utils.findRequiredView(source, R.id.tv_pay_wx, "field 'mTvPayWx' and method 'onViewClicked'");
    target.mTvPayWx = Utils.castView(view, R.id.tv_pay_wx, "field 'mTvPayWx'", TextView.class);
    tvPayWxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_pay_al, "field 'mTvPayAl' and method 'onViewClicked'");
    target.mTvPayAl = Utils.castView(view, R.id.tv_pay_al, "field 'mTvPayAl'", TextView.class);
    tvPayAlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_pay_score, "field 'mTvPayScore' and method 'onViewClicked'");
    target.mTvPayScore = Utils.castView(view, R.id.tv_pay_score, "field 'mTvPayScore'", TextView.class);
    tvPayScoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    OrderPreviewFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvAdrUser = null;
    target.mTvAdrInfo = null;
    target.mLlAddress = null;
    target.mRecyclerView = null;
    target.mTvTotalPrice = null;
    target.mBtnSubmitOrder = null;
    target.mTvPayWx = null;
    target.mTvPayAl = null;
    target.mTvPayScore = null;

    // Detaching the listeners drops their captured reference to the fragment. The fragment fields
    // were already nulled above, and target was cleared first so a second call throws.
    llAddressView.setOnClickListener(null);
    llAddressView = null;
    btnSubmitOrderView.setOnClickListener(null);
    btnSubmitOrderView = null;
    tvPayWxView.setOnClickListener(null);
    tvPayWxView = null;
    tvPayAlView.setOnClickListener(null);
    tvPayAlView = null;
    tvPayScoreView.setOnClickListener(null);
    tvPayScoreView = null;
  }
}
