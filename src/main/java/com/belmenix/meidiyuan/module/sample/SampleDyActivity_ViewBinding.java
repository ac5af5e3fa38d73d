/*
 * Connects SampleDyActivity to its layout. The constructor looks up each required view by id,
 * stores four of them in the activity's image and text fields, and attaches debouncing click
 * listeners that forward to onImgClicked, onViewClicked or onToastViewClicked. The binder keeps
 * its own reference to every view that gets a listener, so that unbind can detach each listener
 * and drop both the activity fields and those references. Construction must finish before unbind,
 * and unbind may run only once.
 */
package com.belmenix.meidiyuan.module.sample;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belmenix.meidiyuan.R;

public class SampleDyActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity; unbind sets it to null, which is how a second unbind is detected.
   */
  private SampleDyActivity target;

  /**
   * One reference per view that received a click listener, kept so unbind can remove the listener;
   * most of these views are not stored on the activity itself.
   */
  private View viewImg;
  private View viewImg1;
  private View viewImg2;
  private View viewGetCode;
  private View viewUpdata;
  private View viewConfirm;
  private View viewRemind;
  private View viewSelect;
  private View viewCity;
  private View viewArea;
  private View viewStart;
  private View viewEnd;
  private View viewDate;
  private View viewScrollDate;
  private View viewPayPass;
  private View viewSelectImg;
  private View viewSelectImgMul;
  private View viewWebOut;
  private View viewWebIn;
  private View viewWebNesting;
  private View viewToastError;
  private View viewToastInfo;
  private View viewToastSuccess;
  private View viewToastWarning;

  /**
   * Uses the window's decor view as the search root, so every id must exist in the activity's
   * current window content.
   */
  public SampleDyActivity_ViewBinding(SampleDyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SampleDyActivity_ViewBinding(final SampleDyActivity target, View source) {
    this.target = target;

    // Scratch variable reused for each lookup; the per-view field assigned after each lookup is
    // what outlives the constructor.
    View view;
    // findRequiredView fails when the id is absent, and castView then checks the type; the
    // description string names the field and method, so a failure points at the binding that
    // broke.
    view = Utils.findRequiredView(source, R.id.img, "field 'img' and method 'onImgClicked'");
    target.img = Utils.castView(view, R.id.img, "field 'img'", ImageView.class);
    viewImg = view;
    // The clicked view is passed through because the same handler receives clicks from img, img1
    // and img2.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onImgClicked(v);
      }
    });
    // The second image follows the same pattern and shares onImgClicked with img and img2.
    view = Utils.findRequiredView(source, R.id.img1, "field 'img1' and method 'onImgClicked'");
    target.img1 = Utils.castView(view, R.id.img1, "field 'img1'", ImageView.class);
    viewImg1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onImgClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img2, "field 'img2' and method 'onImgClicked'");
    target.img2 = Utils.castView(view, R.id.img2, "field 'img2'", ImageView.class);
    viewImg2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onImgClicked(v);
      }
    });
    // tvGetCode is stored as a TextView field and also routed to onViewClicked, the handler shared
    // with the buttons below.
    view = Utils.findRequiredView(source, R.id.tv_get_code, "field 'tvGetCode' and method 'onViewClicked'");
    target.tvGetCode = Utils.castView(view, R.id.tv_get_code, "field 'tvGetCode'", TextView.class);
    viewGetCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // From here on the buttons are bound for clicks only; no activity field is assigned, so the
    // description names just the method.
    view = Utils.findRequiredView(source, R.id.bt_updata, "method 'onViewClicked'");
    viewUpdata = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_confirm, "method 'onViewClicked'");
    viewConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_remind, "method 'onViewClicked'");
    viewRemind = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // bt_select, bt_city and bt_area also forward to onViewClicked, each passing its own view.
    view = Utils.findRequiredView(source, R.id.bt_select, "method 'onViewClicked'");
    viewSelect = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_city, "method 'onViewClicked'");
    viewCity = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_area, "method 'onViewClicked'");
    viewArea = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_start, "method 'onViewClicked'");
    viewStart = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_end, "method 'onViewClicked'");
    viewEnd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The date, scroll-date and pay-password buttons follow the same forwarding to onViewClicked.
    view = Utils.findRequiredView(source, R.id.bt_date, "method 'onViewClicked'");
    viewDate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_scroll_date, "method 'onViewClicked'");
    viewScrollDate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_pay_pass, "method 'onViewClicked'");
    viewPayPass = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_select_img, "method 'onViewClicked'");
    viewSelectImg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_select_img_mul, "method 'onViewClicked'");
    viewSelectImgMul = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The three web buttons end the onViewClicked group; seventeen views in all forward to that
    // method.
    view = Utils.findRequiredView(source, R.id.bt_web_out, "method 'onViewClicked'");
    viewWebOut = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_web_in, "method 'onViewClicked'");
    viewWebIn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_web_nesting, "method 'onViewClicked'");
    viewWebNesting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The four toast buttons form a separate group handled by onToastViewClicked.
    view = Utils.findRequiredView(source, R.id.bt_toast_error, "method 'onToastViewClicked'");
    viewToastError = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onToastViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_toast_info, "method 'onToastViewClicked'");
    viewToastInfo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onToastViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_toast_success, "method 'onToastViewClicked'");
    viewToastSuccess = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onToastViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_toast_warning, "method 'onToastViewClicked'");
    viewToastWarning = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onToastViewClicked(v);
      }
    });
  }

  /**
   * Reverses the constructor. It clears the target reference first so a repeated call throws, then
   * nulls the four view fields on the activity, then detaches and drops each stored listener view.
   */
  @Override
  public void unbind() {
    SampleDyActivity target = this.target;
    // A second unbind finds target already null and throws instead of touching views that were
    // already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img = null;
    target.img1 = null;
    target.img2 = null;
    target.tvGetCode = null;

    // Setting the listener to null removes the anonymous listener that captures the activity;
    // otherwise the view would keep the activity reachable.
    viewImg.setOnClickListener(null);
    viewImg = null;
    viewImg1.setOnClickListener(null);
    viewImg1 = null;
    viewImg2.setOnClickListener(null);
    viewImg2 = null;
    viewGetCode.setOnClickListener(null);
    viewGetCode = null;
    viewUpdata.setOnClickListener(null);
    viewUpdata = null;
    viewConfirm.setOnClickListener(null);
    viewConfirm = null;
    viewRemind.setOnClickListener(null);
    viewRemind = null;
    viewSelect.setOnClickListener(null);
    viewSelect = null;
    viewCity.setOnClickListener(null);
    viewCity = null;
    viewArea.setOnClickListener(null);
    viewArea = null;
    viewStart.setOnClickListener(null);
    viewStart = null;
    viewEnd.setOnClickListener(null);
    viewEnd = null;
    viewDate.setOnClickListener(null);
    viewDate = null;
    viewScrollDate.setOnClickListener(null);
    viewScrollDate = null;
    viewPayPass.setOnClickListener(null);
    viewPayPass = null;
    viewSelectImg.setOnClickListener(null);
    viewSelectImg = null;
    viewSelectImgMul.setOnClickListener(null);
    viewSelectImgMul = null;
    viewWebOut.setOnClickListener(null);
    viewWebOut = null;
    viewWebIn.setOnClickListener(null);
    viewWebIn = null;
    viewWebNesting.setOnClickListener(null);
    viewWebNesting = null;
    viewToastError.setOnClickListener(null);
    viewToastError = null;
    viewToastInfo.setOnClickListener(null);
    viewToastInfo = null;
    viewToastSuccess.setOnClickListener(null);
    viewToastSuccess = null;
    // The last toast view is released like the others; any view added to the constructor needs a
    // matching pair of lines here.
    viewToastWarning.setOnClickListener(null);
    viewToastWarning = null;
  }
}
