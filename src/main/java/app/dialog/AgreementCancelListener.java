/*
 * On a click of the agreement dialog's cancel view, calls onCancel on the dialog's callback when
 * one is set, then dismisses the dialog in either case.
 */
package app.dialog;

import android.view.View;

import callback.CancelableCallback;

public final class AgreementCancelListener implements View.OnClickListener {
   public final AgreementDialog dialog;

   public AgreementCancelListener(AgreementDialog dialog) {
      this.dialog = dialog;
   }

   @Override
   public final void onClick(View v) {
      AgreementDialog dialog = this.dialog;
      CancelableCallback listener = dialog.listener;
      if (listener != null) {
         listener.onCancel();
      }

      dialog.dismiss();
   }
}
