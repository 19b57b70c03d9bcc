/*
 * A ViewPager whose swiping can be switched off with setNoScroll. While isNoScroll is true it
 * neither intercepts nor handles touches, so children still receive them and setCurrentItem still
 * changes pages. The scrollTo and setCurrentItem overrides only call the parent.
 */
package com.st.app.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class NoScrollViewPager extends ViewPager {

    //设置是否可以左右滑动
    public boolean isNoScroll = false;

    public NoScrollViewPager(Context context) {
        super(context);
    }

    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNoScroll(boolean noScroll) {
        this.isNoScroll = noScroll;
    }

    @Override
    public final void scrollTo(int x, int y) {
        super.scrollTo(x, y);
    }
    @Override
    public void setCurrentItem(int item) {
        super.setCurrentItem(item);
    }

    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        super.setCurrentItem(item, smoothScroll);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent ev) {
        // Returning false leaves the event unconsumed, so it passes back up to the parent.
        if (isNoScroll) {
            return false;
        } else {
            return super.onTouchEvent(ev);
        }
    }


    @Override
    public final boolean onInterceptTouchEvent(MotionEvent ev) {
        if (isNoScroll) {
            return false;
        } else {
            return super.onInterceptTouchEvent(ev);
        }
    }
}
