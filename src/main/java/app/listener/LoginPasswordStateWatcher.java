/*
 * Applies the login button rule whenever the watched text changes, and leaves the countdown
 * control untouched.
 */
package app.listener;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.st.app.appfactory.ui.LoginActivity;

public final class LoginPasswordStateWatcher implements TextWatcher {
    public final LoginActivity activity;

    public LoginPasswordStateWatcher(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        String currentText = activity.verifyCodeEditText.getText() != null
                ? activity.verifyCodeEditText.getText().toString() : "";
        // This is the negated account check, so true means the account is not valid and the button
        // ends up disabled in either mode.
        boolean isValidInput = !activity.checkAccountValid(false);
        // Outside phone mode an empty verification code also disables the button; in phone mode an
        // invalid password does.
        if (!activity.isPhoneLoginMode) {
            activity.setLoginButtonEnabled(!(isValidInput || TextUtils.isEmpty(currentText)));
        } else {
            activity.setLoginButtonEnabled(!(isValidInput || !activity.isPasswordValid()));
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void afterTextChanged(Editable s) {
    }
}
