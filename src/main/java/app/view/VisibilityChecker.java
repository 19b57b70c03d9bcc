/*
 * Checks a view tree for ClickListenerBase views that are mostly on screen. It throws on the first
 * one found, and the exception carries that view.
 */
package app.view;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import compat.ClickListenerBase;

public final class VisibilityChecker {
    /**
     * The check is depth-first and returns normally only if no ClickListenerBase view in the tree
     * passes isMostlyVisible.
     */
    public static void ensureHidden(View view) throws VisibleViewException {
        if ((view instanceof ClickListenerBase) && isMostlyVisible(view)) {
            throw new VisibleViewException(view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            int childCount = viewGroup.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View childAt = viewGroup.getChildAt(i);
                if ((childAt instanceof ClickListenerBase) && isMostlyVisible(childAt)) {
                    throw new VisibleViewException(childAt);
                }
                ensureHidden(childAt);
            }
        }
    }

    /**
     * 0 is VISIBLE. With a ViewGroup parent, the visible width must be at least half the parent's
     * width: a parent 300 wide with 140 visible gives false, and 150 gives true. Without one, any
     * on-screen part counts.
     */
    public static boolean isMostlyVisible(View view) {
        if (view.getVisibility() != 0) {
            return false;
        }
        ViewParent parent = view.getParent();
        if (parent != null && (parent instanceof ViewGroup)) {
            int width = ((ViewGroup) parent).getWidth();
            Rect rect = new Rect();
            boolean globalVisibleRect = view.getGlobalVisibleRect(rect);
            int width2 = rect.width();
            if (!globalVisibleRect || width2 < width / 2) {
                return false;
            }
            return true;
        }
        return view.getGlobalVisibleRect(new Rect());
    }

    /**
     * A Throwable, so callers catch it to learn which view was found.
     */
    public static final class VisibleViewException extends Throwable {
        public final View view;

        public VisibleViewException(View view) {
            this.view = view;
        }
    }
}
