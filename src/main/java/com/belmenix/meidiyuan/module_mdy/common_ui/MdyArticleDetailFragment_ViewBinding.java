/*
 * ButterKnife-style binding for MdyArticleDetailFragment: the constructor looks up four required
 * TextViews in the source view and assigns them to the fragment, and unbind sets them back to
 * null.
 */
package com.belmenix.meidiyuan.module_mdy.common_ui;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belmenix.meidiyuan.R;

public class MdyArticleDetailFragment_ViewBinding implements Unbinder {
  private MdyArticleDetailFragment target;

  @UiThread
  public MdyArticleDetailFragment_ViewBinding(MdyArticleDetailFragment target, View source) {
    this.target = target;

    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvLabel = Utils.findRequiredViewAsType(source, R.id.tv_label, "field 'mTvLabel'", TextView.class);
    target.mTvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'mTvDate'", TextView.class);
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MdyArticleDetailFragment target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mTvLabel = null;
    target.mTvDate = null;
    target.mTvContent = null;
  }
}
