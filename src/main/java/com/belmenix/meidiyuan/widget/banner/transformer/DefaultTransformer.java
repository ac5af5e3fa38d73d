package com.belmenix.meidiyuan.widget.banner.transformer;

import android.view.View;

/**
 * 默认transformer
 */
public class DefaultTransformer extends ABaseTransformer {

    /**
     * Pages more than one page width off-centre are hidden. Pages within one width stay opaque and
     * add no shift of their own, as the pager already places them by its scroll.
     */
    @Override
    protected void onTransform(View view, float position) {
        if (position < -1) {
            view.setAlpha(0);

        } else if (position <= 1) { // [-1,1]
            view.setAlpha(1);
            view.setTranslationX(0);

        } else {
            view.setAlpha(0);
        }
    }
}
