package com.belmenix.meidiyuan.widget.banner.transformer;

import android.view.View;

/**
 * 默认transformer
 */
public class DefaultTransformer extends ABaseTransformer {

    /**
     * Pages more than one page width off-centre are hidden. Pages within one width stay opaque and
     * shift by width times position, so 0.5 on a 400px page shifts 200px.
     */
    @Override
    protected void onTransform(View view, float position) {
        if (position < -1) {
            view.setAlpha(0);

        } else if (position <= 1) { // [-1,1]
            view.setAlpha(1);
            view.setTranslationX(view.getWidth() * position);

        } else {
            view.setAlpha(0);
        }
    }
}
