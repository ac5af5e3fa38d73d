package com.belmenix.meidiyuan.view;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayout;

/**
 * 自动换行的流式布局：子 View 从左到右排列，放不下时换行，按 LayoutParams 的外边距留空。
 */
public class AutoFlowLayout extends FlexboxLayout {

    public AutoFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFlexWrap(FlexWrap.WRAP);
    }

    /**
     * One instance may be shared by several children; the layout only reads it.
     */
    public static class LayoutParams extends FlexboxLayout.LayoutParams {

        public LayoutParams(int width, int height) {
            super(width, height);
        }
    }
}
