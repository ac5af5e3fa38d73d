/*
 * Page-transform base for the banner ViewPager: transformPage passes every page and its scroll
 * offset straight to the subclass's onTransform, so a subclass only has to describe the animation.
 */
package com.belmenix.meidiyuan.widget.banner.transformer;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * banner 翻页动画的基类：子类只写 onTransform
 */
public abstract class ABaseTransformer implements ViewPager.PageTransformer {

    /**
     * @param position 页面相对当前页的位置：0 当前页，-1 左边一页，1 右边一页
     */
    protected abstract void onTransform(View view, float position);

    @Override
    public void transformPage(View page, float position) {
        onTransform(page, position);
    }
}
