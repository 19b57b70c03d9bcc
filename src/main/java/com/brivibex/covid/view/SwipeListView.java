package com.brivibex.covid.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ListView;

/**
 * The home screen's patient list: a row slides left under the finger to show the actions behind
 * it (edit, delete). Each row is a horizontal layout of its content, as wide as the list, and the
 * actions, getRightViewWidth() wide (the adapter sizes them so); a row is slid by scrolling it.
 * A row let go more than half open snaps open (and is kept as openItemView), otherwise it snaps
 * back; only one row is open at a time, and touching another row closes the open one.
 */
public class SwipeListView extends ListView {
    /** Width of the actions behind a row, in px. */
    private int rightViewWidth;
    private final int touchSlop;

    /** The row that is slid open, null when none. */
    public View openItemView;

    private float downX;
    private float downY;
    private View touchedItem;
    private boolean swiping;
    private boolean decided;

    public SwipeListView(Context context) {
        this(context, null);
    }

    public SwipeListView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.listViewStyle);
    }

    public SwipeListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        rightViewWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 150.0f,
                context.getResources().getDisplayMetrics());
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public int getRightViewWidth() {
        return rightViewWidth;
    }

    public void setRightViewWidth(int rightViewWidth) {
        this.rightViewWidth = rightViewWidth;
    }

    /** Slides the row back closed. */
    public void closeItem(View item) {
        if (item != null) {
            item.scrollTo(0, 0);
        }
        if (item == openItemView) {
            openItemView = null;
        }
    }

    /** Slides the row open, closing the row open before. */
    public void openItem(View item) {
        if (openItemView != null && openItemView != item) {
            closeItem(openItemView);
        }
        item.scrollTo(rightViewWidth, 0);
        openItemView = item;
    }

    private View itemAt(float x, float y) {
        int position = pointToPosition((int) x, (int) y);
        if (position == INVALID_POSITION) {
            return null;
        }
        return getChildAt(position - getFirstVisiblePosition());
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                swiping = false;
                decided = false;
                touchedItem = itemAt(downX, downY);
                if (openItemView != null && touchedItem != openItemView) {
                    // a touch elsewhere only closes the open row
                    closeItem(openItemView);
                    return true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (decide(ev)) {
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    /** True once the move is a horizontal slide of a row. */
    private boolean decide(MotionEvent ev) {
        if (!decided) {
            float dx = ev.getX() - downX;
            float dy = ev.getY() - downY;
            if (Math.abs(dx) > touchSlop || Math.abs(dy) > touchSlop) {
                decided = true;
                swiping = touchedItem != null && Math.abs(dx) > Math.abs(dy);
            }
        }
        return swiping;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (touchedItem == null) {
                    downX = ev.getX();
                    downY = ev.getY();
                    touchedItem = itemAt(downX, downY);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (decide(ev)) {
                    int start = touchedItem == openItemView ? rightViewWidth : 0;
                    int scroll = (int) (start + downX - ev.getX());
                    scroll = Math.max(0, Math.min(rightViewWidth, scroll));
                    touchedItem.scrollTo(scroll, 0);
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (swiping && touchedItem != null) {
                    if (touchedItem.getScrollX() > rightViewWidth / 2) {
                        openItem(touchedItem);
                    } else {
                        closeItem(touchedItem);
                    }
                    swiping = false;
                    decided = false;
                    touchedItem = null;
                    return true;
                }
                touchedItem = null;
                decided = false;
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }
}
