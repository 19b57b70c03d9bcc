/*
 * Adds a dismiss action to a BaseTransientBottomBar's accessibility node: d() runs the inherited
 * node setup, then adds the action and marks the node dismissable, and g() answers that action by
 * calling bar.a().
 */
package app.snackbar;

import android.os.Bundle;
import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;

import com.google.android.material.snackbar.BaseTransientBottomBar;

public final class TouchExplorationDelegate extends b0.a_2 {
    public final BaseTransientBottomBar bar;

    public TouchExplorationDelegate(BaseTransientBottomBar bar) {
        this.bar = bar;
    }

    @Override
    public final void d(View view, c0.c_2 info) {
        AccessibilityNodeInfo nodeInfo = info.a;
        a.onInitializeAccessibilityNodeInfo(view, nodeInfo);
        // 1048576 is AccessibilityNodeInfo.ACTION_DISMISS
        info.a(1048576);
        nodeInfo.setDismissable(true);
    }

    @Override
    public final boolean g(View view, int action, Bundle arguments) {
        // Any other action falls through to the superclass, and its result is returned.
        if (action == 1048576) {
            bar.a();
            return true;
        }
        return super.g(view, action, arguments);
    }
}
