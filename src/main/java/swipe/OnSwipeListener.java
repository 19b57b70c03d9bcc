package swipe;

/**
 * Given to a swipe-menu row (SwipeMenuLayout.setSwipeListener). The row reads what it needs from
 * the implementation (app.adapter.SwipeListener carries the row's view holder, whose buttons the
 * row resets when it slides back to its origin).
 */
public interface OnSwipeListener {
}
