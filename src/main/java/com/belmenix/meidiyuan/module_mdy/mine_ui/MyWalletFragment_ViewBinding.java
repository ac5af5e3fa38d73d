/*
 * Connects MyWalletFragment's view fields to its layout and routes clicks on three of those views
 * to onViewClicked. The constructor looks up each id under source and fails with a message naming
 * the field, and for clickable views the method, if a view is missing or has the wrong type.
 * tv_go_tx, tv_more_list and tv_more_reward each get a DebouncingOnClickListener that passes the
 * clicked view to target.onViewClicked. Those three views are kept in their own fields so unbind
 * can remove the listeners after nulling the fragment's fields, and unbind may run only once.
 */
package com.belmenix.meidiyuan.module_mdy.mine_ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belmenix.meidiyuan.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * 自动生成注入类
 */
public class MyWalletFragment_ViewBinding implements Unbinder {
  private MyWalletFragment target;

  /**
   * Kept apart from the fragment's fields because unbind nulls those first yet still needs these
   * views to remove their click listeners.
   */
  private View tvGoTxView;
  private View tvMoreListView;
  private View tvMoreRewardView;

  public MyWalletFragment_ViewBinding(final MyWalletFragment target, View source) {
    this.target = target;

    target.mTvAmountUse = Utils.findRequiredViewAsType(source, R.id.tv_amount_use, "field 'mTvAmountUse'", TextView.class);
    target.mTvAmountAll = Utils.findRequiredViewAsType(source, R.id.tv_amount_all, "field 'mTvAmountAll'", TextView.class);
    View view;
    // Clickable views are looked up as plain Views first, so the same reference can be cast into
    // the field, stored for unbind and given a listener.
    view = Utils.findRequiredView(source, R.id.tv_go_tx, "field 'mTvGoTx' and method 'onViewClicked'");
    target.mTvGoTx = Utils.castView(view, R.id.tv_go_tx, "field 'mTvGoTx'", TextView.class);
    tvGoTxView = view;
    // DebouncingOnClickListener ignores clicks that come in quick succession; the view it passes
    // on carries the id that onViewClicked switches on to pick the page.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_more_list, "field 'mTvMoreList' and method 'onViewClicked'");
    target.mTvMoreList = Utils.castView(view, R.id.tv_more_list, "field 'mTvMoreList'", TextView.class);
    tvMoreListView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mTvAmountPartner = Utils.findRequiredViewAsType(source, R.id.tv_amount_partner, "field 'mTvAmountPartner'", TextView.class);
    target.mTvPartnerWith = Utils.findRequiredViewAsType(source, R.id.tv_partner_with, "field 'mTvPartnerWith'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_more_reward, "field 'mTvMoreReward' and method 'onViewClicked'");
    target.mTvMoreReward = Utils.castView(view, R.id.tv_more_reward, "field 'mTvMoreReward'", TextView.class);
    tvMoreRewardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mLayoutReward = Utils.findRequiredViewAsType(source, R.id.layout_reward, "field 'mLayoutReward'", LinearLayout.class);
    target.mRecyclerPa = Utils.findRequiredViewAsType(source, R.id.recycler_pa, "field 'mRecyclerPa'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MyWalletFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so that a second unbind finds null and throws rather than detaching listeners
    // twice.
    this.target = null;

    target.mTvAmountUse = null;
    target.mTvAmountAll = null;
    target.mTvGoTx = null;
    target.mTvMoreList = null;
    target.mRecyclerView = null;
    target.mRefreshLayout = null;
    target.mTvAmountPartner = null;
    target.mTvPartnerWith = null;
    target.mTvMoreReward = null;
    target.mLayoutReward = null;
    target.mRecyclerPa = null;

    // The listeners hold the fragment directly, so without removing them the views would keep
    // calling onViewClicked on a fragment whose fields are now null.
    tvGoTxView.setOnClickListener(null);
    tvGoTxView = null;
    tvMoreListView.setOnClickListener(null);
    tvMoreListView = null;
    tvMoreRewardView.setOnClickListener(null);
    tvMoreRewardView = null;
  }
}
