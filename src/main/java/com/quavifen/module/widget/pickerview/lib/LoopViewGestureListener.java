/*
 * Gesture callback that passes each fling's vertical velocity to WheelView.scrollBy, ignores the
 * horizontal velocity, and returns true to consume the fling.
 */
package com.quavifen.module.widget.pickerview.lib;

import android.view.GestureDetector;
import android.view.MotionEvent;

final class LoopViewGestureListener extends GestureDetector.SimpleOnGestureListener {
    final WheelView loopView;

    LoopViewGestureListener(WheelView loopView) {
        super();
        this.loopView = loopView;
    }

    @Override
    public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        this.loopView.scrollBy(velocityY);
        return true;
    }
}
