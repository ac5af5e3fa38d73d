package com.belmenix.meidiyuan.widget.xtablayout;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.tabs.TabLayout;

/**
 * 标签栏：material TabLayout 加上"一屏显示几个标签"。
 * Tab、OnTabSelectedListener、setTabMode(0 滚动 / 1 固定)、setTabGravity(1 居中) 都来自 TabLayout。
 */
public class XTabLayout extends TabLayout {

    /**
     * 一屏显示的标签数，0 表示不限定
     */
    private int xTabDisplayNum;

    public XTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setxTabDisplayNum(int xTabDisplayNum) {
        this.xTabDisplayNum = xTabDisplayNum;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Each tab gets width / num as its minimum width. TabLayout resets tab minimum widths when
        // the mode or gravity changes, so this is applied on every measure.
        if (xTabDisplayNum > 0 && MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED) {
            int tabWidth = (MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight()) / xTabDisplayNum;
            for (int i = 0; i < getTabCount(); i++) {
                Tab tab = getTabAt(i);
                if (tab.view.getMinimumWidth() != tabWidth) {
                    tab.view.setMinimumWidth(tabWidth);
                }
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
