/*
 * Handles the reply to a register code request. The loading view is hidden first, and only code
 * 200 moves on to VerifyCodeActivity. Any other code, or a transport failure, only shows a toast.
 */
package app.listener;

import android.os.Bundle;

import com.st.app.appfactory.R;
import com.st.app.appfactory.netconfig.HttpRequestHelper;
import com.st.app.appfactory.ui.RegisterActivity;
import com.st.app.appfactory.ui.VerifyCodeActivity;
import com.brivibex.bp.util.BpToastUtils;

public final class RegisterRequestCallback implements HttpRequestHelper.HttpRequestCallBack {
    public final RegisterActivity activity;
    public final String phoneNumber;

    public RegisterRequestCallback(RegisterActivity activity, String phoneNumber) {
        this.activity = activity;
        this.phoneNumber = phoneNumber;
    }

    @Override
    public final void onSuccess(int code, Object result) {
        int defaultFlag = RegisterActivity.defaultFlag;
        activity.hideLoading();
        if (code == 200) {
            BpToastUtils.showToast(activity.getString(R.string.toast_send_code_success));
            // "eventKeyRegisterCountDown" is the same text VerifyCodeSendCallback compares
            // countDownType against when it decides to start registration.
            Bundle bundle = new Bundle();
            bundle.putString("intentType", "eventKeyRegisterCountDown");
            bundle.putString("intentInputPhoneNumber", phoneNumber);
            // Null password field text is passed on as "".
            bundle.putString("intentPsw", activity.passwordInput.getText() == null ? "" : activity.passwordInput.getText().toString());
            activity.launchWithBundle(activity, bundle, VerifyCodeActivity.class);
        } else {
            BpToastUtils.showToast(activity.getString(R.string.toast_send_code_fail));
        }
    }

    @Override
    public final void onFail(String message) {
        int defaultFlag = RegisterActivity.defaultFlag;
        activity.hideLoading();
        BpToastUtils.showToast(message);
    }
}
