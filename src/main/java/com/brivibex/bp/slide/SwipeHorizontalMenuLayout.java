/*
 * Row container that slides its content sideways to reveal a menu laid out just past its right
 * edge. Touch handling tells a tap from a horizontal drag, and a drag scrolls the layout directly.
 * On release, a fling with a velocity-based duration or settleMenu picks open or closed. The
 * scroller animates that choice, and computeScroll steps it each frame. scrollTo clamps every
 * offset to between zero and the menu width and records it in the current holder's state. When the
 * row returns to zero, scrollTo resets two button groups in the listener's holder.
 */
package com.brivibex.bp.slide;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewParent;
import android.widget.FrameLayout;

import app.adapter.BaseAdapter2;
import app.adapter.SwipeListener;

import androidx.core.view.ViewCompat;

import com.brivibex.bp.R;

import ui.holder.BaseViewHolder;
import ui.holder.ItemViewHolder;

import swipe.OnSwipeListener;

public class SwipeHorizontalMenuLayout extends SwipeMenuLayout {
    /**
     * Scroll position left by the previous scrollTo, so the listener reacts only when the position
     * actually changes.
     */
    public int lastScrollX;

    public SwipeHorizontalMenuLayout(Context context) {
        super(context, null);
    }


    public SwipeHorizontalMenuLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SwipeHorizontalMenuLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The scroller runs from -|scrollX| up to 0, and computeScroll takes the absolute value. For
     * example, at scrollX 120 the row steps from 120 down to 0 over the given duration.
     */
    @Override
    public final void closeMenu(int duration) {
        if (currentMenu == null) {
            return;
        }
        scroller.startScroll(-Math.abs(getScrollX()), 0, Math.abs(getScrollX()), 0, duration);
        invalidate();
    }

    /**
     * Each frame uses the absolute scroller position. An ItemViewHolder menu scrolls by the
     * positive offset and any other holder by the negative one. invalidate then requests the next
     * frame until the scroller finishes.
     */
    @Override
    public final void computeScroll() {
        if (scroller.computeScrollOffset()) {
            int offset = Math.abs(scroller.getCurrX());
            if (currentMenu instanceof ItemViewHolder) {
                scrollTo(offset, 0);
            } else {
                scrollTo(-offset, 0);
            }
            invalidate();
        }
    }

    /**
     * Length used for fling timing is the current menu's width, so currentMenu must be non-null
     * when this is called.
     */
    @Override
    public int getLen() {
        return currentMenu.itemView.getWidth();
    }


    /**
     * Converts the touch x into content coordinates by removing the current horizontal scroll.
     */
    public final int getTouchOffset(MotionEvent ev) {
        int offset = getScrollX();
        return (int) (ev.getX() - offset);
    }

    public final boolean isMenuOpen() {
        BaseViewHolder menu = endMenu;
        // Open when scrollX is at least minus the menu width times the holder's position. With
        // position 0 the threshold is 0.
        return menu != null && getScrollX() >= -menu.itemView.getWidth() * menu.position;
    }

    /**
     * Below openPercent of the menu width the row always closes. Past it, a tap with both offsets
     * within touch slop toggles the menu. A drag closes when scrollX is strictly above the
     * isMenuOpen threshold and opens otherwise. For example, with a 200 px menu and openPercent
     * 0.5, at least 100 px must be revealed.
     */
    public final void settleMenu(int offsetX, int offsetY) {
        if (currentMenu == null) {
            return;
        }
        if (Math.abs(getScrollX()) >= currentMenu.itemView.getWidth() * openPercent) {
            if (Math.abs(offsetX) <= scaledTouchSlop && Math.abs(offsetY) <= scaledTouchSlop) {
                // 点击：已打开则关闭，否则打开
                if (isMenuOpen()) {
                    smoothCloseMenu();
                } else {
                    openMenu(scrollerDuration);
                }
            } else {
                BaseViewHolder menu = endMenu;
                if (menu != null && getScrollX() > -menu.itemView.getWidth() * menu.position) {
                    smoothCloseMenu();
                } else {
                    openMenu(scrollerDuration);
                }
            }
        } else {
            smoothCloseMenu();
        }
    }

    /**
     * Animates from |scrollX| to the full menu width. For example, at 80 px of a 200 px menu it
     * scrolls 120 px further over the duration.
     */
    public final void openMenu(int duration) {
        BaseViewHolder menu = currentMenu;
        if (menu != null) {
            int scrollX = getScrollX();
            scroller.startScroll(Math.abs(scrollX), 0, menu.itemView.getWidth() - Math.abs(scrollX), 0, duration);
            invalidate();
        }
    }

    /**
     * Requires children with ids smContentView and smMenuViewRight, and throws during inflation if
     * either is missing. The right-hand menu becomes endMenu.
     */
    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();
        setClickable(true); // 自身要拦截事件
        contentView = findViewById(R.id.smContentView);
        if (contentView == null)
            throw new IllegalArgumentException("Not find contentView by id smContentView");
        View rightMenu = findViewById(R.id.smMenuViewRight);
        if (rightMenu == null)
            throw new IllegalArgumentException("Not find menuView by id (smMenuViewLeft, smMenuViewRight)");
        endMenu = new ItemViewHolder(rightMenu);
    }

    /**
     * Down records the start point and never intercepts. Move intercepts once horizontal travel
     * passes touch slop and exceeds vertical travel. Up inside the content area with the menu open
     * closes the menu and consumes the event. Cancel halts a running animation. Other actions
     * return the superclass result.
     */
    @Override
    public final boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean isIntercept = super.onInterceptTouchEvent(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // 初始点坐标位置
                downX = lastX = (int) ev.getX();
                downY = (int) ev.getY();
                return false;
            case MotionEvent.ACTION_MOVE:
                int offsetX = (int) (ev.getX() - downX);
                int offsetY = (int) (ev.getY() - downY);
                return Math.abs(offsetX) > scaledTouchSlop && Math.abs(offsetX) > Math.abs(offsetY);
            case MotionEvent.ACTION_UP:
                final float x = ev.getX();
                boolean isOpen = isMenuOpen();
                boolean isContent = false;
                // Content area is everything left of the row width minus the menu width. For
                // example, with a 1000 px row and a 200 px menu, x must be below 800.
                if (currentMenu != null) isContent= x < getWidth() - currentMenu.itemView.getWidth();
                if (isOpen&&isContent){
                    smoothCloseMenu();
                    return true;
                }
                return false;
            case MotionEvent.ACTION_CANCEL:
                if (!scroller.isFinished()) {
                    scroller.forceFinished(false);
                }
                return false;
        }
        return isIntercept;
    }

    /**
     * Content is placed at padding plus margins. The menu starts at this layout's measured width,
     * so it sits off-screen to the right until scrolled in.
     */
    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int offsetX = getMeasuredWidthAndState();
        int contentWidth = contentView.getMeasuredWidthAndState();
        int contentHeight = contentView.getMeasuredHeightAndState();

        FrameLayout.LayoutParams cLp = (FrameLayout.LayoutParams) contentView.getLayoutParams();
        int cl = getPaddingLeft() + cLp.leftMargin;
        int ct = getPaddingTop() + cLp.topMargin;
        contentView.layout(cl, ct, cl + contentWidth, ct + contentHeight);

        if (endMenu != null) {
            int menuWidth = endMenu.itemView.getMeasuredWidthAndState();
            int menuHeight = endMenu.itemView.getMeasuredHeightAndState();

            FrameLayout.LayoutParams mlp = (FrameLayout.LayoutParams) endMenu.itemView.getLayoutParams();
            int mt = getPaddingTop() + mlp.topMargin;
            endMenu.itemView.layout(offsetX, mt, offsetX + menuWidth, mt + menuHeight);
        }
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public final boolean onTouchEvent(MotionEvent event) {
        // The tracker is obtained lazily for each gesture and recycled on ACTION_UP.
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // 初始点坐标位置
                lastX = (int) event.getX();
                lastY = (int) event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (swipeEnable) {
                    int offsetX = (int) (lastX - event.getX()); // 移动距离
                    int offsetY = (int) (lastY - event.getY());
                    // 移动距离大于最低滑动距离，被认定为滑动事件
                    if (!dragging && Math.abs(offsetX) > scaledTouchSlop
                            && Math.abs(offsetX) > Math.abs(offsetY)) {
                        // 拦截事件给自己处理
                        ViewParent parent = getParent();
                        if (parent != null) {
                            parent.requestDisallowInterceptTouchEvent(true);
                        }
                        dragging = true;
                    }
                    // The first drag, or any drag after the row returned to zero, selects the
                    // menu. Both branches end with endMenu, or null when there is none.
                    if (dragging) {
                        if (currentMenu == null || scrolledToOrigin) {
                            if (offsetX < 0) {
                                currentMenu = endMenu;
                            } else {
                                if (endMenu != null) {
                                    currentMenu = endMenu;
                                } else {
                                    currentMenu = null;
                                }
                            }
                        }
                        // scrollBy goes through the overridden scrollTo, so the drag is clamped to
                        // between 0 and the menu width.
                        scrollBy(offsetX, 0);
                        // 重新设置坐标
                        lastX = (int) event.getX();
                        lastY = (int) event.getY();
                        scrolledToOrigin = false;
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                ViewParent parent = getParent(); // 释放事件的拦截
                if (parent != null) {
                    parent.requestDisallowInterceptTouchEvent(false);
                }

                // Offsets run from the down point rather than the last move, so settling and tap
                // detection see the whole gesture.
                int offsetX = (int) (downX - event.getX());
                int offsetY = (int) (downY - event.getY());
                dragging = false;
                // Velocity in pixels per second, capped at maxFlingVelocity.
                velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                int velocityX = (int) velocityTracker.getXVelocity();
                int absXVel = Math.abs(velocityX);
                if (absXVel > minFlingVelocity) {
                    if (currentMenu != null) {
                        int touchOffset = getTouchOffset(event);
                        int len = getLen();
                        int dragged = Math.abs(touchOffset);
                        int halfLen = len / 2;
                        float distanceRatio = Math.min(1f, 1.0f * dragged / len);
                        // Sine easing of the dragged share of the menu. For example, len 200 and
                        // dragged 100 give a ratio of 0.5 and a distance of 100. At 1000 px/s the
                        // duration is 4 × round(100) = 400 ms, which is then capped at
                        // scrollerDuration.
                        float distance = halfLen + halfLen * (float) Math.sin((float) ((distanceRatio - 0.5f) * (0.3f * Math.PI / 2)));
                        int duration;
                        if (absXVel > 0) {
                            duration = 4 * Math.round(1000 * Math.abs(distance / absXVel));
                        } else {
                            float pageDelta = (float) dragged / len;
                            duration = (int) ((pageDelta + 1) * 100);
                        }
                        duration = Math.min(duration, scrollerDuration);

                        // For an ItemViewHolder menu, a leftward fling (negative velocity) opens
                        // and a rightward fling closes; other holder types use the opposite
                        // directions.
                        if (currentMenu instanceof ItemViewHolder) {
                            if (velocityX < 0) {
                                openMenu(duration);
                            } else {
                                closeMenu(duration);
                            }
                        } else {
                            if (velocityX > 0) {
                                openMenu(duration);
                            } else {
                                closeMenu(duration);
                            }
                        }
                        ViewCompat.postInvalidateOnAnimation(this);
                    }
                } else {
                    // A slow release falls back to the position-based decision in settleMenu.
                    settleMenu(offsetX, offsetY);
                }
                velocityTracker.clear();
                velocityTracker.recycle();
                velocityTracker = null;
                // After a drag, or while the menu is open, the superclass gets a cancelled copy so
                // no click fires. A still tap on a partly open row is also cancelled. Only a tap
                // on a row fully at zero reaches the superclass as a real up.
                if (Math.abs(offsetX) > scaledTouchSlop
                        || Math.abs(offsetY) > scaledTouchSlop || isMenuOpen()) {
                    MotionEvent ev = MotionEvent.obtain(event);
                    ev.setAction(MotionEvent.ACTION_CANCEL);
                    return super.onTouchEvent(ev);
                } else {
                    boolean interceptTap = false;
                    {
                        BaseViewHolder menu = endMenu;
                        if (menu != null) {
                            int scrollX = Math.abs(getScrollX());
                            interceptTap = scrollX > 0 && scrollX < menu.itemView.getWidth();
                        }
                    }
                    if (interceptTap) {
                        MotionEvent ev = MotionEvent.obtain(event);
                        ev.setAction(MotionEvent.ACTION_CANCEL);
                        return super.onTouchEvent(ev);
                    }
                }
                break;
            // A cancel that interrupts an animation just stops it. Otherwise the row settles from
            // the gesture offsets, as on release.
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                if (!scroller.isFinished()) {
                    scroller.forceFinished(false);
                } else {
                    int offsetXcancel = (int) (downX - event.getX());
                    int offsetYcancel = (int) (downY - event.getY());
                    settleMenu(offsetXcancel, offsetYcancel);
                }
                break;
        }
        return super.onTouchEvent(event);
    }

    /**
     * Clamps x to between 0 and the menu width and stores the offset and y in currentMenu's state,
     * so currentMenu must be non-null. The selected flag is set only when the requested x is
     * exactly 0, and scrolledToOrigin copies it. For example, with a 200 px menu, x 250 becomes
     * 200, and x -30 becomes 0 with selected still false.
     */
    @Override
    public final void scrollTo(int x, int y) {
        BaseViewHolder.ViewState state = currentMenu.state;
        state.scrollOffset = x;
        state.lastIndex = y;
        state.selected = false;
        if (x == 0) {
            state.selected = true;
        }
        if (x < 0) {
            state.scrollOffset = 0;
        }
        if (state.scrollOffset > currentMenu.itemView.getWidth()) {
            state.scrollOffset = currentMenu.itemView.getWidth();
        }
        scrolledToOrigin = state.selected;
        // The view itself moves only when the clamped value differs from the current scroll.
        if (state.scrollOffset != getScrollX()) {
            super.scrollTo(state.scrollOffset, state.lastIndex);
        }

        int scrollX = getScrollX();
        if (scrollX != lastScrollX) {
            int newScrollX = Math.abs(getScrollX());
            //监听滑动的状态
            if (swipeListener != null) {
                // On returning to zero, the listener's holder calls setGone false for ll_function
                // and true for ll_confirm_delete. The listener must be a SwipeListener for the
                // cast.
                if (newScrollX == 0) {
                    // 回到原位时切换条目中按钮的显示
                    BaseAdapter2.ViewHolder holder = ((SwipeListener) swipeListener).holder;
                    holder.setGone(R.id.ll_function, false);
                    holder.setGone(R.id.ll_confirm_delete, true);
                } else if (newScrollX == endMenu.itemView.getWidth()) {
                    // 菜单完全打开时不做处理
                }
            }
        }
        lastScrollX = getScrollX();
    }

    /**
     * When false, move events stop dragging the row, but onInterceptTouchEvent still intercepts
     * horizontal moves.
     */
    @Override
    public void setSwipeEnable(boolean enable) {
        swipeEnable = enable;
    }

    @Override
    public void setSwipeListener(OnSwipeListener listener) {
        swipeListener = listener;
    }
}
