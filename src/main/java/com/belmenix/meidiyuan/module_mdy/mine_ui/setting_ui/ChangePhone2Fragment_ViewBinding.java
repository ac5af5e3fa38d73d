/*
 * Connects ChangePhone2Fragment's two input fields, its send-code label and its next button to its
 * fields, and sends clicks on the label and the button to onViewClicked through debouncing
 * listeners. The edit fields are only assigned and get no listener. unbind clears all four fields
 * and removes both listeners, and it may be called only once.
 */
package com.belmenix.meidiyuan.module_mdy.mine_ui.setting_ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belmenix.meidiyuan.R;

public class ChangePhone2Fragment_ViewBinding implements Unbinder {
  private ChangePhone2Fragment target;

  private View view2131231690;

  private View view2131230882;

  public ChangePhone2Fragment_ViewBinding(final ChangePhone2Fragment target, View source) {
    this.target = target;

    View view;
    // Only the two clickable views are kept in fields, because only they carry listeners that
    // unbind must remove.
    target.mEdtNew = Utils.findRequiredViewAsType(source, R.id.edt_new, "field 'mEdtNew'", EditText.class);
    target.mEdtSms = Utils.findRequiredViewAsType(source, R.id.edt_sms, "field 'mEdtSms'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_send_sms, "field 'mTvSendSms' and method 'onViewClicked'");
    target.mTvSendSms = Utils.castView(view, R.id.tv_send_sms, "field 'mTvSendSms'", TextView.class);
    view2131231690 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_phone_next, "field 'mBtnPhoneNext' and method 'onViewClicked'");
    target.mBtnPhoneNext = Utils.castView(view, R.id.btn_phone_next, "field 'mBtnPhoneNext'", Button.class);
    view2131230882 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    ChangePhone2Fragment target = this.target;
    // Setting target to null first makes any later unbind call throw instead of clearing the
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEdtNew = null;
    target.mEdtSms = null;
    // Once this is null, countDownTimer callbacks return early through their null check on the
    // label.
    target.mTvSendSms = null;
    target.mBtnPhoneNext = null;

    view2131231690.setOnClickListener(null);
    view2131231690 = null;
    view2131230882.setOnClickListener(null);
    view2131230882 = null;
  }
}
