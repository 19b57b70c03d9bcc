/*
 * Implements swipe.OnSwipeListener with no methods of its own and only holds the row's ViewHolder.
 */
package app.adapter;

/**
 * 侧滑监听器
 */
public final class SwipeListener implements swipe.OnSwipeListener {
    public final BaseAdapter2.ViewHolder holder;

    public SwipeListener(BaseAdapter2.ViewHolder viewHolder) {
        this.holder = viewHolder;
    }
}
