/*
 * Handles the result of checking an entered code. On success the code is saved on the activity,
 * and countDownType picks the next step. The register flow starts registration with
 * VerifyCodeCheckCallback, and the forget flow opens the reset-password screen with the phone and
 * code. Any other type does nothing further.
 */
package app.listener;

import android.os.Bundle;

import com.st.app.appfactory.netconfig.HttpRequestHelper;
import com.st.app.appfactory.ui.ResetPasswordActivity;
import com.st.app.appfactory.ui.VerifyCodeActivity;
import com.brivibex.bp.util.BpToastUtils;
import error.codes.ErrorCode;

public final class VerifyCodeSendCallback implements HttpRequestHelper.HttpRequestCallBack {
    public final VerifyCodeActivity activity;
    public final String verifyCode;

    public VerifyCodeSendCallback(VerifyCodeActivity activity, String verifyCode) {
        this.activity = activity;
        this.verifyCode = verifyCode;
    }

    @Override
    public final void onSuccess(int code, Object result) {
        String number = verifyCode;
        //  校验成功
        if (code == ErrorCode.SUCCESS.getCode()) {
            // Set before the branches because the forget branch reads inputCode back for its
            // bundle.
            activity.inputCode = number;
            // equals is called on countDownType, so it must not be null.
            if (activity.countDownType.equals("eventKeyRegisterCountDown")) {
                HttpRequestHelper.getInstance().startRegister(activity.phoneNumber, activity.password, new VerifyCodeCheckCallback(activity));
            } else if (activity.countDownType.equals("eventKeyForgetCountDown")) {
                Bundle bundle = new Bundle();
                bundle.putString("intentInputPhoneNumber", activity.phoneNumber);
                bundle.putString("intentVerifyCode", activity.inputCode);
                activity.launchWithBundle(activity, bundle, ResetPasswordActivity.class);
            }
        } else {
            // A non-success code shows the rejected code in the toast.
            BpToastUtils.showToast("验证码：" + number + "校验失败");
        }
    }

    @Override
    public final void onFail(String message) {
        BpToastUtils.showToast(message);
    }
}
