// Stand-in for androidx.core's ScrollingView: marks a view that scrolls its own content (callers
// only test for the type).
package androidx.core.view;

public interface ScrollingView {
}
