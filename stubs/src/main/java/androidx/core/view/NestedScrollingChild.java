// Stand-in for androidx.core's NestedScrollingChild: marks a view that starts nested scrolls
// (callers only test for the type).
package androidx.core.view;

public interface NestedScrollingChild {
}
