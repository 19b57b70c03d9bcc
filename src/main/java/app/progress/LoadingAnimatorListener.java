/*
 * Copies the animator's current integer into the view's frame field on each tick and invalidates
 * it, so the loading view redraws that frame.
 */
package app.progress;

import android.animation.ValueAnimator;

import com.brivibex.bp.widget.loading.WLoadingView;

public final class LoadingAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    public final WLoadingView loadingView;

    public LoadingAnimatorListener(WLoadingView wLoadingView) {
        this.loadingView = wLoadingView;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        WLoadingView wLoadingView = this.loadingView;
        int i = WLoadingView.DEFAULT_FRAME;
        // The cast needs an animator built from int values; a float animator would throw
        // ClassCastException here.
        wLoadingView.frame = ((Integer) valueAnimator.getAnimatedValue()).intValue();
        wLoadingView.invalidate();
    }
}
