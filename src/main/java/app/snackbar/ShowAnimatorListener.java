/*
 * Counterpart of HideAnimatorListener: when the animation starts it fades the content layout's
 * child views in, and when it ends it calls bar.d().
 */
package app.snackbar;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.google.android.material.snackbar.SnackbarContentLayout;

public final class ShowAnimatorListener extends AnimatorListenerAdapter {
    public final BaseTransientBottomBar bar;

    public ShowAnimatorListener(BaseTransientBottomBar bar) {
        this.bar = bar;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        bar.d();
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        SnackbarContentLayout l = (SnackbarContentLayout) bar.d;
        // Each view is first made transparent, then fades to opaque over 180 ms after a 70 ms
        // delay, finishing 250 ms after the start; l.b fades only while visible.
        l.a.setAlpha(0);
        l.a.animate().alpha(1).setDuration(180).setStartDelay(70).start();
        if (l.b.getVisibility() == View.VISIBLE) {
            l.b.setAlpha(0);
            l.b.animate().alpha(1).setDuration(180).setStartDelay(70).start();
        }
    }
}
