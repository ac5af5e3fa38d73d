/*
 * Connects MyOrderTabFragment's three view fields to the views with matching ids in the given root
 * and clears them again on unbind. findRequiredViewAsType fails if a view is missing or has the
 * wrong type.
 */
package com.belmenix.meidiyuan.module_mdy.mine_ui;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belmenix.meidiyuan.R;
import com.belmenix.meidiyuan.module_mdy.widget.EditFilterInputView;
import com.google.android.material.tabs.TabLayout;

public class MyOrderTabFragment_ViewBinding implements Unbinder {
  private MyOrderTabFragment target;

  public MyOrderTabFragment_ViewBinding(MyOrderTabFragment target, View source) {
    this.target = target;

    target.mEdtFilterView = Utils.findRequiredViewAsType(source, R.id.edt_filter_view, "field 'mEdtFilterView'", EditFilterInputView.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    MyOrderTabFragment target = this.target;
    // The target is cleared before the fields, so a second unbind throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEdtFilterView = null;
    target.mTabLayout = null;
    target.mViewPager = null;
  }
}
