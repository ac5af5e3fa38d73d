/*
 * Makes a horizontally paged view look vertical by swapping each visible page's horizontal shift
 * for a vertical one.
 */
package com.belmenix.meidiyuan.widget.banner.transformer;

import android.view.View;

/**
 * 垂直transformer
 */
public class VerticalPageTransformer extends ABaseTransformer {
    @Override
    protected void onTransform(View view, float position) {
        if (position < -1) {
            view.setAlpha(0);

        } else if (position <= 1) { // [-1,1]
            view.setAlpha(1);
            // This cancels the pager's horizontal placement: position 0.5 shifts left by half the
            // width.
            view.setTranslationX(view.getWidth() * -position);
            view.setTranslationY(position * view.getHeight());
        } else {
            view.setAlpha(0);
        }
    }
}
