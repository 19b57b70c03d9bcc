/*
 * Only the last link, the one without next, calls ScrollInterpolator, so earlier links' offset and
 * inclusive fields are never read; hitTestStrict passes no inclusive flag. A cycle in next
 * recurses until the stack overflows.
 */
package ui.gesture;

import app.refresh.ScrollInterpolator;

import android.graphics.PointF;
import android.view.View;

public final class ViewHitChain {
    public ViewHitChain next;
    public boolean inclusive = true;
    public PointF offset;

    // Delegates to the next link when one is set.
    public final boolean hitTest(View view) {
        if (next != null) {
            return next.hitTest(view);
        }
        return ScrollInterpolator.canScrollDown(view, offset, inclusive);
    }

    public final boolean hitTestStrict(View view) {
        if (next != null) {
            return next.hitTestStrict(view);
        }
        return ScrollInterpolator.canScrollUp(view, offset);
    }
}
