/*
 * Connects ChangePwFragment to its layout. The constructor finds each input field, the visibility
 * checkbox, the send view and the submit button, and casts each one to the type of its field. The
 * send view and the submit button both route taps through debounced listeners to onViewClicked,
 * which tells them apart by id. unbind nulls all seven view fields and removes both listeners, and
 * a second call throws.
 */
package com.belmenix.meidiyuan.module_mdy.mine_ui.setting_ui;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belmenix.meidiyuan.R;

public class ChangePwFragment_ViewBinding implements Unbinder {
  private ChangePwFragment target;

  /**
   * Reference kept only so unbind can detach the send view's listener.
   */
  private View view7f0803ca;

  /**
   * Reference kept only so unbind can detach the submit button's listener.
   */
  private View view7f0800a3;

  public ChangePwFragment_ViewBinding(final ChangePwFragment target, View source) {
    this.target = target;

    View view;
    target.mEdtPhone = Utils.findRequiredViewAsType(source, R.id.edt_phone, "field 'mEdtPhone'", EditText.class);
    target.mEdtSms = Utils.findRequiredViewAsType(source, R.id.edt_sms, "field 'mEdtSms'", EditText.class);
    // A plain lookup followed by a cast lets the same view serve as both the field and the
    // listener target.
    view = Utils.findRequiredView(source, R.id.tv_send_sms, "field 'mTvSendSms' and method 'onViewClicked'");
    target.mTvSendSms = Utils.castView(view, R.id.tv_send_sms, "field 'mTvSendSms'", TextView.class);
    view7f0803ca = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // These three views get no listener. The fragment reads the password fields on submit and
    // listens to the checkbox itself.
    target.mEdtPassword1 = Utils.findRequiredViewAsType(source, R.id.edt_password1, "field 'mEdtPassword1'", EditText.class);
    target.mPwCheckBox = Utils.findRequiredViewAsType(source, R.id.pw_checkBox, "field 'mPwCheckBox'", CheckBox.class);
    target.mEdtPassword2 = Utils.findRequiredViewAsType(source, R.id.edt_password2, "field 'mEdtPassword2'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'mBtnSubmit' and method 'onViewClicked'");
    target.mBtnSubmit = Utils.castView(view, R.id.btn_submit, "field 'mBtnSubmit'", Button.class);
    view7f0800a3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    ChangePwFragment target = this.target;
    // Clearing target first means repeated unbind calls fail fast instead of nulling fields twice.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    // Nulling these fields makes the fragment's countdown callbacks return early after unbind.
    target.mEdtPhone = null;
    target.mEdtSms = null;
    target.mTvSendSms = null;
    target.mEdtPassword1 = null;
    target.mPwCheckBox = null;
    target.mEdtPassword2 = null;
    target.mBtnSubmit = null;

    // Removing the listeners stops taps on retained views from reaching the fragment after unbind.
    view7f0803ca.setOnClickListener(null);
    view7f0803ca = null;
    view7f0800a3.setOnClickListener(null);
    view7f0800a3 = null;
  }
}
