/*
 * Connects LoginForgotActivity's @BindView fields to views found in a given view tree, looking
 * each one up by id and checking its type. It attaches debounced click listeners to the send-code
 * and reset views, and both forward to the activity's onViewClicked. unbind reverses all of this
 * and may be called only once.
 */
package com.belmenix.meidiyuan.module_mdy.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belmenix.meidiyuan.R;
import com.quavifen.module.widget.FaAppTitleView;

public class LoginForgotActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind. A null value marks the bindings as already cleared.
   */
  private LoginForgotActivity target;

  /**
   * Both clickable views are kept so that unbind can remove their listeners.
   */
  private View tvSendSmsView;
  private View tvGoResetView;

  public LoginForgotActivity_ViewBinding(LoginForgotActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  public LoginForgotActivity_ViewBinding(final LoginForgotActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing or the view has the wrong type, and the
    // error message names the field.
    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.fa_title_view, "field 'mToolBar'", FaAppTitleView.class);
    target.mEdtAccount = Utils.findRequiredViewAsType(source, R.id.edt_account, "field 'mEdtAccount'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_send_sms, "field 'mTvSendSms' and method 'onViewClicked'");
    target.mTvSendSms = Utils.castView(view, R.id.tv_send_sms, "field 'mTvSendSms'", TextView.class);
    tvSendSmsView = view;
    // ButterKnife's DebouncingOnClickListener drops further clicks until it is re-enabled on the
    // main thread, so a quick double tap sends only one request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mEdtCode = Utils.findRequiredViewAsType(source, R.id.edt_code, "field 'mEdtCode'", EditText.class);
    target.mResetViewStep1 = Utils.findRequiredViewAsType(source, R.id.resetViewStep1, "field 'mResetViewStep1'", LinearLayout.class);
    target.mEdtPassword = Utils.findRequiredViewAsType(source, R.id.edt_password, "field 'mEdtPassword'", EditText.class);
    target.mResetViewStep2 = Utils.findRequiredViewAsType(source, R.id.resetViewStep2, "field 'mResetViewStep2'", LinearLayout.class);
    target.mEdtPassword2 = Utils.findRequiredViewAsType(source, R.id.edt_password2, "field 'mEdtPassword2'", EditText.class);
    target.mPwCheckBox = Utils.findRequiredViewAsType(source, R.id.pw_checkBox, "field 'mPwCheckBox'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.tv_go_reset, "field 'mTvGoReset' and method 'onViewClicked'");
    target.mTvGoReset = Utils.castView(view, R.id.tv_go_reset, "field 'mTvGoReset'", TextView.class);
    tvGoResetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LoginForgotActivity target = this.target;
    // A second unbind call fails fast here, not silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolBar = null;
    target.mEdtAccount = null;
    target.mTvSendSms = null;
    target.mEdtCode = null;
    target.mResetViewStep1 = null;
    target.mEdtPassword = null;
    target.mResetViewStep2 = null;
    target.mEdtPassword2 = null;
    target.mPwCheckBox = null;
    target.mTvGoReset = null;

    // The listeners are detached so the views no longer reference the activity.
    tvSendSmsView.setOnClickListener(null);
    tvSendSmsView = null;
    tvGoResetView.setOnClickListener(null);
    tvGoResetView = null;
  }
}
