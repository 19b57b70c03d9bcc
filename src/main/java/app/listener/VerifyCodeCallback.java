/*
 * Handles the send-code request that VerifyCodeRunnable issues for the forgot-password screen.
 * Unlike ForgetPasswordCallback it does its UI work directly, without posting to MainHandler, and
 * both methods hide the loading state first. A SUCCESS code toasts a confirmation and opens
 * VerifyCodeActivity. Any other code toasts a send error, and a failure toasts the given message.
 */
package app.listener;

import android.os.Bundle;

import com.st.app.appfactory.R;
import com.st.app.appfactory.netconfig.HttpRequestHelper;
import com.st.app.appfactory.ui.ForgetPasswordActivity;
import com.st.app.appfactory.ui.VerifyCodeActivity;
import com.brivibex.bp.util.BpToastUtils;

import error.codes.ErrorCode;

public class VerifyCodeCallback implements HttpRequestHelper.HttpRequestCallBack {
    private final ForgetPasswordActivity activity;
    private final String temp;

    public VerifyCodeCallback(ForgetPasswordActivity activity, String phone) {
        this.activity = activity;
        this.temp = phone;
    }

    @Override
    public void onFail(String str) {
        activity.hideLoading();
        BpToastUtils.showToast(str);
    }

    @Override
    public void onSuccess(int code, Object obj) {
        ForgetPasswordActivity forgetActivity = activity;
        forgetActivity.hideLoading();
        if (code == ErrorCode.SUCCESS.getCode()) {
            BpToastUtils.showToast(forgetActivity.getString(R.string.str_send_success));
            Bundle bundle = new Bundle();
            bundle.putString("intentType", "eventKeyForgetCountDown");
            bundle.putString("intentInputPhoneNumber", this.temp);
            // The intent type and phone number travel by key; the number is the one captured when
            // the request was sent, not the field's current text.
            forgetActivity.launchWithBundle(forgetActivity, bundle, VerifyCodeActivity.class);
        } else {
            BpToastUtils.showToast(forgetActivity
                    .getString(R.string.str_forget_password_send_error));
        }
    }
}
