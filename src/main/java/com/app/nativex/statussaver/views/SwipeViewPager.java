/*
 * Gates both touch entry points on swipeEnabled. While it is false, the pager neither takes
 * touches from its pages nor handles drags itself, so paging by swipe stops but the pages still
 * receive their touches.
 */
package com.app.nativex.statussaver.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * A ViewPager that ignores swipes while swipeEnabled is false (search turns it off).
 */
public class SwipeViewPager extends ViewPager {
    public boolean swipeEnabled = true;

    public SwipeViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return swipeEnabled && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return swipeEnabled && super.onTouchEvent(ev);
    }
}
