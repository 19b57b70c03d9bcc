// Stand-in for MPAndroidChart's ChartAnimator: the X/Y reveal phases that chart drawing multiplies by.
package com.github.mikephil.charting.animation;

import android.animation.ValueAnimator;

public class ChartAnimator {
    protected float mPhaseX = 1f;
    protected float mPhaseY = 1f;
    private final ValueAnimator.AnimatorUpdateListener mListener;

    public ChartAnimator(ValueAnimator.AnimatorUpdateListener listener) {
        mListener = listener;
    }

    public float getPhaseX() {
        return mPhaseX;
    }

    public float getPhaseY() {
        return mPhaseY;
    }

    public void setPhaseX(float phase) {
        mPhaseX = Math.max(0f, Math.min(1f, phase));
    }

    public void setPhaseY(float phase) {
        mPhaseY = Math.max(0f, Math.min(1f, phase));
    }

    public void animateY(int durationMillis) {
        ValueAnimator a = ValueAnimator.ofFloat(0f, 1f);
        a.setDuration(durationMillis);
        a.addUpdateListener(anim -> {
            mPhaseY = (float) anim.getAnimatedValue();
            if (mListener != null) mListener.onAnimationUpdate(anim);
        });
        mPhaseY = 0f;
        a.start();
    }

    public void animateX(int durationMillis) {
        ValueAnimator a = ValueAnimator.ofFloat(0f, 1f);
        a.setDuration(durationMillis);
        a.addUpdateListener(anim -> {
            mPhaseX = (float) anim.getAnimatedValue();
            if (mListener != null) mListener.onAnimationUpdate(anim);
        });
        mPhaseX = 0f;
        a.start();
    }
}
