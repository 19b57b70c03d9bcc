package com.brivibex.bp.slide;

import android.content.Context;
import android.util.AttributeSet;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.OverScroller;

import swipe.OnSwipeListener;
import ui.holder.BaseViewHolder;

/**
 * Base of a list row that slides sideways to show a menu behind its content. It holds the touch
 * state, the scroller and the menu holders; the subclass lays out the menu and decides how a
 * gesture opens or closes it.
 */
public abstract class SwipeMenuLayout extends FrameLayout {
    /**
     * Longest open or close animation, in ms. A fling's duration is capped at this value.
     */
    public static final int DEFAULT_SCROLLER_DURATION = 250;
    /**
     * Share of the menu width past which a release opens the menu.
     */
    public static final float DEFAULT_OPEN_PERCENT = 0.5f;

    public int scrollerDuration = DEFAULT_SCROLLER_DURATION;
    public float openPercent = DEFAULT_OPEN_PERCENT;
    public int scaledTouchSlop;
    public int minFlingVelocity;
    public int maxFlingVelocity;
    /**
     * Touch position at DOWN, and at the last MOVE that was applied.
     */
    public int downX, downY, lastX, lastY;
    public View contentView;
    /**
     * The menu on the end side, and the menu the current gesture moves (null until a drag picks one).
     */
    public BaseViewHolder endMenu, currentMenu;
    public OverScroller scroller;
    public VelocityTracker velocityTracker;
    public boolean swipeEnable = true;
    public boolean dragging;
    /**
     * True once the row is back at scrollX 0, so the next drag may pick its menu again.
     */
    public boolean scrolledToOrigin;
    public OnSwipeListener swipeListener;

    public SwipeMenuLayout(Context context) {
        this(context, null);
    }

    public SwipeMenuLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeMenuLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        scaledTouchSlop = configuration.getScaledTouchSlop();
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
        scroller = new OverScroller(context);
    }

    /**
     * Animates the menu shut over the given time in ms (0 closes it on the next frame).
     */
    public abstract void closeMenu(int duration);

    /**
     * Width the current menu slides over when fully open.
     */
    public abstract int getLen();

    /**
     * Closes the menu with the default animation time.
     */
    public void smoothCloseMenu() {
        closeMenu(scrollerDuration);
    }

    public void setSwipeEnable(boolean enable) {
        swipeEnable = enable;
    }

    public boolean isSwipeEnable() {
        return swipeEnable;
    }

    public void setSwipeListener(OnSwipeListener listener) {
        swipeListener = listener;
    }
}
