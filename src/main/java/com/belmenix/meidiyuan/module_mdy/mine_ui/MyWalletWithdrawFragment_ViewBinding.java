/*
 * Wires MyWalletWithdrawFragment's six view fields by id. Clicks on the bank info, all-balance and
 * submit views go to onViewClicked through DebouncingOnClickListener, which drops repeat clicks
 * that come in quick succession. Those three clickable views are also kept in fields of their own.
 * On unbind the fragment's fields are cleared and their click listeners are removed.
 */
package com.belmenix.meidiyuan.module_mdy.mine_ui;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belmenix.meidiyuan.R;

public class MyWalletWithdrawFragment_ViewBinding implements Unbinder {
  private MyWalletWithdrawFragment target;

  private View tvBankInfoView;
  private View tvAllWholeView;
  private View tvSubmitView;

  public MyWalletWithdrawFragment_ViewBinding(final MyWalletWithdrawFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is absent and castView checks the type. The same view
    // then gets the click listener and is remembered for unbind.
    view = Utils.findRequiredView(source, R.id.tv_bank_info, "field 'mTvBankInfo' and method 'onViewClicked'");
    target.mTvBankInfo = Utils.castView(view, R.id.tv_bank_info, "field 'mTvBankInfo'", TextView.class);
    tvBankInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Views without a click handler are found and type-checked in one findRequiredViewAsType call.
    target.mEdtMoney = Utils.findRequiredViewAsType(source, R.id.edt_money, "field 'mEdtMoney'", EditText.class);
    target.mTvAmountHave = Utils.findRequiredViewAsType(source, R.id.tv_amount_have, "field 'mTvAmountHave'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_all_whole, "field 'mTvAllWhole' and method 'onViewClicked'");
    target.mTvAllWhole = Utils.castView(view, R.id.tv_all_whole, "field 'mTvAllWhole'", TextView.class);
    tvAllWholeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_submit, "field 'mTvSubmit' and method 'onViewClicked'");
    target.mTvSubmit = Utils.castView(view, R.id.tv_submit, "field 'mTvSubmit'", TextView.class);
    tvSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mTvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'mTvDesc'", TextView.class);
  }

  @Override
  public void unbind() {
    MyWalletWithdrawFragment target = this.target;
    // Guards against a second unbind, since the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvBankInfo = null;
    target.mEdtMoney = null;
    target.mTvAmountHave = null;
    target.mTvAllWhole = null;
    target.mTvSubmit = null;
    target.mTvDesc = null;

    // Removing the listeners means these views no longer hold the fragment through the listener
    // closures.
    tvBankInfoView.setOnClickListener(null);
    tvBankInfoView = null;
    tvAllWholeView.setOnClickListener(null);
    tvAllWholeView = null;
    tvSubmitView.setOnClickListener(null);
    tvSubmitView = null;
  }
}
