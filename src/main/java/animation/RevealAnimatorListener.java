/*
 * Forwards an animator's start and end events to a wrapped view object by calling its a() on start
 * and b() on end, and adds no other behaviour.
 */
package animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.google.android.material.circularreveal.c_2;

 public final class RevealAnimatorListener extends AnimatorListenerAdapter {

    public final c_2 revealView;

    public RevealAnimatorListener(c_2 revealView) {
        this.revealView = revealView;
    }

    /**
     * The framework also calls this after a cancel, so b() runs whether the animation completes or
     * is cancelled.
     */
    @Override
    public void onAnimationEnd(Animator animation) {
        revealView.b();
    }

    @Override
    public void onAnimationStart(Animator animation) {
        revealView.a();
    }

}
