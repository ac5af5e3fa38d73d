/*
 * Binds PersonalInfoEdtActivity to its layout. The constructor finds each view by id under the
 * given root, stores it in the activity's field, and routes clicks on the submit button and the
 * clear icon to onViewClicked. unbind reverses this by nulling those fields and detaching both
 * listeners, and it may run only once per binding.
 */
package com.belmenix.meidiyuan.module_mdy.mine_ui.setting_ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belmenix.meidiyuan.R;
import com.quavifen.module.widget.FaAppTitleView;

public class PersonalInfoEdtActivity_ViewBinding implements Unbinder {
  private PersonalInfoEdtActivity target;

  /**
   * The clicked views are kept here, apart from the activity fields, so unbind can still remove
   * their listeners after those fields are nulled.
   */
  private View mBtnSubmitView;

  private View mIvClearView;

  public PersonalInfoEdtActivity_ViewBinding(PersonalInfoEdtActivity target) {
    // With no root given, views are searched in the window's decor view, so the activity's content
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public PersonalInfoEdtActivity_ViewBinding(final PersonalInfoEdtActivity target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type; the quoted
    // text names the field in that error.
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", FaAppTitleView.class);
    target.mEdtValue = Utils.findRequiredViewAsType(source, R.id.edt_value, "field 'mEdtValue'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'mBtnSubmit' and method 'onViewClicked'");
    target.mBtnSubmit = Utils.castView(view, R.id.btn_submit, "field 'mBtnSubmit'", Button.class);
    mBtnSubmitView = view;
    // DebouncingOnClickListener ignores clicks that come in quick succession, which keeps a double
    // tap from submitting twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvEdtDesc = Utils.findRequiredViewAsType(source, R.id.tv_edt_desc, "field 'mTvEdtDesc'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_clear, "field 'mIvClear' and method 'onViewClicked'");
    target.mIvClear = Utils.castView(view, R.id.iv_clear, "field 'mIvClear'", ImageView.class);
    mIvClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PersonalInfoEdtActivity target = this.target;
    // A second unbind throws, because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.mEdtValue = null;
    target.mBtnSubmit = null;
    target.mTvEdtDesc = null;
    target.mIvClear = null;

    mBtnSubmitView.setOnClickListener(null);
    mBtnSubmitView = null;
    mIvClearView.setOnClickListener(null);
    mIvClearView = null;
  }
}
