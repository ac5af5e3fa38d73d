/*
 * A ScrollView holding a vertical LinearLayout of equal-height TextViews. It is offset*2+1 rows
 * tall, and two fixed lines frame the middle row. items pads the caller's list with offset empty
 * strings at each end, so selectedIndex indexes items and the caller's position is selectedIndex -
 * offset. While scrolling, the row nearest the middle is recolored. After a touch ends,
 * scrollerTask checks every 50 ms until the position stops changing, then snaps to the nearest row
 * and reports it. Selecting in code sets pendingScroll, so the scroll happens in the next
 * onLayout.
 */
package com.quavifen.module.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮选择控件 (ScrollView 实现).
 * offset 是选中项上下各显示的条数; 停止滚动时对齐到最近的一项并回调 onSelected, setSeletion 也会回调.
 */
public class WheelView extends ScrollView {
    private static final int SELECTED_COLOR = Color.parseColor("#333333");
    private static final int UNSELECTED_COLOR = Color.parseColor("#BBBBBB");
    private static final int LINE_COLOR = Color.parseColor("#E5E5E5");
    /**
     * 检查滚动是否停止的间隔(毫秒)
     */
    private static final int NEW_CHECK = 50;

    private LinearLayout views;
    /**
     * 上下各补 offset 个空项后的全部条目
     */
    private final List<String> items = new ArrayList<>();
    /**
     * Padding rows above and below the selection. It also fixes the view height and the snap
     * arithmetic, so it must be set before setItems.
     */
    private int offset = 1;
    /**
     * 在 items 中的下标 (= 位置 + offset)
     */
    private int selectedIndex = 1;
    /**
     * Pixel height of every row, measured once from a sample TextView and at least 1, so the
     * divisions and remainders below never divide by zero.
     */
    private int itemHeight;
    /**
     * Scroll position at the previous check; if it matches the current one, scrolling has stopped.
     */
    private int initialY;
    /**
     * Set when a selection must be applied by scrolling after the next layout. While it is set,
     * onScrollChanged does not change selectedIndex.
     */
    private boolean pendingScroll;
    private Runnable scrollerTask;
    private Paint linePaint;
    private OnWheelViewListener onWheelViewListener;

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setVerticalScrollBarEnabled(false);
        setOverScrollMode(OVER_SCROLL_NEVER);
        views = new LinearLayout(context);
        views.setOrientation(LinearLayout.VERTICAL);
        addView(views, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // 每项的高度由一行文字的高度决定
        TextView probe = createView("0");
        // Measured unconstrained, so itemHeight is the 16sp single-line text plus 10dp padding top
        // and bottom. itemHeight is still 0 here, so the probe gets no fixed height of its own.
        probe.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        itemHeight = Math.max(1, probe.getMeasuredHeight());

        linePaint = new Paint();
        linePaint.setColor(LINE_COLOR);
        // A 1dp stroke, never thinner than 1 pixel.
        linePaint.setStrokeWidth(Math.max(1, dip2px(1)));

        scrollerTask = new Runnable() {
            @Override
            public void run() {
                int newY = getScrollY();
                if (initialY - newY == 0) {
                    // 停止滚动, 对齐到最近的一项
                    final int remainder = initialY % itemHeight;
                    // Example with itemHeight 100 and offset 1: initialY 250 gives divided 2 and
                    // remainder 50, which is not above 50, so index 3 and a scroll back to 200.
                    // initialY 260 gives index 4 and a scroll to 300.
                    final int divided = initialY / itemHeight;
                    if (remainder == 0) {
                        selectedIndex = divided + offset;
                    } else if (remainder > itemHeight / 2) {
                        selectedIndex = divided + offset + 1;
                        smoothScrollTo(0, initialY - remainder + itemHeight);
                    } else {
                        selectedIndex = divided + offset;
                        smoothScrollTo(0, initialY - remainder);
                    }
                    // Clamped so a snap past the last real row cannot select a padding entry.
                    clampSelectedIndex();
                    refreshItemView();
                    // Reported after every stop, even when the selection did not change.
                    onSelectedCallBack();
                } else {
                    // Still moving: remember this position and check again in 50 ms.
                    initialY = getScrollY();
                    postDelayed(this, NEW_CHECK);
                }
            }
        };
    }

    /**
     * 选中项上下各显示几项, 需在 setItems 之前设置
     */
    public void setOffset(int offset) {
        // A negative value becomes 0, meaning no padding and a view one row high.
        this.offset = Math.max(0, offset);
    }

    /**
     * 设置条目, 可重复调用替换条目; 已选中的位置超出新条目时取最后一项
     */
    public void setItems(List<String> list) {
        // Example with offset 1 and list A, B, C: items becomes "", A, B, C, "", so the real count
        // is 3 and selectedIndex can be 1 to 3.
        items.clear();
        for (int i = 0; i < offset; i++) {
            items.add("");
        }
        if (list != null) {
            items.addAll(list);
        }
        for (int i = 0; i < offset; i++) {
            items.add("");
        }
        views.removeAllViews();
        for (String item : items) {
            views.addView(createView(item));
        }
        clampSelectedIndex();
        refreshItemView();
        // The scroll to the selected row waits for layout, because scrollTo is limited by the
        // laid-out content height; requestLayout triggers that pass.
        pendingScroll = true;
        requestLayout();
    }

    /**
     * 选中第 position 项 (从 0 开始) 并回调 onSelected
     */
    public void setSeletion(int position) {
        // The position is clamped to the real rows: -5 selects the first and a value too large
        // selects the last. The listener fires even if that row was already selected.
        selectedIndex = position + offset;
        clampSelectedIndex();
        refreshItemView();
        pendingScroll = true;
        requestLayout();
        onSelectedCallBack();
    }

    public void setOnWheelViewListener(OnWheelViewListener onWheelViewListener) {
        this.onWheelViewListener = onWheelViewListener;
    }

    private int getRealCount() {
        // Number of caller items, never negative.
        return Math.max(0, items.size() - offset * 2);
    }

    private void clampSelectedIndex() {
        // With no real items, max equals offset, so selectedIndex lands on a padding row, or past
        // the end when offset is 0. onSelectedCallBack then stays silent because the count is 0.
        int max = offset + Math.max(0, getRealCount() - 1);
        if (selectedIndex > max) {
            selectedIndex = max;
        }
        if (selectedIndex < offset) {
            selectedIndex = offset;
        }
    }

    private TextView createView(String item) {
        TextView tv = new TextView(getContext());
        tv.setSingleLine(true);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        tv.setText(item);
        tv.setGravity(Gravity.CENTER);
        int padding = dip2px(10);
        tv.setPadding(padding, padding, padding, padding);
        tv.setTextColor(UNSELECTED_COLOR);
        // Rows created after init get the fixed itemHeight, so every row matches the measured
        // probe.
        if (itemHeight > 0) {
            tv.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemHeight));
        }
        return tv;
    }

    /**
     * 选中项深色, 其它浅色
     */
    private void refreshItemView() {
        for (int i = 0; i < views.getChildCount(); i++) {
            View child = views.getChildAt(i);
            // Child i corresponds to items[i], so the selected row is the child at selectedIndex.
            if (child instanceof TextView) {
                ((TextView) child).setTextColor(i == selectedIndex ? SELECTED_COLOR : UNSELECTED_COLOR);
            }
        }
    }

    private void onSelectedCallBack() {
        // Skipped when there are no real items, so the listener never gets a padding entry. It
        // receives the caller's 0-based position and that row's text.
        if (onWheelViewListener != null && getRealCount() > 0) {
            onWheelViewListener.onSelected(selectedIndex - offset, items.get(selectedIndex));
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 高度固定为 offset * 2 + 1 项
        int height = itemHeight * (offset * 2 + 1);
        // Example: itemHeight 40 and offset 2 give an exact height of 200, whatever the parent
        // offers.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (pendingScroll) {
            pendingScroll = false;
            // Scrolling to p*itemHeight puts the caller's row p in the middle slot, because offset
            // padding rows sit above it.
            scrollTo(0, (selectedIndex - offset) * itemHeight);
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (pendingScroll) {
            // 等待布局后滚到 selectedIndex, 期间不按位置改选中项
            return;
        }
        // 滚动中按当前位置更新选中项颜色
        int remainder = t % itemHeight;
        // Same nearest-row rounding as the snap. With itemHeight 100 and offset 1, t = 130 gives
        // index 2 and t = 160 gives index 3.
        int position = t / itemHeight + offset;
        if (remainder > itemHeight / 2) {
            position++;
        }
        // Only real rows are accepted, and only a change recolors. The listener is not called
        // until scrolling stops.
        if (position != selectedIndex && position >= offset && position < offset + getRealCount()) {
            selectedIndex = position;
            refreshItemView();
        }
    }

    @Override
    public void fling(int velocityY) {
        // The fling speed is divided by three; for example 3000 px/s becomes 1000, so a flick
        // travels a shorter distance.
        super.fling(velocityY / 3);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // When the finger lifts or the touch is cancelled, checking starts from the current
        // position. Any earlier pending check is removed, so only one chain runs.
        if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
            initialY = getScrollY();
            removeCallbacks(scrollerTask);
            postDelayed(scrollerTask, NEW_CHECK);
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        // 选中区域上下两条线, 不随内容滚动
        float top = getScrollY() + itemHeight * offset;
        float bottom = top + itemHeight;
        canvas.drawLine(0, top, getWidth(), top, linePaint);
        canvas.drawLine(0, bottom, getWidth(), bottom, linePaint);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Removes a pending stop check so it does not run after the view leaves the window.
        removeCallbacks(scrollerTask);
        super.onDetachedFromWindow();
    }

    private int dip2px(float dpValue) {
        final float scale = getContext().getResources().getDisplayMetrics().density;
        // Rounds to the nearest pixel; for example, 10dp at density 2.75 is 27.5 and becomes 28.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 选中回调
     */
    public interface OnWheelViewListener {
        /**
         * selectedIndex here is the caller's 0-based position, not the padded index.
         */
        void onSelected(int selectedIndex, String item);
    }
}
