/*
 * Connects MyAddressAddFragment's annotated fields and click handler to an inflated layout. The
 * constructor looks up each id in source, casts it to the field's type, and assigns it to the
 * fragment. For each of the three clickable views it also attaches a listener that forwards to
 * onViewClicked. unbind undoes this, and it may run only once.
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

public class MyAddressAddFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks the binding as already released.
   */
  private MyAddressAddFragment target;

  /**
   * The clickable views are kept so unbind can detach their listeners after the fragment's fields
   * are nulled.
   */
  private View mSelectAreaView;
  private View mSwitchView;
  private View mSubmitView;

  public MyAddressAddFragment_ViewBinding(final MyAddressAddFragment target, View source) {
    this.target = target;

    View view;
    // The "Required" lookups throw if the id is missing from the layout, and the quoted text names
    // the field in that error.
    target.mEdtAdrUser = Utils.findRequiredViewAsType(source, R.id.edt_adr_user, "field 'mEdtAdrUser'", EditText.class);
    target.mEdtPhone = Utils.findRequiredViewAsType(source, R.id.edt_phone, "field 'mEdtPhone'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_select_area, "field 'mTvSelectArea' and method 'onViewClicked'");
    target.mTvSelectArea = Utils.castView(view, R.id.tv_select_area, "field 'mTvSelectArea'", TextView.class);
    mSelectAreaView = view;
    // The debouncing listener drops repeat clicks that follow in quick succession before
    // forwarding them to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mEdtAddress = Utils.findRequiredViewAsType(source, R.id.edt_address, "field 'mEdtAddress'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_switch, "field 'mIvSwitch' and method 'onViewClicked'");
    target.mIvSwitch = Utils.castView(view, R.id.iv_switch, "field 'mIvSwitch'", ImageView.class);
    mSwitchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'mBtnSubmit' and method 'onViewClicked'");
    target.mBtnSubmit = Utils.castView(view, R.id.btn_submit, "field 'mBtnSubmit'", Button.class);
    mSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    MyAddressAddFragment target = this.target;
    // A second unbind fails fast instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEdtAdrUser = null;
    target.mEdtPhone = null;
    target.mTvSelectArea = null;
    target.mEdtAddress = null;
    target.mIvSwitch = null;
    target.mBtnSubmit = null;

    // Removing the listeners stops these views from holding a reference to the fragment through
    // the forwarding callbacks.
    mSelectAreaView.setOnClickListener(null);
    mSelectAreaView = null;
    mSwitchView.setOnClickListener(null);
    mSwitchView = null;
    mSubmitView.setOnClickListener(null);
    mSubmitView = null;
  }
}
