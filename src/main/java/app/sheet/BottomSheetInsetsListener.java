/*
 * Applies window insets to a bottom sheet view, storing inset values in behavior fields and
 * padding the view to match. Bottom, left and right padding are rebuilt from initialPadding plus
 * an inset only when behavior.m, n or o is set, respectively. Otherwise the view's current value
 * is kept, and top padding is never changed. The insets are returned unchanged.
 */
package app.sheet;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.internal.n_2;

import core.WindowInsetsCompat;

// Applies the window insets as padding, swapping start and end for right-to-left layouts.
public final class BottomSheetInsetsListener implements n_2.b_2 {
   public final BottomSheetBehavior behavior;
   public final boolean applyPadding;

   public BottomSheetInsetsListener(BottomSheetBehavior behavior, boolean applyPadding) {
      this.behavior = behavior;
      this.applyPadding = applyPadding;
   }

   @Override
   public final WindowInsetsCompat a(View view, WindowInsetsCompat insets, n_2.c_2 initialPadding) {
      int insetTop = insets.getInsetTop();
      behavior.r = insetTop;
      boolean isRtl = n_2.d(view);
      int paddingBottom = view.getPaddingBottom();
      int paddingLeft = view.getPaddingLeft();
      int paddingRight = view.getPaddingRight();
      if (behavior.m) {
         behavior.q = insets.getInsetBottom();
         // Starting from initialPadding rather than the current padding keeps repeated inset
         // passes from adding up. An initial 16 plus a 48 inset gives 64 every time.
         paddingBottom = initialPadding.d + behavior.q;
      }

      if (behavior.n) {
         int padding;
         if (isRtl) {
            padding = initialPadding.c;
         } else {
            padding = initialPadding.a;
         }

         paddingLeft = padding + insets.getInsetLeft();
      }

      if (behavior.o) {
         int padding;
         if (isRtl) {
            padding = initialPadding.a;
         } else {
            padding = initialPadding.c;
         }

         paddingRight = insets.getInsetRight() + padding;
      }

      view.setPadding(paddingLeft, view.getPaddingTop(), paddingRight, paddingBottom);
      if (this.applyPadding) {
         behavior.k = insets.impl.getGestureInsets().bottom;
      }

      // behavior.I() runs only when a bottom inset or a gesture inset has just been stored.
      if (behavior.m || this.applyPadding) {
         behavior.I();
      }

      return insets;
   }
}
