/*
 * On each animation frame, copies the animator's value into view.currentDegree and requests a
 * redraw.
 */
package app.dialog2;

import android.animation.ValueAnimator;

import com.st.app.common.view.DashboardView;

/**
 * 属性动画监听
 * */
public final class DashboardAnimatorListener implements ValueAnimator.AnimatorUpdateListener {

	public final DashboardView view;
	public final ValueAnimator animator;

	public DashboardAnimatorListener(DashboardView view, ValueAnimator animator) {
		this.view = view;
		this.animator = animator;
	}

	@Override
	public void onAnimationUpdate(ValueAnimator valueAnimator) {
		// The cast needs an animator that yields Integer values, as ValueAnimator.ofInt does; a
		// Float value would throw ClassCastException.
		view.currentDegree = (int) animator.getAnimatedValue();
		view.postInvalidate();
	}
}
