/*
 * Connects ChangePhoneFragment to its layout. The constructor looks up the two input fields, the
 * send view and the next button, and casts each one to the type of its field. Both clickable views
 * get debounced listeners that call onViewClicked. unbind clears the fragment's view fields and
 * detaches those listeners, and it can run only once.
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

public class ChangePhoneFragment_ViewBinding implements Unbinder {
  private ChangePhoneFragment target;

  /**
   * Keeps the send view so unbind can remove its listener after the fragment's field has been
   * cleared.
   */
  private View view7f0803ca;

  private View view7f0800a2;

  public ChangePhoneFragment_ViewBinding(final ChangePhoneFragment target, View source) {
    this.target = target;

    View view;
    target.mEdtPhone = Utils.findRequiredViewAsType(source, R.id.edt_phone, "field 'mEdtPhone'", EditText.class);
    target.mEdtSms = Utils.findRequiredViewAsType(source, R.id.edt_sms, "field 'mEdtSms'", EditText.class);
    // A plain lookup is used here because the same view is needed both for the field and for the
    // listener.
    view = Utils.findRequiredView(source, R.id.tv_send_sms, "field 'mTvSendSms' and method 'onViewClicked'");
    target.mTvSendSms = Utils.castView(view, R.id.tv_send_sms, "field 'mTvSendSms'", TextView.class);
    view7f0803ca = view;
    // The debouncing listener passes the tapped view to onViewClicked, which switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_phone_next, "field 'mBtnPhoneNext' and method 'onViewClicked'");
    target.mBtnPhoneNext = Utils.castView(view, R.id.btn_phone_next, "field 'mBtnPhoneNext'", Button.class);
    view7f0800a2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    ChangePhoneFragment target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    // Fields are cleared before listeners are detached. The countdown callbacks depend on
    // mTvSendSms becoming null.
    target.mEdtPhone = null;
    target.mEdtSms = null;
    target.mTvSendSms = null;
    target.mBtnPhoneNext = null;

    view7f0803ca.setOnClickListener(null);
    view7f0803ca = null;
    view7f0800a2.setOnClickListener(null);
    view7f0800a2 = null;
  }
}
