/*
 * A ViewPager that takes no touch input, so pages change only through code.
 */
package com.lansanix.publicoa.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 不能滑动的ViewPager，页面只由底部标签切换
 */
public class MyViewPager extends ViewPager {

    public MyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Never takes a swipe from the pages, which keep their own touches.
        return false;
    }

    /**
     * Consumes none of the touches that reach the pager itself, so it cannot be dragged even when
     * no page handles the gesture.
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return false;
    }
}
