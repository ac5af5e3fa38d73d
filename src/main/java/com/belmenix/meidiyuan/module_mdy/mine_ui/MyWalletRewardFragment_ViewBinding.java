/*
 * Binds MyWalletRewardFragment's RecyclerView and SmartRefreshLayout by view id when constructed,
 * failing when either required view is missing or has another type. unbind nulls both fields and
 * drops the reference to the fragment.
 */
package com.belmenix.meidiyuan.module_mdy.mine_ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belmenix.meidiyuan.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MyWalletRewardFragment_ViewBinding implements Unbinder {
  private MyWalletRewardFragment target;

  public MyWalletRewardFragment_ViewBinding(MyWalletRewardFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    MyWalletRewardFragment target = this.target;
    // Calling unbind twice throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mRefreshLayout = null;
  }
}
