/*
 * Switches a password field in ForgetPasswordActivity between masked and plain text when a
 * toggle's checked state changes; the mode chosen at construction selects which of the activity's
 * two fields it controls.
 */
package app.ui.listener;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.CompoundButton;

import com.brivibex.monitor.ui.ForgetPasswordActivity;

public final class PasswordVisibilityListener implements CompoundButton.OnCheckedChangeListener {

    public final ForgetPasswordActivity activity;
    /**
     * 0 controls passwordEdit1; any other value controls passwordEdit2.
     */
    public final int mode;

    public PasswordVisibilityListener(ForgetPasswordActivity forgetPasswordActivity, int i) {
        this.mode = i;
        this.activity = forgetPasswordActivity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        int i = this.mode;
        ForgetPasswordActivity forgetPasswordActivity = this.activity;
        switch (i) {
            case 0:
                // Checked uses HideReturnsTransformationMethod, which leaves the characters
                // visible; unchecked restores PasswordTransformationMethod, which masks them.
                if (z) {
                    forgetPasswordActivity.passwordEdit1.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    return;
                } else {
                    forgetPasswordActivity.passwordEdit1.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    return;
                }
            default:
                if (z) {
                    forgetPasswordActivity.passwordEdit2.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    return;
                } else {
                    forgetPasswordActivity.passwordEdit2.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    return;
                }
        }
    }
}
