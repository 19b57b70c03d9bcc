/*
 * RecyclerView that closes a row's open swipe menu when another row is pressed. On each down it
 * hit-tests its children and closes an open menu belonging to a different position, consuming that
 * down. It then records the touched row's SwipeHorizontalMenuLayout and position in the shared
 * SwipeMenuTouchHelper. setAdapter resets the recorded position and closes the recorded menu.
 */
package com.brivibex.bp.slide;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/**
 * 封装了对于条目侧滑控制的Recycler
 */
public class SwipeMenuRecyclerView extends RecyclerView implements SwipeMenuTouchHelper.ChildCountProvider {
    /**
     * Holds the open-menu record; every constructor creates it through init.
     */
    public SwipeMenuTouchHelper swipeHelper;

    public SwipeMenuRecyclerView(Context context) {
        super(context);
        init(context);
    }

    public SwipeMenuRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SwipeMenuRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        swipeHelper = new SwipeMenuTouchHelper(context, this);
    }

    /**
     * A second finger's down returns true without being dispatched, so rows only receive
     * single-pointer gestures.
     */
    @Override
    public final boolean dispatchTouchEvent(MotionEvent ev) {
        // 多指按下的事件直接消费，不再分发
        return ev.getActionMasked() == MotionEvent.ACTION_POINTER_DOWN || super.dispatchTouchEvent(ev);
    }

    @Override
    public int getRealChildCount() {
        return getChildCount();
    }

    /**
     * 按下时查询点击位置的Item, 若已打开的菜单不属于该Item,则关闭该菜单并拦截事件,
     * 随后记录点击位置Item中的菜单
     */
    @Override
    public final boolean onInterceptTouchEvent(MotionEvent e) {
        boolean intercept = super.onInterceptTouchEvent(e);
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
            final SwipeMenuTouchHelper helper = swipeHelper;
            final int x = (int) e.getX();
            final int y = (int) e.getY();
            View touchedView = null;

            final SwipeMenuTouchHelper.ChildCountProvider provider = helper.childCounter;
            // 倒序查找被点击的子View
            for (int i = provider.getRealChildCount() - 1; i >= 0; i--) {
                View child = ((SwipeMenuRecyclerView) provider).getChildAt(i);

                float translationX = child.getTranslationX();
                float translationY = child.getTranslationY();
                if (x >= child.getLeft() + translationX
                        && x <= child.getRight() + translationX
                        && y >= child.getTop() + translationY
                        && y <= child.getBottom() + translationY) {
                    touchedView = child;
                    break;
                }
            }

            int touchedPosition = RecyclerView.NO_POSITION;
            if (touchedView != null) {
                RecyclerView.ViewHolder vh = ((SwipeMenuRecyclerView) provider).getChildViewHolder(touchedView);
                if (vh != null) {
                    touchedPosition = vh.getAbsoluteAdapterPosition();
                }
            }

            // Pressing another row, or empty space (NO_POSITION), closes a menu that is scrolled
            // away from zero and intercepts, so the row does not get the down.
            if (touchedPosition != helper.openedPosition) {
                SwipeHorizontalMenuLayout openedMenu = helper.openedMenu;
                if (openedMenu != null && openedMenu.endMenu != null && openedMenu.getScrollX() != 0) {
                    helper.openedMenu.smoothCloseMenu();
                    intercept = true;
                }
            }

            RecyclerView.ViewHolder touchedHolder = ((SwipeMenuRecyclerView) provider).findViewHolderForAdapterPosition(touchedPosition);
            if (touchedHolder != null) {
                touchedView = touchedHolder.itemView;
            }
            if (touchedView != null) {
                // Breadth-first search of the item's views for the first
                // SwipeHorizontalMenuLayout. It does not descend into one it has already found.
                if (!(touchedView instanceof SwipeHorizontalMenuLayout)) {
                    ArrayList<View> views = new ArrayList<>();
                    views.add(touchedView);
                    while (!views.isEmpty()) {
                        View itemView = views.remove(0);
                        if (itemView instanceof ViewGroup && !(itemView instanceof SwipeHorizontalMenuLayout)) {
                            final ViewGroup container = (ViewGroup) itemView;
                            final int childCount = container.getChildCount();
                            for (int i = 0; i < childCount; i++) {
                                views.add(container.getChildAt(i));
                            }
                        }
                        if (itemView instanceof SwipeHorizontalMenuLayout) {
                            touchedView = itemView;
                            break;
                        } else {
                            continue;
                        }
                    }
                }
                if (touchedView instanceof SwipeHorizontalMenuLayout) {
                    helper.openedMenu = (SwipeHorizontalMenuLayout) touchedView;
                    helper.openedPosition = touchedPosition;
                }
            }
            // After an intercepting close, the record set just above is cleared, so the next down
            // starts with no open menu.
            if (intercept) {
                helper.openedMenu = null;
                helper.openedPosition = RecyclerView.NO_POSITION;
            }
        }
        return intercept;
    }

    @Override
    public void setAdapter(Adapter adapter) {
        SwipeMenuTouchHelper helper = swipeHelper;
        // The recorded position is reset and the recorded menu animates closed before the new
        // adapter is installed.
        helper.openedPosition = RecyclerView.NO_POSITION;
        SwipeMenuLayout openedMenu = helper.openedMenu;
        if (openedMenu != null) {
            openedMenu.smoothCloseMenu();
        }
        super.setAdapter(adapter);
    }
}
