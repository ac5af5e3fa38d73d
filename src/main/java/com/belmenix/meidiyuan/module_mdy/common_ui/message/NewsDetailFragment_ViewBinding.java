/*
 * Assigns NewsDetailFragment's title, date and content text views and its image view from the
 * inflated layout, and nulls them again on unbind. Each lookup uses findRequiredViewAsType, so a
 * missing id or a wrong view class fails at bind time instead of at first use. The binding keeps a
 * reference to the fragment until unbind, which can run only once.
 */
package com.belmenix.meidiyuan.module_mdy.common_ui.message;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belmenix.meidiyuan.R;

public class NewsDetailFragment_ViewBinding implements Unbinder {
    private NewsDetailFragment target;

    public NewsDetailFragment_ViewBinding(NewsDetailFragment target, View source) {
        this.target = target;

        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.mTvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'mTvDate'", TextView.class);
        target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
        target.mIvImgInfo = Utils.findRequiredViewAsType(source, R.id.iv_img_info, "field 'mIvImgInfo'", ImageView.class);
    }

    @Override
    public void unbind() {
        NewsDetailFragment target = this.target;
        // unbind clears target before the fields, so a repeated call throws rather than passing
        // silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvTitle = null;
        target.mTvDate = null;
        target.mTvContent = null;
        target.mIvImgInfo = null;
    }
}
