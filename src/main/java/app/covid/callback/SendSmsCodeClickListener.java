/*
 * Reads the phone number, and when it has exactly 11 characters sends a GET for a login SMS code
 * while a loading dialog shows. The reply, the dialog and the URL go to SmsResponseListener; a
 * wrong-length number only shows a toast.
 */
package app.covid.callback;

import android.app.Activity;
import android.app.AlertDialog;
import android.util.Log;
import android.view.View;

import com.androidnetworking.AndroidNetworking;
import com.brivibex.covid.R;
import com.brivibex.covid.ui.LoginActivity;

import api.ApiConfig;
import app.common.LogClickListener;
import app.common.ToastUtils;
import network.NetworkRequest;
import app.text.TextUtil;
import app.common.LogUtils;

/**
 * @category 获取短信验证码点击事件处理类
 */
public final class SendSmsCodeClickListener extends LogClickListener {

    private final LoginActivity activity;

    public SendSmsCodeClickListener(LoginActivity activity, Activity loginActivity) {
        super(loginActivity, "获取登录验证码");
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        super.onClick(view);
        LoginActivity loginActivity = this.activity;
        // The number is stored on the activity as well, so the later login step sees what was
        // entered here.
        loginActivity.phone = TextUtil.textOf(loginActivity.phoneEdit);
        // Only length is checked; "1380013800" (10 chars) is rejected with a toast.
        if (loginActivity.phone.length() == 11) {
            String phone = loginActivity.phone;
            String tag = loginActivity.tag;
            StringBuilder sb = new StringBuilder("getPhoneCode: ");
            sb.append(phone);
            Log.d(tag, sb.toString());
            // The loading dialog goes to SmsResponseListener, which cancels it on both success and
            // error.
            AlertDialog showLoadingDialog = ToastUtils.showLoadingDialog(loginActivity, loginActivity.getString(R.string.requesting));
            ApiConfig.getInstance().getClass();
            // baseUrl plus a template whose "{phoneNumber}" part is filled by addPathParameter
            // below.
            String s = LogUtils.concat(new StringBuilder(), ApiConfig.baseUrl, "sms/service/standard/login/{phoneNumber}");
            NetworkRequest.GetRequestBuilder builder = AndroidNetworking.get(s);
            builder.addPathParameter("phoneNumber", phone);
            // The reply is handled asynchronously; this method returns right after sending.
            new NetworkRequest<>(builder).getAsJSONObject(new SmsResponseListener(loginActivity, showLoadingDialog, s));
        } else {
            ToastUtils.showToast(loginActivity, loginActivity.getString(R.string.pls_input_correct_phone));
        }
    }
}
