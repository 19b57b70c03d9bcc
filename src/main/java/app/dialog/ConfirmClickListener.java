/*
 * When the confirm dialog's confirm view is clicked, calls onConfirm on the dialog's listener if
 * one is set, then always dismisses the dialog.
 */
package app.dialog;

import android.view.View;

public final class ConfirmClickListener implements View.OnClickListener {
   public final ConfirmDialog dialog;

   public ConfirmClickListener(ConfirmDialog dialog) {
      this.dialog = dialog;
   }

   @Override
   public final void onClick(View v) {
      ConfirmDialog dialog = this.dialog;
      ConfirmDialog.ConfirmListener listener = dialog.listener;
      if (listener != null) {
         listener.onConfirm();
      }

      dialog.dismiss();
   }
}
