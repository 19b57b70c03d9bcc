/*
 * Animator listener for a BaseTransientBottomBar: when the animation starts it fades the content
 * layout's child views out, and when it ends it calls bar.c().
 */
package app.snackbar;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.google.android.material.snackbar.SnackbarContentLayout;

public final class HideAnimatorListener extends AnimatorListenerAdapter {
    public final BaseTransientBottomBar bar;

    public HideAnimatorListener(BaseTransientBottomBar bar, int i) {
        this.bar = bar;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        bar.c();
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        SnackbarContentLayout l = (SnackbarContentLayout) bar.d;
        // l.a goes from opaque to transparent over 180 ms with no delay; l.b gets the same fade
        // only while visible, so a hidden view stays untouched.
        l.a.setAlpha(1);
        l.a.animate().alpha(0).setDuration(180).setStartDelay(0).start();
        if (l.b.getVisibility() == View.VISIBLE) {
            l.b.setAlpha(1);
            l.b.animate().alpha(0).setDuration(180).setStartDelay(0).start();
        }
    }
}
