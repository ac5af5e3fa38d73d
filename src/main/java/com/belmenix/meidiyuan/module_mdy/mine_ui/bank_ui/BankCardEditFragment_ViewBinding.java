/*
 * Connects BankCardEditFragment's annotated fields and click handler to the views under a given
 * root view, and later undoes that connection. The constructor looks up each required id in
 * source, casts the view to the field's type and stores it on the target. Five of the views also
 * get a DebouncingOnClickListener that forwards the clicked view to onViewClicked, whose switch on
 * the view id picks the action. unbind clears the target's fields and detaches the listeners, and
 * throws IllegalStateException if called a second time.
 */
package com.belmenix.meidiyuan.module_mdy.mine_ui.bank_ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belmenix.meidiyuan.R;

public class BankCardEditFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields are filled; unbind sets it to null, and a null target marks the bindings
   * as already cleared.
   */
  private BankCardEditFragment target;

  /**
   * The five clickable views are kept here so unbind can remove their listeners after the target's
   * fields are nulled.
   */
  private View bankNameView;

  private View bankProvinceView;

  private View bankCityView;

  private View sendSmsView;

  private View submitView;

  public BankCardEditFragment_ViewBinding(final BankCardEditFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws an exception naming the field when the id is missing or the
    // view has another type, instead of leaving the field null.
    target.mEdtRealName = Utils.findRequiredViewAsType(source, R.id.edt_realName, "field 'mEdtRealName'", EditText.class);
    target.mEdtIdCard = Utils.findRequiredViewAsType(source, R.id.edt_idCard, "field 'mEdtIdCard'", EditText.class);
    target.mEdtBankCard = Utils.findRequiredViewAsType(source, R.id.edt_bankCard, "field 'mEdtBankCard'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_bankName, "field 'mTvBankName' and method 'onViewClicked'");
    target.mTvBankName = Utils.castView(view, R.id.tv_bankName, "field 'mTvBankName'", TextView.class);
    bankNameView = view;
    // DebouncingOnClickListener ignores clicks that arrive too soon after a previous one, so a
    // quick double tap starts the action once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_bankProvince, "field 'mTvBankProvince' and method 'onViewClicked'");
    target.mTvBankProvince = Utils.castView(view, R.id.tv_bankProvince, "field 'mTvBankProvince'", TextView.class);
    bankProvinceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_bankCity, "field 'mTvBankCity' and method 'onViewClicked'");
    target.mTvBankCity = Utils.castView(view, R.id.tv_bankCity, "field 'mTvBankCity'", TextView.class);
    bankCityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mEdtBankPhone = Utils.findRequiredViewAsType(source, R.id.edt_bankPhone, "field 'mEdtBankPhone'", EditText.class);
    target.mEdtCode = Utils.findRequiredViewAsType(source, R.id.edt_code, "field 'mEdtCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_send_sms, "field 'mTvSendSms' and method 'onViewClicked'");
    target.mTvSendSms = Utils.castView(view, R.id.tv_send_sms, "field 'mTvSendSms'", TextView.class);
    sendSmsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'mBtnSubmit' and method 'onViewClicked'");
    target.mBtnSubmit = Utils.castView(view, R.id.btn_submit, "field 'mBtnSubmit'", Button.class);
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    BankCardEditFragment target = this.target;
    // A second unbind finds target already null and throws instead of touching released views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEdtRealName = null;
    target.mEdtIdCard = null;
    target.mEdtBankCard = null;
    target.mTvBankName = null;
    target.mTvBankProvince = null;
    target.mTvBankCity = null;
    target.mEdtBankPhone = null;
    target.mEdtCode = null;
    target.mTvSendSms = null;
    target.mBtnSubmit = null;

    // Removing the listeners drops the views' references back to the fragment held by the
    // forwarding callbacks.
    bankNameView.setOnClickListener(null);
    bankNameView = null;
    bankProvinceView.setOnClickListener(null);
    bankProvinceView = null;
    bankCityView.setOnClickListener(null);
    bankCityView = null;
    sendSmsView.setOnClickListener(null);
    sendSmsView = null;
    submitView.setOnClickListener(null);
    submitView = null;
  }
}
