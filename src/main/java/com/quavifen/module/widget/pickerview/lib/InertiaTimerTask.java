/*
 * Fling task: each run moves the WheelView's totalScrollY by a decaying velocity and posts a
 * redraw through its handler. Once the speed is 20 or less, it cancels the running task through
 * cancelFuture and posts a smooth-scroll message so the wheel settles on an item.
 */
package com.quavifen.module.widget.pickerview.lib;

import java.util.TimerTask;

final class InertiaTimerTask extends TimerTask {
    // Integer.MAX_VALUE as float marks "not yet initialised"
    float currentVelocity = Integer.MAX_VALUE;
    final float velocityY;
    final WheelView loopView;

    InertiaTimerTask(WheelView loopView, float velocityY) {
        super();
        this.loopView = loopView;
        this.velocityY = velocityY;
    }

    public final void run() {
        if (this.currentVelocity == Integer.MAX_VALUE) {
            // Only on the first run, the start speed is clamped to ±2000, so 3500 becomes 2000.
            if (Math.abs(this.velocityY) > 2000.0F) {
                if (this.velocityY > 0.0F) {
                    this.currentVelocity = 2000.0F;
                } else {
                    this.currentVelocity = -2000.0F;
                }
            } else {
                this.currentVelocity = this.velocityY;
            }
        }

        if (Math.abs(this.currentVelocity) < 0.0F || Math.abs(this.currentVelocity) > 20.0F) {
            // The step is velocity/100, truncated: 2000 moves 20 pixels and speeds under 100 move
            // 0. A positive velocity lowers totalScrollY.
            int velocityY = (int) (this.currentVelocity * 10.0F / 1000.0F);
            this.loopView.totalScrollY -= velocityY;
            if (!loopView.isLoop) {
                float itemHeight = loopView.itemHeight;
                // Limits for a non-looping wheel: with initPosition 2, 10 items and itemHeight 50,
                // top is -100 and bottom is 350.
                float top = (-loopView.initPosition) * itemHeight;
                float bottom = (loopView.getItemsCount() - 1 - loopView.initPosition) * itemHeight;
                double threshold = 0.25D * itemHeight;
                // Within a quarter item of an edge, that limit becomes the position before this
                // step, so any step not moving away from the edge is undone.
                if (loopView.totalScrollY - threshold < top) {
                    top = loopView.totalScrollY + velocityY;
                } else if (loopView.totalScrollY + threshold > bottom) {
                    bottom = loopView.totalScrollY + velocityY;
                }

                // At an edge the velocity flips to ±40, and the decay below makes it ±20, so the
                // next run stops and smooth-scrolls.
                if (loopView.totalScrollY <= top) {
                    this.currentVelocity = 40.0F;
                    loopView.totalScrollY = (int) top;
                } else if (loopView.totalScrollY >= bottom) {
                    loopView.totalScrollY = (int) bottom;
                    this.currentVelocity = -40.0F;
                }
            }

            if (this.currentVelocity < 0.0F) {
                // The speed decays by 20 per run, so starting from 2000 it takes 99 runs to reach
                // 20.
                this.currentVelocity += 20.0F;
            } else {
                this.currentVelocity -= 20.0F;
            }

            loopView.handler.sendEmptyMessage(WheelView.WHAT_INVALIDATE_LOOP_VIEW);
        } else {
            loopView.cancelFuture();
            loopView.handler.sendEmptyMessage(WheelView.WHAT_SMOOTH_SCROLL);
        }

    }
}
