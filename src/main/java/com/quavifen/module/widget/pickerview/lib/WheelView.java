/*
 * Draws a vertical number wheel on a canvas and turns drags, flings and taps into a pixel scroll
 * offset. The selected index is initPosition plus totalScrollY divided by itemHeight, rounded in
 * getCurrentItem; setCurrentItem resets the offset to zero. Fling and snap tasks run on a single
 * scheduled daemon thread, and the handler, bound to the main looper, redraws, snaps through
 * smoothScroll or fires the listener on the UI thread. Without looping, drags and taps are clamped
 * so the first and last items cannot leave the center line.
 */
package com.quavifen.module.widget.pickerview.lib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.quavifen.module.widget.pickerview.adapter.WheelAdapter;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

/**
 * 时间选择器的滚轮 (画布绘制).
 * totalScrollY 是相对 initPosition 的滚动距离; 惯性滚动由 InertiaTimerTask, 对齐由 SmoothScrollTimerTask 完成,
 * 它们通过 handler 通知: 1000 重绘, 2000 惯性结束需对齐, 3000 滚动停止回调选中项.
 */
public class WheelView extends View {
    /**
     * Package-private so the timer tasks in this package can send them.
     */
    static final int WHAT_INVALIDATE_LOOP_VIEW = 1000;
    static final int WHAT_SMOOTH_SCROLL = 2000;
    static final int WHAT_ITEM_SELECTED = 3000;

    /**
     * 可见条目数 (奇数)
     */
    private static final int ITEMS_VISIBLE = 7;
    /**
     * 条目高度 = 文字高度 * LINE_SPACING
     */
    private static final float LINE_SPACING = 2.0F;
    /**
     * 按下到抬起小于这个时间算点击
     */
    private static final long CLICK_TIME = 120;

    /**
     * Bound to the main looper, so messages sent from the executor thread are handled on the UI
     * thread.
     */
    Handler handler;
    private GestureDetector gestureDetector;
    private OnItemSelectedListener onItemSelectedListener;
    private ScheduledExecutorService mExecutor;
    private ScheduledFuture<?> mFuture;

    private Paint paintOuterText;
    private Paint paintCenterText;
    private Paint paintIndicator;

    private WheelAdapter<?> adapter;
    private String label;
    private boolean isCenterLabel = true;
    private int textSize;
    private int textColorOut = Color.parseColor("#A8A8A8");
    private int textColorCenter = Color.parseColor("#2A2A2A");
    private int dividerColor = Color.parseColor("#D5D5D5");

    /**
     * The height of one row in pixels, set in applyPaints; all scroll offsets are measured in
     * multiples of it.
     */
    float itemHeight;
    /**
     * Looping is the default; TimePickerView turns it off for every wheel.
     */
    boolean isLoop = true;
    /**
     * Grows as the finger moves up, bringing later items to the center; volatile because it is
     * shared with tasks on the executor thread.
     */
    volatile float totalScrollY;
    int initPosition;

    /**
     * Starts as the wanted height and is replaced by the resolved height, which onDraw centers on.
     */
    private int measuredHeight;
    private float previousY;
    private long startTime;

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The default text size is 18 sp, converted to pixels for the paints.
        textSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18,
                context.getResources().getDisplayMetrics());
        handler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    case WHAT_INVALIDATE_LOOP_VIEW:
                        invalidate();
                        break;
                    case WHAT_SMOOTH_SCROLL:
                        smoothScroll();
                        break;
                    case WHAT_ITEM_SELECTED:
                        onItemSelected();
                        break;
                    default:
                        break;
                }
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new LoopViewGestureListener(this));
        gestureDetector.setIsLongpressEnabled(false);

        paintOuterText = new Paint();
        paintOuterText.setAntiAlias(true);
        paintOuterText.setTypeface(Typeface.MONOSPACE);
        paintOuterText.setTextAlign(Paint.Align.CENTER);

        paintCenterText = new Paint();
        paintCenterText.setAntiAlias(true);
        paintCenterText.setTypeface(Typeface.MONOSPACE);
        paintCenterText.setTextAlign(Paint.Align.CENTER);

        paintIndicator = new Paint();
        paintIndicator.setAntiAlias(true);
        applyPaints();
    }

    private void applyPaints() {
        paintOuterText.setColor(textColorOut);
        paintOuterText.setTextSize(textSize);
        paintCenterText.setColor(textColorCenter);
        paintCenterText.setTextSize(textSize);
        paintIndicator.setColor(dividerColor);
        Paint.FontMetrics fm = paintCenterText.getFontMetrics();
        // Example: textSize 54 px and a font height of 63 px give an itemHeight of 126 px.
        itemHeight = Math.max(fm.descent - fm.ascent, textSize) * LINE_SPACING;
    }

    public final void setAdapter(WheelAdapter<?> adapter) {
        this.adapter = adapter;
        requestLayout();
        invalidate();
    }

    public final WheelAdapter<?> getAdapter() {
        return adapter;
    }

    public final void setCyclic(boolean cyclic) {
        isLoop = cyclic;
    }

    /**
     * 选中第 currentItem 项 (不回调)
     */
    public final void setCurrentItem(int currentItem) {
        // Stops any running fling or snap so it cannot move the new position.
        cancelFuture();
        this.initPosition = currentItem;
        totalScrollY = 0;
        invalidate();
    }

    /**
     * 当前选中项下标
     */
    public final int getCurrentItem() {
        int count = getItemsCount();
        if (count == 0) {
            return 0;
        }
        // Rounded to the nearest row, e.g. itemHeight 100, totalScrollY 260 and initPosition 3
        // give change 3 and index 6, which is then wrapped when looping or clamped otherwise.
        int change = itemHeight > 0 ? Math.round(totalScrollY / itemHeight) : 0;
        int index = initPosition + change % count;
        if (isLoop) {
            index = ((index % count) + count) % count;
        } else {
            index = Math.max(0, Math.min(count - 1, index));
        }
        return index;
    }

    public final void setOnItemSelectedListener(OnItemSelectedListener onItemSelectedListener) {
        this.onItemSelectedListener = onItemSelectedListener;
    }

    public final void setLabel(String label) {
        this.label = label;
        invalidate();
    }

    public final void isCenterLabel(boolean isCenterLabel) {
        this.isCenterLabel = isCenterLabel;
        invalidate();
    }

    /**
     * 文字大小 (sp)
     */
    public final void setTextSize(float size) {
        if (size > 0.0F) {
            textSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size,
                    getContext().getResources().getDisplayMetrics());
            applyPaints();
            requestLayout();
            invalidate();
        }
    }

    public final void setDividerColor(int dividerColor) {
        this.dividerColor = dividerColor;
        paintIndicator.setColor(dividerColor);
        invalidate();
    }

    int getItemsCount() {
        return adapter != null ? adapter.getItemsCount() : 0;
    }

    void cancelFuture() {
        if (mFuture != null && !mFuture.isCancelled()) {
            // cancel(true) interrupts the running task; nulling the field makes the next check see
            // nothing pending.
            mFuture.cancel(true);
            mFuture = null;
        }
    }

    /**
     * 惯性滚动 (onFling)
     */
    void scrollBy(float velocityY) {
        cancelFuture();
        // Runs at once and then every 5 ms until it is cancelled or the task ends on its own.
        mFuture = getExecutor().scheduleWithFixedDelay(new InertiaTimerTask(this, velocityY), 0, 5,
                TimeUnit.MILLISECONDS);
    }

    /**
     * 对齐到最近的一项
     */
    private void smoothScroll() {
        // A positive remainder even for negative scrolls, e.g. itemHeight 100: -30 gives 70, past
        // half, so it moves +30 to 0; 230 gives 30, so it moves -30 to 200.
        float offset = ((totalScrollY % itemHeight) + itemHeight) % itemHeight;
        if (offset > itemHeight / 2.0F) {
            smoothScrollOffset((int) (itemHeight - offset));
        } else {
            smoothScrollOffset((int) -offset);
        }
    }

    private void smoothScrollOffset(int offset) {
        cancelFuture();
        // Snap steps run every 10 ms.
        mFuture = getExecutor().scheduleWithFixedDelay(new SmoothScrollTimerTask(this, offset), 0, 10,
                TimeUnit.MILLISECONDS);
    }

    private ScheduledExecutorService getExecutor() {
        // Recreated after onDetachedFromWindow shuts it down, so a reattached wheel can animate
        // again.
        if (mExecutor == null || mExecutor.isShutdown()) {
            mExecutor = Executors.newSingleThreadScheduledExecutor(new ThreadFactory() {
                @Override
                public Thread newThread(Runnable r) {
                    // 守护线程, 不阻止进程退出
                    Thread thread = new Thread(r, "WheelView");
                    thread.setDaemon(true);
                    return thread;
                }
            });
        }
        return mExecutor;
    }

    private void onItemSelected() {
        invalidate();
        if (onItemSelectedListener != null) {
            // Posting moves the callback to a later main-thread pass; the listener is checked
            // again because it can be cleared in between.
            post(new Runnable() {
                @Override
                public void run() {
                    if (onItemSelectedListener != null) {
                        onItemSelectedListener.onItemSelected(getCurrentItem());
                    }
                }
            });
        }
    }

    private String getContentText(Object item) {
        if (item == null) {
            return "";
        }
        return item.toString();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Tall enough for seven rows.
        measuredHeight = (int) Math.ceil(itemHeight * ITEMS_VISIBLE);
        // Room for four digits plus half again, e.g. 4 digits of 30 px give 180 px, widened by the
        // label.
        int width = (int) (paintCenterText.measureText("0000") * 1.5F);
        if (label != null) {
            width += (int) paintCenterText.measureText(label);
        }
        setMeasuredDimension(resolveSize(width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(measuredHeight, heightMeasureSpec));
        // Keeps the height the parent actually granted, so drawing centers inside the real bounds.
        measuredHeight = getMeasuredHeight();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = getItemsCount();
        float centerTop = (measuredHeight - itemHeight) / 2.0F;
        float centerBottom = centerTop + itemHeight;
        canvas.drawLine(0.0F, centerTop, getWidth(), centerTop, paintIndicator);
        canvas.drawLine(0.0F, centerBottom, getWidth(), centerBottom, paintIndicator);
        if (count == 0) {
            return;
        }
        // Keeps a stale initPosition valid after the adapter shrinks.
        if (initPosition < 0) {
            initPosition = 0;
        } else if (initPosition > count - 1) {
            initPosition = count - 1;
        }

        // Truncated, unlike getCurrentItem: with itemHeight 100 and totalScrollY 260, change is 2
        // and itemOffset 60, so the next row sits 40 px below center, counts as center, and
        // matches the rounded index 3.
        int change = (int) (totalScrollY / itemHeight);
        int preCurrentIndex = initPosition + change % count;
        if (isLoop) {
            preCurrentIndex = ((preCurrentIndex % count) + count) % count;
        } else {
            preCurrentIndex = Math.max(0, Math.min(count - 1, preCurrentIndex));
        }
        float itemOffset = totalScrollY % itemHeight;
        float centerX = getWidth() / 2.0F;
        int half = ITEMS_VISIBLE / 2;

        // Draws one extra row on each side, -4 to 4 for seven visible, so rows sliding in at the
        // edges are already painted.
        for (int i = -half - 1; i <= half + 1; i++) {
            int index = preCurrentIndex + i;
            if (isLoop) {
                index = ((index % count) + count) % count;
            } else if (index < 0 || index > count - 1) {
                continue;
            }
            float top = centerTop + i * itemHeight - itemOffset;
            if (top + itemHeight < 0 || top > measuredHeight) {
                continue;
            }
            boolean isCenter = Math.abs(top - centerTop) < itemHeight / 2.0F;
            String text = getContentText(adapter.getItem(index));
            // With isCenterLabel only the center row gets the label; otherwise every row does.
            if (label != null && (!isCenterLabel || isCenter)) {
                text = text + label;
            }
            Paint paint = isCenter ? paintCenterText : paintOuterText;
            Paint.FontMetrics fm = paint.getFontMetrics();
            // Centers the font's ascent-to-descent box vertically inside the row.
            float baseline = top + (itemHeight - (fm.descent - fm.ascent)) / 2.0F - fm.ascent;
            canvas.drawText(text, centerX, baseline, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The gesture detector sees every event first; its result decides whether the lift snaps
        // or is left to its fling.
        boolean eventConsumed = gestureDetector.onTouchEvent(event);
        int count = getItemsCount();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startTime = System.currentTimeMillis();
                // A new touch stops any running fling or snap.
                cancelFuture();
                previousY = event.getRawY();
                if (getParent() != null) {
                    // Keeps a scrolling parent from taking over the drag.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Raw screen Y keeps the delta independent of the view's own position; moving the
                // finger up gives a positive dy.
                float dy = previousY - event.getRawY();
                previousY = event.getRawY();
                totalScrollY = totalScrollY + dy;
                if (!isLoop && count > 0) {
                    // 不循环时不能滚出第一项和最后一项
                    float top = -initPosition * itemHeight;
                    float bottom = (count - 1 - initPosition) * itemHeight;
                    if (totalScrollY < top) {
                        totalScrollY = top;
                    } else if (totalScrollY > bottom) {
                        totalScrollY = bottom;
                    }
                }
                break;
            // ACTION_CANCEL and other actions also end the gesture here.
            case MotionEvent.ACTION_UP:
            default:
                if (!eventConsumed) {
                    // A touch held longer than 120 ms just snaps to the nearest row.
                    if (System.currentTimeMillis() - startTime > CLICK_TIME) {
                        smoothScroll();
                    } else {
                        // 点击: 把点中的那一项滚到中间
                        float centerTop = (measuredHeight - itemHeight) / 2.0F;
                        float fraction = ((totalScrollY % itemHeight) + itemHeight) % itemHeight;
                        // Example: centerTop 300, itemHeight 100, fraction 0 and a tap at y 520
                        // give row 2 and an offset of 200, which scrolls that row to the center.
                        int row = (int) Math.floor((event.getY() - centerTop + fraction) / itemHeight);
                        int offset = (int) (row * itemHeight - fraction);
                        if (!isLoop && count > 0) {
                            float top = -initPosition * itemHeight;
                            float bottom = (count - 1 - initPosition) * itemHeight;
                            // Without looping, the target is clamped to the same limits as a drag.
                            float target = Math.max(top, Math.min(bottom, totalScrollY + offset));
                            offset = (int) (target - totalScrollY);
                        }
                        smoothScrollOffset(offset);
                    }
                }
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                break;
        }
        invalidate();
        // Every event is consumed so the wheel keeps receiving the whole gesture.
        return true;
    }

    @Override
    protected void onDetachedFromWindow() {
        cancelFuture();
        if (mExecutor != null) {
            // Stops the daemon thread when the view leaves the window; getExecutor builds a new
            // one if needed.
            mExecutor.shutdownNow();
            mExecutor = null;
        }
        super.onDetachedFromWindow();
    }

    /**
     * 滚动停止后回调选中项下标
     */
    public interface OnItemSelectedListener {
        void onItemSelected(int index);
    }
}
