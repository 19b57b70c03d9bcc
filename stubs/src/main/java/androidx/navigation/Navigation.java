// Stand-in for androidx.navigation's Navigation: finds the NavController that a view (or one of its
// parents) was given by its NavHostFragment.
package androidx.navigation;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import java.util.ArrayDeque;
import java.util.Map;
import java.util.WeakHashMap;

public final class Navigation {
    private static final Map<View, NavController> CONTROLLERS = new WeakHashMap<>();

    private Navigation() {
    }

    public static NavController findNavController(Activity activity, int viewId) {
        View view = activity.findViewById(viewId);
        if (view == null) {
            throw new IllegalArgumentException("ID does not reference a View inside this Activity " + activity);
        }
        NavController controller = findViewNavController(view);
        if (controller == null) {
            throw new IllegalStateException("Activity " + activity + " does not have a NavController set on " + viewId);
        }
        return controller;
    }

    public static NavController findNavController(View view) {
        NavController controller = findViewNavController(view);
        if (controller == null) {
            throw new IllegalStateException("View " + view + " does not have a NavController set");
        }
        return controller;
    }

    public static void setViewNavController(View view, NavController controller) {
        synchronized (CONTROLLERS) {
            if (controller == null) {
                CONTROLLERS.remove(view);
            } else {
                CONTROLLERS.put(view, controller);
            }
        }
    }

    /** The controller of the view or its nearest parent; else of the first child holding one. */
    static NavController findViewNavController(View view) {
        synchronized (CONTROLLERS) {
            View current = view;
            while (current != null) {
                NavController controller = CONTROLLERS.get(current);
                if (controller != null) {
                    return controller;
                }
                ViewParent parent = current.getParent();
                current = parent instanceof View ? (View) parent : null;
            }
            ArrayDeque<View> queue = new ArrayDeque<>();
            queue.add(view);
            while (!queue.isEmpty()) {
                View next = queue.poll();
                NavController controller = CONTROLLERS.get(next);
                if (controller != null) {
                    return controller;
                }
                if (next instanceof ViewGroup) {
                    ViewGroup group = (ViewGroup) next;
                    for (int i = 0; i < group.getChildCount(); i++) {
                        queue.add(group.getChildAt(i));
                    }
                }
            }
            return null;
        }
    }
}
