/*
 * Binds the login screen's views into LoginEnterActivity's fields and sends six clickable views to
 * its onViewClicked, in ButterKnife's binding form. The constructor looks up each id under the
 * given root view. It throws if a required view is missing or has the wrong type. The six click
 * views are kept so that unbind can detach their listeners. unbind clears every field and
 * listener, and it may run only once.
 */
package com.belmenix.meidiyuan.module_mdy.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belmenix.meidiyuan.R;
import com.quavifen.module.widget.FaAppTitleView;

public class LoginEnterActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind. Null afterwards marks the binding as cleared.
   */
  private LoginEnterActivity target;

  /**
   * Kept only so unbind can remove the click listeners. The listeners capture target, so leaving
   * them attached would keep the activity referenced.
   */
  private View viewGoForget;
  private View viewGoCheck;
  private View viewGoRegister;
  private View viewLoginType1;
  private View viewLoginType2;
  private View viewSendSms;

  public LoginEnterActivity_ViewBinding(LoginEnterActivity target) {
    // Uses the window's decor view as the root, so the activity's layout must be set before this
    // constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  public LoginEnterActivity_ViewBinding(final LoginEnterActivity target, View source) {
    this.target = target;

    View view;
    // The description string only appears in the exception message when the id is missing or the
    // type differs.
    target.mEdtAccount = Utils.findRequiredViewAsType(source, R.id.edt_account, "field 'mEdtAccount'", AppCompatEditText.class);
    target.mEdtPassword = Utils.findRequiredViewAsType(source, R.id.edt_password, "field 'mEdtPassword'", AppCompatEditText.class);
    view = Utils.findRequiredView(source, R.id.tv_go_forget, "field 'mTvGoForget' and method 'onViewClicked'");
    target.mTvGoForget = Utils.castView(view, R.id.tv_go_forget, "field 'mTvGoForget'", TextView.class);
    viewGoForget = view;
    // DebouncingOnClickListener drops a click that arrives before the previous one has been
    // processed. A fast double tap therefore reaches onViewClicked once, which for example avoids
    // sending two login requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_go_check, "field 'mTvGoCheck' and method 'onViewClicked'");
    target.mTvGoCheck = Utils.castView(view, R.id.tv_go_check, "field 'mTvGoCheck'", TextView.class);
    viewGoCheck = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_go_register, "field 'mTvGoRegister' and method 'onViewClicked'");
    target.mTvGoRegister = Utils.castView(view, R.id.tv_go_register, "field 'mTvGoRegister'", TextView.class);
    viewGoRegister = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.fa_title_view, "field 'mToolBar'", FaAppTitleView.class);
    view = Utils.findRequiredView(source, R.id.tv_loginType1, "field 'mTvLoginType1' and method 'onViewClicked'");
    target.mTvLoginType1 = Utils.castView(view, R.id.tv_loginType1, "field 'mTvLoginType1'", TextView.class);
    viewLoginType1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_loginType2, "field 'mTvLoginType2' and method 'onViewClicked'");
    target.mTvLoginType2 = Utils.castView(view, R.id.tv_loginType2, "field 'mTvLoginType2'", TextView.class);
    viewLoginType2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // These fields are typed as plain View, so no cast is needed.
    target.mTvLoginTypeLine1 = Utils.findRequiredView(source, R.id.tv_loginTypeLine1, "field 'mTvLoginTypeLine1'");
    target.mTvLoginTypeLine2 = Utils.findRequiredView(source, R.id.tv_loginTypeLine2, "field 'mTvLoginTypeLine2'");
    target.mLoginTypeLinear1 = Utils.findRequiredViewAsType(source, R.id.loginTypeLinear1, "field 'mLoginTypeLinear1'", LinearLayout.class);
    target.mEdtCode = Utils.findRequiredViewAsType(source, R.id.edt_code, "field 'mEdtCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_send_sms, "field 'mTvSendSms' and method 'onViewClicked'");
    target.mTvSendSms = Utils.castView(view, R.id.tv_send_sms, "field 'mTvSendSms'", TextView.class);
    viewSendSms = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mLoginTypeLinear2 = Utils.findRequiredViewAsType(source, R.id.loginTypeLinear2, "field 'mLoginTypeLinear2'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    LoginEnterActivity target = this.target;
    // A second unbind call fails here instead of dereferencing the cleared fields below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, so the binding no longer points at the activity
    // even if a later step throws.
    this.target = null;

    target.mEdtAccount = null;
    target.mEdtPassword = null;
    target.mTvGoForget = null;
    target.mTvGoCheck = null;
    target.mTvGoRegister = null;
    target.mToolBar = null;
    target.mTvLoginType1 = null;
    target.mTvLoginType2 = null;
    target.mTvLoginTypeLine1 = null;
    target.mTvLoginTypeLine2 = null;
    target.mLoginTypeLinear1 = null;
    target.mEdtCode = null;
    target.mTvSendSms = null;
    target.mLoginTypeLinear2 = null;

    // Each listener is detached before its reference is dropped, because the anonymous listeners
    // hold the activity through the captured target.
    viewGoForget.setOnClickListener(null);
    viewGoForget = null;
    viewGoCheck.setOnClickListener(null);
    viewGoCheck = null;
    viewGoRegister.setOnClickListener(null);
    viewGoRegister = null;
    viewLoginType1.setOnClickListener(null);
    viewLoginType1 = null;
    viewLoginType2.setOnClickListener(null);
    viewLoginType2 = null;
    viewSendSms.setOnClickListener(null);
    viewSendSms = null;
  }
}
