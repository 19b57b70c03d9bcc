/*
 * Confirm listener for a register screen's dialog. Confirming opens the login screen with the
 * phone number under "intentInputPhoneNumber". Cancel does nothing, so the register screen stays
 * open.
 */
package app.listener;

import android.os.Bundle;

import app.dialog.ConfirmDialog;
import com.st.app.appfactory.ui.LoginActivity;
import com.st.app.appfactory.ui.RegisterActivity;

public final class RegisterDialogCallback implements ConfirmDialog.ConfirmListener {
    public final RegisterActivity activity;
    public final String phoneNumber;

    public RegisterDialogCallback(RegisterActivity activity, String phoneNumber) {
        this.activity = activity;
        this.phoneNumber = phoneNumber;
    }

    @Override
    public final void onConfirm() {
        Bundle bundle = new Bundle();
        bundle.putString("intentInputPhoneNumber", phoneNumber);
        activity.launchWithBundle(activity, bundle, LoginActivity.class);
    }

    @Override
    public final void onCancel() {

    }
}
