/*
 * Switches a registration password field between plain and masked display when its visibility
 * switch changes. The index given at construction picks the field: 0 drives the password input,
 * and any other value drives the confirmation input. Both branches follow the same steps: change
 * the transformation method, then place the cursor at the end.
 */
package app.listener;

import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.CompoundButton;

import com.st.app.appfactory.ui.RegisterActivity;

/**
 * 密码/确认密码可见性监听器。
 */
public final class PasswordVisibilityListener implements CompoundButton.OnCheckedChangeListener {
    public final int caseIndex;
    public final RegisterActivity activity;

    public PasswordVisibilityListener(RegisterActivity activity, int caseIndex) {
        this.caseIndex = caseIndex;
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        RegisterActivity activity;
        String passwordText = "";
        switch (caseIndex) {
            case 0:
                activity = this.activity;
                // Checked shows the characters through HideReturnsTransformationMethod; unchecked
                // masks them with PasswordTransformationMethod.
                if (isChecked) {
                    activity.passwordInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    activity.passwordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                // The text starts as an empty string, so a null Editable is treated as empty text.
                if (activity.passwordInput.getText() != null) {
                    passwordText = activity.passwordInput.getText().toString();
                }
                // Moves the cursor to the end of the existing text after the display change. With
                // empty text the selection call is skipped.
                if (!TextUtils.isEmpty(passwordText)) {
                    activity.passwordInput.setSelection(passwordText.length());
                }
                break;
            // Every index other than 0 reaches this branch, so 1 and any other value control the
            // confirmation field.
            default:
                activity = this.activity;
                if (isChecked) {
                    activity.confirmPasswordInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    activity.confirmPasswordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                if (activity.confirmPasswordInput.getText() != null) {
                    passwordText = activity.confirmPasswordInput.getText().toString();
                }
                if (!TextUtils.isEmpty(passwordText)) {
                    activity.confirmPasswordInput.setSelection(passwordText.length());
                }
                break;
        }
    }
}
