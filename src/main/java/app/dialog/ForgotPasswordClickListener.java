/*
 * When the login dialog's forgot-password view is clicked and a listener is set, casts that
 * listener to LoginActivityHolder and has its activity launch ForgetPasswordActivity. The listener
 * must therefore be a LoginActivityHolder. The dialog is dismissed afterwards whether or not a
 * listener was set.
 */
package app.dialog;

import android.view.View;

import app.listener.LoginActivityHolder;

import com.st.app.appfactory.ui.ForgetPasswordActivity;
import com.st.app.common.base.BaseActivity;

public final class ForgotPasswordClickListener implements View.OnClickListener {
   public final LoginDialog dialog;

   public ForgotPasswordClickListener(LoginDialog dialog) {
      this.dialog = dialog;
   }

   @Override
   public final void onClick(View v) {
      LoginDialog dialog = this.dialog;
      LoginDialog.LoginDialogListener listener = dialog.listener;
      if (listener != null) {
         BaseActivity activity = ((LoginActivityHolder)listener).activity;
         activity.launch(activity, ForgetPasswordActivity.class);
      }

      dialog.dismiss();
   }
}
