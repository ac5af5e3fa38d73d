/*
 * Connects BankCardFragment's annotated fields to the views in its layout and sends clicks on the
 * edit, delete and add views to onViewClicked. The constructor looks up each required view by id
 * and casts it to the field's type. The three clickable views are kept in the view fields, so
 * unbind can detach their listeners after clearing the fragment's references.
 */
package com.belmenix.meidiyuan.module_mdy.mine_ui.bank_ui;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belmenix.meidiyuan.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class BankCardFragment_ViewBinding implements Unbinder {
  private BankCardFragment target;

  private View view7f080367;

  private View view7f080366;

  private View view7f080099;

  /**
   * Each click listener is a ButterKnife DebouncingOnClickListener, which ignores rapid repeat
   * clicks before forwarding to onViewClicked; for the clickable views the same lookup fills the
   * field and gets the listener.
   */
  public BankCardFragment_ViewBinding(final BankCardFragment target, View source) {
    this.target = target;

    View view;
    target.mTvBankName = Utils.findRequiredViewAsType(source, R.id.tv_bank_name, "field 'mTvBankName'", TextView.class);
    target.mTvBankType = Utils.findRequiredViewAsType(source, R.id.tv_bank_type, "field 'mTvBankType'", TextView.class);
    target.mTvBankCard = Utils.findRequiredViewAsType(source, R.id.tv_bank_card, "field 'mTvBankCard'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_bank_edit, "field 'mTvBankEdit' and method 'onViewClicked'");
    target.mTvBankEdit = Utils.castView(view, R.id.tv_bank_edit, "field 'mTvBankEdit'", TextView.class);
    // Holding the view here is what lets unbind remove its listener later.
    view7f080367 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_bank_delete, "field 'mTvBankDelete' and method 'onViewClicked'");
    target.mTvBankDelete = Utils.castView(view, R.id.tv_bank_delete, "field 'mTvBankDelete'", TextView.class);
    view7f080366 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mBankLayout = Utils.findRequiredViewAsType(source, R.id.bank_layout, "field 'mBankLayout'", LinearLayout.class);
    target.mTvBankEmpty = Utils.findRequiredViewAsType(source, R.id.tv_bank_empty, "field 'mTvBankEmpty'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_add, "field 'mBtnAdd' and method 'onViewClicked'");
    target.mBtnAdd = Utils.castView(view, R.id.btn_add, "field 'mBtnAdd'", Button.class);
    view7f080099 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    BankCardFragment target = this.target;
    // A second unbind throws, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvBankName = null;
    target.mTvBankType = null;
    target.mTvBankCard = null;
    target.mTvBankEdit = null;
    target.mTvBankDelete = null;
    target.mBankLayout = null;
    target.mTvBankEmpty = null;
    target.mBtnAdd = null;
    target.mRefreshLayout = null;

    // Removing the listeners drops their reference to the fragment, so the detached views no
    // longer reach it.
    view7f080367.setOnClickListener(null);
    view7f080367 = null;
    view7f080366.setOnClickListener(null);
    view7f080366 = null;
    view7f080099.setOnClickListener(null);
    view7f080099 = null;
  }
}
