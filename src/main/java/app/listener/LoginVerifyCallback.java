package app.listener;

import app.common.MainHandler;
import app.util.ActionRunnable;
import com.st.app.appfactory.netconfig.HttpRequestHelper;
import com.st.app.appfactory.ui.LoginActivity;

/**
 * Result of a login check. Both outcomes go to the main thread after 600 ms.
 */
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
        // result is expected to be a Boolean; DelayedTask type 0 treats null as failure.
        MainHandler.MAIN.postDelayed(new DelayedTask(this, success, phoneNumber, verifyCode, password, 0), 600L);
    }

    @Override
    public final void onFail(String message) {
        // The failure message is passed on with the same 600 ms delay.
        MainHandler.MAIN.postDelayed(new ActionRunnable(8, this, message), 600L);
    }
}
