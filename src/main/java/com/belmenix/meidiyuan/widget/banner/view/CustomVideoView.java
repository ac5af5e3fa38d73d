/*
 * VideoView whose measuring depends on gravityType. At 0, the default, it takes the full size the
 * parent offers; any other value falls back to VideoView's own measuring. setGravityType requests
 * a new layout so that a change applies at once.
 */
package com.belmenix.meidiyuan.widget.banner.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

/**
 * banner 中的视频：gravityType 为 0 时铺满 banner，其它值保持视频比例
 */
public class CustomVideoView extends VideoView {

    private int gravityType;

    public CustomVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setGravityType(int gravityType) {
        this.gravityType = gravityType;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (gravityType == 0) {
            // getDefaultSize returns the spec size for EXACTLY and AT_MOST and returns 0 for
            // UNSPECIFIED.
            setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
