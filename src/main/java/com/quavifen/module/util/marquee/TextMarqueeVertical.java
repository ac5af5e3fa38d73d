/*
 * A ViewAnimator that shows one single-line TextView per TextMarqueeBean. When scrolling is
 * requested and there are at least two rows, it moves to the next row every 3 seconds with a
 * half-second upward slide. The timer is a Runnable that re-posts itself on the view's queue.
 * setTextArrays, attach and detach all remove it first, so at most one chain runs. isScroll
 * records whether the chain should restart when the view is attached to a window again.
 */
package com.quavifen.module.util.marquee;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.ViewAnimator;

import java.util.List;

/**
 * 竖向文字跑马灯: 每行自下而上滚入, 停留 FLIP_INTERVAL 毫秒后切到下一行, 循环滚动.
 * 加到窗口时开始, 离开窗口时停止.
 */
public class TextMarqueeVertical extends ViewAnimator {
    private static final int FLIP_INTERVAL = 3000;
    private static final int ANIM_DURATION = 500;

    private boolean isScroll = false;
    /**
     * showNext wraps from the last child back to the first. Because the runnable re-posts itself,
     * the 3 s interval runs from one slide start to the next.
     */
    private final Runnable flipRunnable = new Runnable() {
        @Override
        public void run() {
            showNext();
            postDelayed(this, FLIP_INTERVAL);
        }
    };

    public TextMarqueeVertical(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // The incoming row starts one full row height below and slides into place. The outgoing
        // row slides from its place to one height above, so rows move bottom to top.
        Animation in = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0);
        in.setDuration(ANIM_DURATION);
        Animation out = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, -1f);
        out.setDuration(ANIM_DURATION);
        setInAnimation(in);
        setOutAnimation(out);
    }

    /**
     * 设置滚动文字
     *
     * @param items    每行文字
     * @param isScroll 是否自动滚动 (多于一行时)
     * @param listener 点击回调, 点击的 View 的 tag 是该行的 TextMarqueeBean, 可为 null
     */
    public void setTextArrays(List<TextMarqueeBean> items, boolean isScroll, final TextMarqueeListener listener) {
        // Stops any running chain and clears isScroll before rebuilding. An empty list therefore
        // returns with no rows and no timer.
        removeCallbacks(flipRunnable);
        this.isScroll = false;
        removeAllViews();
        if (items.isEmpty()) {
            return;
        }
        for (TextMarqueeBean bean : items) {
            TextView tv = new TextView(getContext());
            tv.setText(bean.getText());
            tv.setSingleLine(true);
            tv.setEllipsize(TextUtils.TruncateAt.END);
            tv.setGravity(Gravity.CENTER_VERTICAL);
            tv.setTextColor(Color.parseColor("#333333"));
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            // The bean is set as the tag, so the listener can tell from the clicked View alone
            // which row was tapped.
            tv.setTag(bean);
            if (listener != null) {
                tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onClick(v);
                    }
                });
            }
            addView(tv, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
        setDisplayedChild(0);
        // A single row never scrolls, whatever the caller asked. The first flip is posted here
        // only when attached; otherwise onAttachedToWindow posts it.
        this.isScroll = isScroll && items.size() > 1;
        if (this.isScroll && isAttachedToWindow()) {
            postDelayed(flipRunnable, FLIP_INTERVAL);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Removing before posting keeps it to one chain, even if one was already queued.
        removeCallbacks(flipRunnable);
        if (isScroll) {
            postDelayed(flipRunnable, FLIP_INTERVAL);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // No flips run while detached. isScroll is kept, so attaching again restarts the cycle.
        removeCallbacks(flipRunnable);
        super.onDetachedFromWindow();
    }
}
