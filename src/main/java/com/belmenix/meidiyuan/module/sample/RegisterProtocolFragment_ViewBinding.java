/*
 * Binds the title and content TextViews of a RegisterProtocolFragment from its root view and
 * clears them again. The constructor looks up both views by id and fails if either is missing or
 * is not a TextView. unbind nulls the fragment fields and may be called only once.
 */
package com.belmenix.meidiyuan.module.sample;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belmenix.meidiyuan.R;

public class RegisterProtocolFragment_ViewBinding implements Unbinder {
  private RegisterProtocolFragment target;

  public RegisterProtocolFragment_ViewBinding(RegisterProtocolFragment target, View source) {
    this.target = target;

    target.mTvProtocolTitle = Utils.findRequiredViewAsType(source, R.id.tv_protocol_title, "field 'mTvProtocolTitle'", TextView.class);
    target.mTvProtocolContent = Utils.findRequiredViewAsType(source, R.id.tv_protocol_content, "field 'mTvProtocolContent'", TextView.class);
  }

  @Override
  public void unbind() {
    RegisterProtocolFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvProtocolTitle = null;
    target.mTvProtocolContent = null;
  }
}
