/*
 * A ViewPager whose swipe paging is switched on and off by the noScroll flag.
 */
package com.brivibex.bp.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 *  不可滚动的ViewPager
 */
public class NoScrollViewPager extends ViewPager {
    // true if we can scroll (are in a scrollable state), false otherwise
    public boolean noScroll;

    public NoScrollViewPager(Context context) {
        super(context);
    }

    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent ev) {
        // With noScroll false, the default, both touch methods return false without reaching
        // ViewPager, so swipes do nothing; setNoScroll(true) brings back normal paging.
        return noScroll && super.onTouchEvent(ev);
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent ev) {
        return noScroll && super.onInterceptTouchEvent(ev);
    }

    public void setNoScroll(boolean noScroll) {
        this.noScroll = noScroll;
    }

}
