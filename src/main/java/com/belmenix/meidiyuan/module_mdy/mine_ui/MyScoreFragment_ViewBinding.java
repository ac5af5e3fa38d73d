/*
 * Connects MyScoreFragment's four view fields to the views with matching ids in the given root. It
 * also gives the score text and the "more" text click listeners that call onViewClicked. The two
 * clickable views are kept, so unbind can take their listeners off after it clears the fields. A
 * second unbind throws.
 */
package com.belmenix.meidiyuan.module_mdy.mine_ui;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belmenix.meidiyuan.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MyScoreFragment_ViewBinding implements Unbinder {
  private MyScoreFragment target;

  /**
   * Kept only so unbind can remove this view's click listener.
   */
  private View tvScoreView;

  private View tvMoreListView;

  public MyScoreFragment_ViewBinding(final MyScoreFragment target, View source) {
    this.target = target;

    View view;
    // The view is looked up once, then cast for the field and given the click listener.
    view = Utils.findRequiredView(source, R.id.tv_score, "field 'mTvScore' and method 'onViewClicked'");
    target.mTvScore = Utils.castView(view, R.id.tv_score, "field 'mTvScore'", TextView.class);
    tvScoreView = view;
    // DebouncingOnClickListener ignores a click that comes right after another one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_more_list, "field 'mTvMoreList' and method 'onViewClicked'");
    target.mTvMoreList = Utils.castView(view, R.id.tv_more_list, "field 'mTvMoreList'", TextView.class);
    tvMoreListView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    MyScoreFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first makes a repeated unbind throw.
    this.target = null;

    target.mTvScore = null;
    target.mTvMoreList = null;
    target.mRecyclerView = null;
    target.mRefreshLayout = null;

    // Removing the listeners stops them from calling onViewClicked on the fragment after unbind.
    tvScoreView.setOnClickListener(null);
    tvScoreView = null;
    tvMoreListView.setOnClickListener(null);
    tvMoreListView = null;
  }
}
