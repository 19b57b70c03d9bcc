/*
 * Confirm-dialog listener that VerifyCodeRunnable attaches when the forgot-password check does not
 * return SUCCESS. Confirming opens RegisterActivity from the forgot-password screen; cancelling
 * does nothing.
 */
package app.listener;

import android.os.Bundle;

import com.st.app.appfactory.ui.ForgetPasswordActivity;
import com.st.app.appfactory.ui.RegisterActivity;

import app.dialog.ConfirmDialog;

/**
 * 跳转到注册页并预填手机号
 */
public class RegisterRedirectListener implements ConfirmDialog.ConfirmListener {
    private final ForgetPasswordActivity activity;
    private final String inputPhoneNumber;

    public RegisterRedirectListener(ForgetPasswordActivity activity, String str) {
        this.activity = activity;
        this.inputPhoneNumber = str;
    }

    @Override
    public void onConfirm() {
        Bundle bundle = new Bundle();
        // The key must match the one the receiving screen reads. The value is the phone field text
        // captured when the dialog was built, so it may be empty.
        bundle.putString("intentKeyFillPhone", this.inputPhoneNumber);

        ForgetPasswordActivity act = this.activity;
        act.launchWithBundle(act, bundle, RegisterActivity.class);
    }

    @Override
    public void onCancel() {
    }
}
