/*
 * Show-password toggle for the two fields of a reset-password screen. Mode 0 controls the password
 * field and any other mode controls the confirm field. Both branches swap the transformation
 * method, then move the cursor to the end of any non-empty text.
 */
package app.listener;

import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.CompoundButton;

import com.st.app.appfactory.ui.ResetPasswordActivity;

public final class ResetPasswordToggleListener implements CompoundButton.OnCheckedChangeListener {
    public final int mode;
    public final ResetPasswordActivity activity;

    public ResetPasswordToggleListener(ResetPasswordActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        String pwd;
        // Modes 1 and 5, for example, both reach the confirm field.
        switch (mode) {
            case 0: {
                if (isChecked) {
                    activity.passwordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    activity.passwordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                // Text is read after the swap. Null becomes "", which skips setSelection, while
                // "abc1" puts the cursor at 4.
                pwd = activity.passwordEdit.getText() == null ? "" : activity.passwordEdit.getText().toString();
                if (!TextUtils.isEmpty(pwd)) activity.passwordEdit.setSelection(pwd.length());
                break;
            }
            default: {
                if (isChecked) {
                    activity.confirmEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    activity.confirmEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                pwd = activity.confirmEdit.getText() == null ? "" : activity.confirmEdit.getText().toString();
                if (!TextUtils.isEmpty(pwd)) activity.confirmEdit.setSelection(pwd.length());
                break;
            }
        }
    }
}
