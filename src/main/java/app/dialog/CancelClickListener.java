/*
 * When the confirm dialog's cancel view is clicked, calls onCancel on the dialog's listener if one
 * is set, then always dismisses the dialog.
 */
package app.dialog;

import android.view.View;

public final class CancelClickListener implements View.OnClickListener {
   public final ConfirmDialog dialog;

   public CancelClickListener(ConfirmDialog dialog) {
      this.dialog = dialog;
   }

   @Override
   public final void onClick(View v) {
      ConfirmDialog dialog = this.dialog;
      ConfirmDialog.ConfirmListener listener = dialog.listener;
      if (listener != null) {
         listener.onCancel();
      }

      dialog.dismiss();
   }
}
