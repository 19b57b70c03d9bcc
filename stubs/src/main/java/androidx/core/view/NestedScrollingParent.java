// Stand-in for androidx.core's NestedScrollingParent: marks a view that takes part in its
// children's nested scrolls (callers only test for the type).
package androidx.core.view;

public interface NestedScrollingParent {
}
