/*
 * Receives the login check reply and defers handling by 600 ms on the main handler. A success
 * reply goes to LoginCheckTask, which reads the phone, code and password kept here. A failure is
 * handled inline.
 */
package app.listener;

import com.st.app.appfactory.netconfig.HttpRequestHelper;
import com.st.app.appfactory.ui.LoginActivity;
import app.common.MainHandler;
import com.brivibex.bp.util.BpToastUtils;

public final class LoginRequestCallback implements HttpRequestHelper.HttpRequestCallBack {
    public final LoginActivity activity;
    //  手机号
    public final String phoneNumber;
    //  验证码
    public final String verifyCode;
    //  密码
    public final String password;

    public LoginRequestCallback(LoginActivity activity, String phoneNumber, String verifyCode, String password) {
        this.activity = activity;
        this.phoneNumber = phoneNumber;
        this.verifyCode = verifyCode;
        this.password = password;
    }

    @Override
    public final void onSuccess(int code, Object result) {
        // result is cast without a type check, so the caller must deliver a Boolean.
        // LoginCheckTask then unboxes it.
        Boolean success = (Boolean) result;
        // Both outcomes wait the same 600 ms, so the loading view stays up at least that long.
        MainHandler.MAIN.postDelayed(new LoginCheckTask(this, success), 600L);
    }

    @Override
    public final void onFail(String failMsg) {
        // Loading is hidden, the failure shown, and the code request mark cleared.
        MainHandler.MAIN.postDelayed(() -> {
            activity.hideLoading();
            BpToastUtils.showToast(failMsg);
            activity.isLoginRequested = false;
        }, 600L);
    }
}
