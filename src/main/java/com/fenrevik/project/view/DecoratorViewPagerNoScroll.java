/*
 * ViewPager whose page changes only through setCurrentItem calls, because it neither intercepts
 * nor consumes any touch.
 */
package com.fenrevik.project.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 不能左右滑动的ViewPager，只由底部标签切换
 */
public class DecoratorViewPagerNoScroll extends ViewPager {

    public DecoratorViewPagerNoScroll(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Leaving swipes unhandled here means dragging never moves the pages.
        return false;
    }
}
