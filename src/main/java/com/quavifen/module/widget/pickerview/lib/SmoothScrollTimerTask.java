/*
 * Eases the wheel by a pixel offset: each run moves totalScrollY by a tenth of what remains and
 * posts a redraw. When it finishes, or a bounded wheel reaches an edge, it cancels the running
 * task and posts the item-selected message.
 */
package com.quavifen.module.widget.pickerview.lib;

import java.util.TimerTask;

final class SmoothScrollTimerTask extends TimerTask {
    int realTotalOffset = Integer.MAX_VALUE;
    int realOffset = 0;
    int offset;
    final WheelView loopView;

    SmoothScrollTimerTask(WheelView loopView, int offset) {
        super();
        this.loopView = loopView;
        this.offset = offset;
    }

    public final void run() {
        // Integer.MAX_VALUE marks the first run, when the remaining offset is loaded.
        if (this.realTotalOffset == Integer.MAX_VALUE) {
            this.realTotalOffset = this.offset;
        }

        // The step is a truncated tenth with a floor of one pixel: 25 remaining moves 2, 23 moves
        // 2, and 9 moves 1.
        this.realOffset = (int) (this.realTotalOffset * 0.1F);
        if (this.realOffset == 0) {
            if (this.realTotalOffset < 0) {
                this.realOffset = -1;
            } else {
                this.realOffset = 1;
            }
        }

        // Stops once at most one pixel remains.
        if (Math.abs(this.realTotalOffset) <= 1) {
            loopView.cancelFuture();
            loopView.handler.sendEmptyMessage(WheelView.WHAT_ITEM_SELECTED);
        } else {
            loopView.totalScrollY += this.realOffset;
            if (!loopView.isLoop) {
                float itemHeight = loopView.itemHeight;
                float top = (-loopView.initPosition) * itemHeight;
                float bottom = (loopView.getItemsCount() - 1 - loopView.initPosition) * itemHeight;
                // On a non-looping wheel, a step that reaches either limit is undone and selection
                // fires at once.
                if (loopView.totalScrollY <= top || loopView.totalScrollY >= bottom) {
                    loopView.totalScrollY -= this.realOffset;
                    loopView.cancelFuture();
                    loopView.handler.sendEmptyMessage(WheelView.WHAT_ITEM_SELECTED);
                    return;
                }
            }

            loopView.handler.sendEmptyMessage(WheelView.WHAT_INVALIDATE_LOOP_VIEW);
            this.realTotalOffset -= this.realOffset;
        }
    }
}
