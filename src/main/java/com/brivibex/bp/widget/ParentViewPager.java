/*
 * An outer ViewPager that leaves horizontal drags to any ViewPager nested inside it.
 */
package com.brivibex.bp.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 *  父类ViewPager，不拦截子类Input事件
 */
public class ParentViewPager extends ViewPager {
    public ParentViewPager(Context context) {
        super(context);
    }

    public ParentViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final boolean canScroll(View v, boolean checkV, int dx, int x, int y) {
        // Reporting a nested ViewPager as scrollable for every dx keeps this pager from taking the
        // drag, even when the inner pager is already on its last page.
        if(v != this && v instanceof ViewPager) {
            //不让父类捕获input event
            return true;
        }
        return super.canScroll(v, checkV, dx, x, y);
    }
}
