package com.brivibex.monitor.view;

import android.animation.ValueAnimator;

import app.usb.DispatchRunnable;

/**
 * Follows the progress animation of a DownloadProgressBar. When the shown value reaches the
 * maximum, the bar is marked finished (DispatchRunnable kind 4).
 */
public final class ProgressBarListener implements ValueAnimator.AnimatorUpdateListener {
    public final DownloadProgressBar progressBar;

    public ProgressBarListener(DownloadProgressBar progressBar) {
        this.progressBar = progressBar;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        progressBar.progress = (Float) animation.getAnimatedValue();
        if (progressBar.progress >= progressBar.max) {
            new DispatchRunnable(4, this).run();
            return;
        }
        DownloadProgressBar.updateState(progressBar);
        progressBar.invalidate();
    }
}
