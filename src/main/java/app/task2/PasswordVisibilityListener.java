/*
 * Toggles a password field between plain and masked text as its check box changes, by swapping the
 * field's TransformationMethod; checked shows the text and unchecked hides it.
 */
package app.task2;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.CompoundButton;

import com.brivibex.bp.ui.acitivity.LoginActivity;

/**
 * Shows or masks one of three password fields: mode 0 handles etPassword (login), mode 1 handles
 * etPassword1, and any other mode handles etPassword2 (sign-up).
 */
public final class PasswordVisibilityListener implements CompoundButton.OnCheckedChangeListener {
    /**
     * Fixed at construction, mode picks which of the activity's three password fields this
     * listener drives, so each check box needs its own instance.
     */
    public final int mode;
    public final LoginActivity activity;

    public PasswordVisibilityListener(LoginActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (mode) {
            case 0:
                // HideReturnsTransformationMethod shows the characters as typed and
                // PasswordTransformationMethod masks them; both come as shared instances from
                // getInstance.
                if (isChecked) {
                    //                设置为明文形式的密码
                    activity.etPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    //                设置为密文形式的密码
                    activity.etPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                break;
            case 1:
                if (isChecked) {
                    activity.etPassword1.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    activity.etPassword1.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                break;
            // Any mode other than 0 or 1 falls through to here, so an unexpected mode still drives
            // etPassword2.
            default:
                if (isChecked) {
                    activity.etPassword2.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    activity.etPassword2.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                break;
        }
    }
}
