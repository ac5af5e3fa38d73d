/*
 * Connects a GoodsSalesDetailActivity to its layout. The constructor looks up each view by id in
 * the given root and stores it in the activity's field. For four tappable views it also keeps the
 * view here and attaches a debounced click listener that forwards to the activity's onViewClicked.
 * unbind reverses this only once, nulling the activity's fields and detaching those listeners; a
 * second call throws.
 */
package com.belmenix.meidiyuan.module_mdy.goods_ui;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belmenix.meidiyuan.R;
import com.quavifen.module.widget.FaAppTitleView;
import com.youth.banner.Banner;

public class GoodsSalesDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  private GoodsSalesDetailActivity target;

  /**
   * Kept only so unbind can remove the click listener set on this view; the same holds for the
   * three view fields below.
   */
  private View layoutGoAttrSelectView;

  private View llGoCartView;

  private View btnAddCartView;

  private View btnBuyPreviewView;

  /**
   * Uses the window's decor view as the search root, so the activity's content view must already
   * be set when this runs, or the required lookups find nothing and throw.
   */
  public GoodsSalesDetailActivity_ViewBinding(GoodsSalesDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public GoodsSalesDetailActivity_ViewBinding(final GoodsSalesDetailActivity target,
      View source) {
    this.target = target;

    View view;
    // Each required lookup throws IllegalStateException naming the quoted field when the id is
    // absent from source, so a layout missing any of these views fails here rather than later with
    // a null field.
    target.mBannerGoods = Utils.findRequiredViewAsType(source, R.id.banner_goods, "field 'mBannerGoods'", Banner.class);
    target.mTvBannerCount = Utils.findRequiredViewAsType(source, R.id.tv_banner_count, "field 'mTvBannerCount'", TextView.class);
    target.mTvGoodsName = Utils.findRequiredViewAsType(source, R.id.tv_goods_name, "field 'mTvGoodsName'", TextView.class);
    target.mTvGoodsPrice = Utils.findRequiredViewAsType(source, R.id.tv_goods_price, "field 'mTvGoodsPrice'", TextView.class);
    target.mTvGoodsDesc = Utils.findRequiredViewAsType(source, R.id.tv_goods_desc, "field 'mTvGoodsDesc'", TextView.class);
    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mToolBar'", FaAppTitleView.class);
    target.mNestedScrollView = Utils.findRequiredViewAsType(source, R.id.nestedScrollView, "field 'mNestedScrollView'", NestedScrollView.class);
    target.mTvGoAttrSelect = Utils.findRequiredViewAsType(source, R.id.tv_go_attr_select, "field 'mTvGoAttrSelect'", TextView.class);
    // For clickable views the view is fetched untyped first, kept for unbind, then cast; castView
    // throws if the view is not a LinearLayout.
    view = Utils.findRequiredView(source, R.id.layout_go_attr_select, "field 'mLayoutGoAttrSelect' and method 'onViewClicked'");
    target.mLayoutGoAttrSelect = Utils.castView(view, R.id.layout_go_attr_select, "field 'mLayoutGoAttrSelect'", LinearLayout.class);
    layoutGoAttrSelectView = view;
    // All four listeners pass the tapped view to the one onViewClicked method, which receives only
    // that view to tell them apart; DebouncingOnClickListener drops a second tap that arrives
    // before the first has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvGoCallServer = Utils.findRequiredViewAsType(source, R.id.tvGoCallServer, "field 'mTvGoCallServer'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_go_cart, "field 'mLlGoCart' and method 'onViewClicked'");
    target.mLlGoCart = Utils.castView(view, R.id.ll_go_cart, "field 'mLlGoCart'", FrameLayout.class);
    llGoCartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_add_cart, "field 'mBtnAddCart' and method 'onViewClicked'");
    target.mBtnAddCart = Utils.castView(view, R.id.btn_add_cart, "field 'mBtnAddCart'", Button.class);
    btnAddCartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_buy_preview, "field 'mBtnBuyPreview' and method 'onViewClicked'");
    target.mBtnBuyPreview = Utils.castView(view, R.id.btn_buy_preview, "field 'mBtnBuyPreview'", Button.class);
    btnBuyPreviewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    GoodsSalesDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the rest means a second unbind call throws at the check above instead
    // of touching already-cleared views.
    this.target = null;

    target.mBannerGoods = null;
    target.mTvBannerCount = null;
    target.mTvGoodsName = null;
    target.mTvGoodsPrice = null;
    target.mTvGoodsDesc = null;
    target.mToolBar = null;
    target.mNestedScrollView = null;
    target.mTvGoAttrSelect = null;
    target.mLayoutGoAttrSelect = null;
    target.mTvGoCallServer = null;
    target.mLlGoCart = null;
    target.mBtnAddCart = null;
    target.mBtnBuyPreview = null;

    // The anonymous listeners capture the activity, so detaching them stops these views from
    // keeping the activity reachable after unbind.
    layoutGoAttrSelectView.setOnClickListener(null);
    layoutGoAttrSelectView = null;
    llGoCartView.setOnClickListener(null);
    llGoCartView = null;
    btnAddCartView.setOnClickListener(null);
    btnAddCartView = null;
    btnBuyPreviewView.setOnClickListener(null);
    btnBuyPreviewView = null;
  }
}
