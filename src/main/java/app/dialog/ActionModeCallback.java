/*
 * Action mode callback that refuses every mode. onCreateActionMode returns false, which aborts
 * entering the mode, and neither preparing nor item clicks report anything handled.
 */
package app.dialog;

import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;

public final class ActionModeCallback implements ActionMode.Callback {
   @Override
   public final boolean onCreateActionMode(ActionMode actionMode, Menu menu) {
      return false;
   }

   @Override
   public final boolean onPrepareActionMode(ActionMode actionMode, Menu menu) {
      return false;
   }

   @Override
   public final boolean onActionItemClicked(ActionMode actionMode, MenuItem menuItem) {
      boolean handled = false;
      return handled;
   }

   @Override
   public final void onDestroyActionMode(ActionMode actionMode) {
   }
}
