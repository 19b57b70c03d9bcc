/*
 * Accessibility command that, when performed on any view, calls behavior.z with the state fixed at
 * construction and reports the action as handled by returning true.
 */
package app.sheet;

import android.view.View;

import accessibility.AccessibilityViewCommand;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

public final class BottomSheetClickListener implements AccessibilityViewCommand {
   public final BottomSheetBehavior behavior;
   public final int state;

   public BottomSheetClickListener(BottomSheetBehavior behavior, int state) {
      this.behavior = behavior;
      this.state = state;
   }

   @Override
   public final boolean perform(View view) {
      behavior.z(state);
      return true;
   }
}
