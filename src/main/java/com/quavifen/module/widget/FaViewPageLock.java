/*
 * A ViewPager whose user paging can be switched off: while locked, touch and key handling report
 * events as unhandled instead of paging, and programmatic page changes still work.
 */
package com.quavifen.module.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * 可锁定的 ViewPager: 锁定后不能左右滑动, 只能通过 setCurrentItem 切换页面
 */
public class FaViewPageLock extends ViewPager {
    private boolean isLocked = false;

    public FaViewPageLock(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 是否锁定滑动
     */
    public void setLocked(boolean locked) {
        this.isLocked = locked;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning false keeps the pager from taking touches away from its child pages while
        // locked.
        if (isLocked) {
            return false;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (isLocked) {
            return false;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public boolean executeKeyEvent(KeyEvent event) {
        // 锁定时方向键也不翻页
        if (isLocked) {
            return false;
        }
        return super.executeKeyEvent(event);
    }
}
