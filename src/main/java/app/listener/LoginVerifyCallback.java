/*
 * Handles a login verify reply after a 600 ms delay on the main handler. It either starts login
 * with the saved phone, code and password, or hides the loading view and shows an error.
 */
package app.listener;

import app.common.MainHandler;
import com.brivibex.bp.util.BpToastUtils;
import com.st.app.appfactory.R;
import com.st.app.appfactory.netconfig.HttpRequestHelper;
import com.st.app.appfactory.ui.LoginActivity;

public final class LoginVerifyCallback implements HttpRequestHelper.HttpRequestCallBack {
    public final LoginActivity activity;
    //  手机号
    public final String phoneNumber;
    //  验证码
    public final String verifyCode;
    //  密码
    public final String password;

    public LoginVerifyCallback(LoginActivity activity, String phoneNumber, String verifyCode, String password) {
        this.activity = activity;
        this.phoneNumber = phoneNumber;
        this.verifyCode = verifyCode;
        this.password = password;
    }

    @Override
    public final void onSuccess(int code, Object result) {
        Boolean success = (Boolean) result;
        // A null result counts as failure. Even on success, login only starts when the input is
        // valid.
        MainHandler.MAIN.postDelayed(() -> {
            if (success != null && success && activity.isPasswordValid()) {
                // The argument order is phone, password, empty string, code, false, the same order
                // DelayedTask's type 0 uses for this call.
                activity.doLogin(phoneNumber, password, "", verifyCode, false);
            } else {
                activity.hideLoading();
                BpToastUtils.showToast(activity.getString(R.string.toast_login_error_hint));
            }
        }, 600L);
    }

    @Override
    public final void onFail(String message) {
        // Failure also waits 600 ms, so both outcomes reach the screen after the same delay.
        MainHandler.MAIN.postDelayed(() -> {
            activity.hideLoading();
            BpToastUtils.showToast(message);
        }, 600L);
    }
}
