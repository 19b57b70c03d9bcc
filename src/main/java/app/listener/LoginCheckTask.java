/*
 * Runs on the main thread 600 ms after a login check reply, when LoginRequestCallback posts it. It
 * chooses the next step from the Boolean result and from the phone, code and password saved in
 * that callback. isLoginRequested is cleared on every path through the method.
 */
package app.listener;

import com.st.app.appfactory.R;
import com.st.app.appfactory.netconfig.HttpRequestHelper;
import com.st.app.appfactory.ui.LoginActivity;
import com.brivibex.bp.util.BpToastUtils;

public final class LoginCheckTask implements Runnable {
    public final LoginRequestCallback task;
    public final Boolean success;

    public LoginCheckTask(LoginRequestCallback task, Boolean success) {
        this.task = task;
        this.success = success;
    }

    @Override
    public final void run() {
        LoginActivity activity = task.activity;
        String phoneNumber = task.phoneNumber;
        String verifyCode = task.verifyCode;
        String password = task.password;
        // success is unboxed here, so it must not be null.
        if (!success) {
            activity.isLoginRequested = false;
            activity.hideLoading();
            // A failed check offers registration only for an 11-digit, digits-only number.
            // "13800000000" opens the dialog, while "1380000000" (10 digits) or "138-0000000"
            // shows the error hint.
            if (phoneNumber.length() == 11 && phoneNumber.matches("[0-9]*")) {
                activity.showRegisterDialog(phoneNumber);
            } else {
                BpToastUtils.showToast(activity.getString(R.string.toast_login_error_hint));
            }
        } else {
            if (activity.isPhoneLoginMode) {
                activity.isLoginRequested = false;
                if (!activity.isPasswordValid()) {
                    activity.hideLoading();
                    BpToastUtils.showToast(activity.getString(R.string.toast_login_error_hint));
                } else {
                    activity.doLogin(phoneNumber, password, "", verifyCode, false);
                }
            } else {
                // In this mode the flag marks a pending code request. If it is set, a code of type
                // "2" is sent to the account field's text and LoginCountDownRequestCallback
                // handles the reply. Otherwise only the loading view is hidden.
                if (activity.isLoginRequested) {
                    String string = activity.accountEditText.getText() == null ? "" : activity.accountEditText.getText().toString();
                    activity.showLoading(activity.getString(R.string.text_verify_phone_number), 0, 0);
                    HttpRequestHelper.getInstance().sendVerifyCode(string, "2", new LoginCountDownRequestCallback(activity));
                } else {
                    activity.hideLoading();
                }
                activity.isLoginRequested = false;
            }
        }
    }
}
