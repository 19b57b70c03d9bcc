/*
 * Requests a password-reset SMS code for ForgetPasswordActivity: it checks the typed phone number,
 * starts the resend countdown, then sends a GET request and hands the response to
 * ForgetPasswordSmsCallback together with the loading dialog and the URL.
 */
package app.ui.listener;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;

import androidx.activity.j_2;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.ANRequest;
import com.brivibex.monitor.R;
import com.brivibex.monitor.ui.ForgetPasswordActivity;
import app.common.LogClickListener;
import app.common.LogUtils;
import app.common.ToastUtils;
import app.fragment.ServerConfig;
import app.text.TextUtil;

public final class RequestSmsCodeClickListener extends LogClickListener {

    public final ForgetPasswordActivity activity;

    public RequestSmsCodeClickListener(ForgetPasswordActivity forgetPasswordActivity, Activity activity) {
        super(activity, "获取找回密码验证码");
        this.activity = forgetPasswordActivity;
    }

    @Override
    public final void onClick(View view) {
        super.onClick(view);
        ForgetPasswordActivity forgetPasswordActivity = this.activity;
        forgetPasswordActivity.savedPhone = forgetPasswordActivity.phoneEdit.getText().toString();
        // Only the length is checked: exactly 11 characters passes whatever they are, and anything
        // else shows a toast and stops before any request.
        if (forgetPasswordActivity.savedPhone.length() != 11) {
            ToastUtils.showToast(forgetPasswordActivity, forgetPasswordActivity.getString(R.string.monitor_pls_input_correct_phone));
            return;
        }
        // The countdown is reset to 60 on every accepted click, but the button is disabled and
        // codeTimer started only when a network is connected.
        forgetPasswordActivity.countdownSeconds = 60;
        if (LogUtils.isNetworkConnected(forgetPasswordActivity)) {
            forgetPasswordActivity.getCodeView.setEnabled(false);
            forgetPasswordActivity.codeTimer.start();
        }
        String str = forgetPasswordActivity.savedPhone;
        j_2.N(forgetPasswordActivity.tag + "phoneNumber:" + str);
        // The request below is sent even without a network; the loading dialog is passed on to the
        // callback.
        AlertDialog showLoadingDialog = ToastUtils.showLoadingDialog(forgetPasswordActivity, forgetPasswordActivity.getString(R.string.requesting));
        String s2 = TextUtil.join(new StringBuilder(), ServerConfig.monitorApiUrl, "api-u/auth/sendSms");
        ANRequest.GetRequestBuilder requestBuilder = AndroidNetworking.get(s2);
        requestBuilder.addQueryParameter("phone", str);
        requestBuilder.addQueryParameter("type", "GET_PSW");
        new ANRequest<>(requestBuilder).getAsJSONObject(new ForgetPasswordSmsCallback(forgetPasswordActivity, showLoadingDialog, s2));
    }
}
