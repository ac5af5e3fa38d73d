/*
 * Connects AboutAppFragment's version and agreement labels to its fields and sends clicks from
 * both to onViewClicked through debouncing listeners. The two view fields keep the clicked views
 * so unbind can remove their listeners and clear the fragment's references.
 */
package com.belmenix.meidiyuan.module_mdy.mine_ui.setting_ui;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belmenix.meidiyuan.R;

public class AboutAppFragment_ViewBinding implements Unbinder {
  private AboutAppFragment target;

  private View view2131231719;

  private View view2131231577;

  public AboutAppFragment_ViewBinding(final AboutAppFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_version, "field 'mTvVersion' and method 'onViewClicked'");
    target.mTvVersion = Utils.castView(view, R.id.tv_version, "field 'mTvVersion'", TextView.class);
    view2131231719 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_agreement, "field 'mTvAgreement' and method 'onViewClicked'");
    target.mTvAgreement = Utils.castView(view, R.id.tv_agreement, "field 'mTvAgreement'", TextView.class);
    view2131231577 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    AboutAppFragment target = this.target;
    // A second unbind call throws, because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvVersion = null;
    target.mTvAgreement = null;

    // The listeners hold the fragment, so removing them lets the views be released.
    view2131231719.setOnClickListener(null);
    view2131231719 = null;
    view2131231577.setOnClickListener(null);
    view2131231577 = null;
  }
}
