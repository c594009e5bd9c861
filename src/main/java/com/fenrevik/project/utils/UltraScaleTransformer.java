/*
 * Shrinks off-centre pages of a ViewPager, down to 85% of their size.
 */
package com.fenrevik.project.utils;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * 轮播图切换动画：两边的页缩小
 */
public class UltraScaleTransformer implements ViewPager.PageTransformer {
    private static final float MIN_SCALE = 0.85f;

    @Override
    public void transformPage(View page, float position) {
        // The scale drops 0.15 for each page of distance and stops at MIN_SCALE. At 0 it is 1. At
        // 0.5 it is 1 − 0.075 = 0.925. At 1 it is 0.85. At 2 it would be 0.7 but is held at 0.85.
        float scale = Math.max(MIN_SCALE, 1 - Math.abs(position) * (1 - MIN_SCALE));
        page.setScaleX(scale);
        page.setScaleY(scale);
    }
}
