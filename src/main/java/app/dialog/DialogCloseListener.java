/*
 * Dismisses the login dialog when its login view is clicked. No listener method is called, since
 * LoginDialogListener declares none.
 */
package app.dialog;

import android.view.View;

public final class DialogCloseListener implements View.OnClickListener {
   public final LoginDialog dialog;

   public DialogCloseListener(LoginDialog dialog) {
      this.dialog = dialog;
   }

   @Override
   public final void onClick(View v) {
      LoginDialog dialog = this.dialog;
      LoginDialog.LoginDialogListener listener = dialog.listener;
      if (listener != null) {
         listener.getClass();
      }

      dialog.dismiss();
   }
}
