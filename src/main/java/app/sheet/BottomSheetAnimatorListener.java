/*
 * Feeds each frame of a float animation into the interpolation of the MaterialShapeDrawable held
 * in behavior.i, and does nothing while that field is null. The animator's values must be Floats,
 * since each one is cast when read.
 */
package app.sheet;

import android.animation.ValueAnimator;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import shape.MaterialShapeDrawable;

public final class BottomSheetAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
   public final BottomSheetBehavior behavior;

   public BottomSheetAnimatorListener(BottomSheetBehavior behavior) {
      this.behavior = behavior;
   }

   @Override
   public final void onAnimationUpdate(ValueAnimator animator) {
      float value = (Float)animator.getAnimatedValue();
      MaterialShapeDrawable drawable = this.behavior.i;
      if (drawable != null) {
         drawable.setInterpolation(value);
      }
   }
}
