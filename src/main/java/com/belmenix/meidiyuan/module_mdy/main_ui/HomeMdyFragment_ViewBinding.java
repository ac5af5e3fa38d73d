/*
 * Binds HomeMdyFragment's view fields from a root view and wires its click handling, then clears
 * all of it on unbind. Four views (tv_home, tv_search, iv_msg_count, linear_news) get debouncing
 * click listeners that forward to onViewClicked; each is also kept in a field of this class so
 * unbind can detach the listener after the fragment's fields are nulled. The other views are
 * looked up and cast to the field's type. unbind may run only once; a second call throws.
 */
package com.belmenix.meidiyuan.module_mdy.main_ui;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belmenix.meidiyuan.R;
import com.belmenix.meidiyuan.widget.xtablayout.XTabLayout;
import com.quavifen.module.util.marquee.TextMarqueeVertical;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;

public class HomeMdyFragment_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind and used as the marker that bindings have already been cleared.
   */
  private HomeMdyFragment target;

  /**
   * Kept here because target.mTvHome is set to null before unbind removes this view's listener.
   */
  private View tvHomeView;

  private View tvSearchView;

  private View ivMsgCountView;

  private View linearNewsView;

  /**
   * The description string in each lookup names the field and method, and appears in the error
   * raised when the id is missing from source or the view has the wrong type.
   */
  public HomeMdyFragment_ViewBinding(final HomeMdyFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_home, "field 'mTvHome' and method 'onViewClicked'");
    target.mTvHome = Utils.castView(view, R.id.tv_home, "field 'mTvHome'", TextView.class);
    tvHomeView = view;
    // DebouncingOnClickListener drops a click that arrives right after a previous one, so a fast
    // double tap does not open a screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_search, "field 'mTvSearch' and method 'onViewClicked'");
    target.mTvSearch = Utils.castView(view, R.id.tv_search, "field 'mTvSearch'", TextView.class);
    tvSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_msg_count, "field 'mIvMsgCount' and method 'onViewClicked'");
    target.mIvMsgCount = Utils.castView(view, R.id.iv_msg_count, "field 'mIvMsgCount'", ImageButton.class);
    ivMsgCountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Views with no click handler are looked up and cast in one step.
    target.mBannerAd = Utils.findRequiredViewAsType(source, R.id.banner_ad, "field 'mBannerAd'", Banner.class);
    target.mMarqueeText = Utils.findRequiredViewAsType(source, R.id.marqueeText, "field 'mMarqueeText'", TextMarqueeVertical.class);
    view = Utils.findRequiredView(source, R.id.linear_news, "field 'mLinearNews' and method 'onViewClicked'");
    target.mLinearNews = Utils.castView(view, R.id.linear_news, "field 'mLinearNews'", LinearLayout.class);
    linearNewsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.home_recycler, "field 'mRecyclerView'", RecyclerView.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.xTab_layout, "field 'mTabLayout'", XTabLayout.class);
    target.mTabParent = Utils.findRequiredViewAsType(source, R.id.xTab_layout2, "field 'mTabParent'", XTabLayout.class);
    target.mRecyclerSales = Utils.findRequiredViewAsType(source, R.id.recycler_sales, "field 'mRecyclerSales'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mHomeRelative = Utils.findRequiredViewAsType(source, R.id.homeRelative, "field 'mHomeRelative'", RelativeLayout.class);
    target.mTvHomeAry1 = Utils.findRequiredViewAsType(source, R.id.tv_home_ary1, "field 'mTvHomeAry1'", TextView.class);
    target.mTvHomeAry2 = Utils.findRequiredViewAsType(source, R.id.tv_home_ary2, "field 'mTvHomeAry2'", TextView.class);
    target.mScrollViewHeight = Utils.findRequiredViewAsType(source, R.id.scrollViewHeight, "field 'mScrollViewHeight'", LinearLayout.class);
    target.mNestedScrollView = Utils.findRequiredViewAsType(source, R.id.nestedScrollView, "field 'mNestedScrollView'", NestedScrollView.class);
  }

  /**
   * Clears the fragment's view fields, then detaches the four click listeners so the views no
   * longer reach the fragment.
   */
  @Override
  public void unbind() {
    HomeMdyFragment target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvHome = null;
    target.mTvSearch = null;
    target.mIvMsgCount = null;
    target.mBannerAd = null;
    target.mMarqueeText = null;
    target.mLinearNews = null;
    target.mRecyclerView = null;
    target.mTabLayout = null;
    target.mTabParent = null;
    target.mRecyclerSales = null;
    target.mRefreshLayout = null;
    target.mHomeRelative = null;
    target.mTvHomeAry1 = null;
    target.mTvHomeAry2 = null;
    target.mScrollViewHeight = null;
    target.mNestedScrollView = null;

    // Listeners are removed through the saved views because the fragment's matching fields were
    // nulled above.
    tvHomeView.setOnClickListener(null);
    tvHomeView = null;
    tvSearchView.setOnClickListener(null);
    tvSearchView = null;
    ivMsgCountView.setOnClickListener(null);
    ivMsgCountView = null;
    linearNewsView.setOnClickListener(null);
    linearNewsView = null;
  }
}
