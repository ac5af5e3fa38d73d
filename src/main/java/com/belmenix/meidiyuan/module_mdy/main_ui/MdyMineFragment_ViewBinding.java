/*
 * Attaches the views of a fragment layout to fields of an MdyMineFragment and sends clicks from
 * eight views to the fragment's one onViewClicked method, then undoes this in unbind. The
 * constructor finds each view by id inside the source view and casts it where the field needs a
 * subtype. It also keeps every clickable view in a private field, so that unbind can remove its
 * listener later. unbind must follow construction and may run only once. Because all listeners
 * call the same method, the fragment tells clicks apart by the View argument.
 */
package com.belmenix.meidiyuan.module_mdy.main_ui;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belmenix.meidiyuan.R;
import com.makeramen.roundedimageview.RoundedImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MdyMineFragment_ViewBinding implements Unbinder {
  /**
   * Fragment that receives the views. unbind sets it to null, and that null is what marks the
   * bindings as already cleared.
   */
  private MdyMineFragment target;

  /**
   * These eight fields are the views that got click listeners. They exist only so unbind can
   * detach those listeners.
   */
  private View view2131297324;

  private View view2131297326;

  private View view2131297297;

  private View view2131297316;

  private View view2131297312;

  private View view2131297318;

  private View view2131297314;

  private View view2131296691;

  /**
   * Each lookup searches inside source, not the whole window. The quoted description goes into the
   * exception that findRequiredView throws when an id is missing from the layout, so one missing
   * view makes the whole constructor fail.
   */
  public MdyMineFragment_ViewBinding(final MdyMineFragment target, View source) {
    this.target = target;

    View view;
    target.mViewStatusBar = Utils.findRequiredView(source, R.id.view_sba_height, "field 'mViewStatusBar'");
    target.mIvUserAvatar = Utils.findRequiredViewAsType(source, R.id.iv_user_avatar, "field 'mIvUserAvatar'", RoundedImageView.class);
    target.mTvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'mTvUserName'", TextView.class);
    target.mTvUserLevel = Utils.findRequiredViewAsType(source, R.id.tv_user_level, "field 'mTvUserLevel'", TextView.class);
    // The description names both the field and the method because this view fills a field and also
    // gets a listener. castView then checks that it really is a TextView.
    view = Utils.findRequiredView(source, R.id.tv_wallet, "field 'mTvWallet' and method 'onViewClicked'");
    target.mTvWallet = Utils.castView(view, R.id.tv_wallet, "field 'mTvWallet'", TextView.class);
    view2131297324 = view;
    // The debouncing listener drops a click that comes while another debounced click is still
    // pending, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_score, "field 'mTvScore' and method 'onViewClicked'");
    target.mTvScore = Utils.castView(view, R.id.tv_score, "field 'mTvScore'", TextView.class);
    view2131297326 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvLevelExplain = Utils.findRequiredViewAsType(source, R.id.tv_level_explain, "field 'mTvLevelExplain'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_order_all, "field 'mTvOrderAll' and method 'onViewClicked'");
    target.mTvOrderAll = Utils.castView(view, R.id.tv_order_all, "field 'mTvOrderAll'", TextView.class);
    view2131297297 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // This view and the other numbered order views are only fields. They get no listener, so taps
    // on them never reach onViewClicked.
    target.mTvOrderPay2 = Utils.findRequiredViewAsType(source, R.id.tv_order_pay2, "field 'mTvOrderPay2'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_order_pay, "field 'mTvOrderPay' and method 'onViewClicked'");
    target.mTvOrderPay = Utils.castView(view, R.id.tv_order_pay, "field 'mTvOrderPay'", TextView.class);
    view2131297316 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvOrderWait2 = Utils.findRequiredViewAsType(source, R.id.tv_order_wait2, "field 'mTvOrderWait2'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_order_wait, "field 'mTvOrderWait' and method 'onViewClicked'");
    target.mTvOrderWait = Utils.castView(view, R.id.tv_order_wait, "field 'mTvOrderWait'", TextView.class);
    view2131297312 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvOrderWend2 = Utils.findRequiredViewAsType(source, R.id.tv_order_wend2, "field 'mTvOrderWend2'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_order_wend, "field 'mTvOrderWend' and method 'onViewClicked'");
    target.mTvOrderWend = Utils.castView(view, R.id.tv_order_wend, "field 'mTvOrderWend'", TextView.class);
    view2131297318 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvOrderOver4 = Utils.findRequiredViewAsType(source, R.id.tv_order_over4, "field 'mTvOrderOver4'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_order_over, "field 'mTvOrderOver' and method 'onViewClicked'");
    target.mTvOrderOver = Utils.castView(view, R.id.tv_order_over, "field 'mTvOrderOver'", TextView.class);
    view2131297314 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mRecyclerTab = Utils.findRequiredViewAsType(source, R.id.me_recycler, "field 'mRecyclerTab'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mTvUserId = Utils.findRequiredViewAsType(source, R.id.tv_user_id, "field 'mTvUserId'", TextView.class);
    // This view fills no fragment field. It is kept only in view2131296691, so that unbind can
    // remove its listener.
    view = Utils.findRequiredView(source, R.id.layout_user, "method 'onViewClicked'");
    view2131296691 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Clears every field set by the constructor and removes all eight click listeners.
   */
  @Override
  public void unbind() {
    MdyMineFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is nulled before the fields are cleared. A second call therefore fails at the
    // null check instead of clearing things twice.
    this.target = null;

    target.mViewStatusBar = null;
    target.mIvUserAvatar = null;
    target.mTvUserName = null;
    target.mTvUserLevel = null;
    target.mTvWallet = null;
    target.mTvScore = null;
    target.mTvLevelExplain = null;
    target.mTvOrderAll = null;
    target.mTvOrderPay2 = null;
    target.mTvOrderPay = null;
    target.mTvOrderWait2 = null;
    target.mTvOrderWait = null;
    target.mTvOrderWend2 = null;
    target.mTvOrderWend = null;
    target.mTvOrderOver4 = null;
    target.mTvOrderOver = null;
    target.mRecyclerTab = null;
    target.mRefreshLayout = null;
    target.mTvUserId = null;

    // The anonymous listeners hold the fragment, so removing them stops views that outlive the
    // fragment from keeping it reachable.
    view2131297324.setOnClickListener(null);
    view2131297324 = null;
    view2131297326.setOnClickListener(null);
    view2131297326 = null;
    view2131297297.setOnClickListener(null);
    view2131297297 = null;
    view2131297316.setOnClickListener(null);
    view2131297316 = null;
    view2131297312.setOnClickListener(null);
    view2131297312 = null;
    view2131297318.setOnClickListener(null);
    view2131297318 = null;
    view2131297314.setOnClickListener(null);
    view2131297314 = null;
    view2131296691.setOnClickListener(null);
    view2131296691 = null;
  }
}
