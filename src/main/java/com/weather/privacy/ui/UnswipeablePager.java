/*
 * A ViewPager whose touch handlers decline every event, so drags never change pages, while
 * setCurrentItem still can.
 */
package com.weather.privacy.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager that does not allow swiping horizontally.
 */
public class UnswipeablePager extends ViewPager {
    public UnswipeablePager(Context context) {
        super(context);
    }

    public UnswipeablePager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Never intercepting lets child views keep their touches and stops the pager from starting
        // a drag.
        return false;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false leaves the event unconsumed, so no page scroll happens.
        return false;
    }
}
