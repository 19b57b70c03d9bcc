package com.brivibex.monitor.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import app.usb.DispatchRunnable;

/**
 * End of a DownloadProgressBar's progress animation: a bar that arrived at its maximum is marked
 * finished (DispatchRunnable kind 3).
 */
public final class ProgressBarCallback extends AnimatorListenerAdapter {
    public final DownloadProgressBar progressBar;

    public ProgressBarCallback(DownloadProgressBar progressBar) {
        this.progressBar = progressBar;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (progressBar.progress >= progressBar.max) {
            new DispatchRunnable(3, this).run();
        }
    }
}
