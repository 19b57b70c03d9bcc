/*
 * Lets the user replace the account phone number with a new number verified by SMS code. The
 * get-code click validates the number and calls getUserInfo. The confirm click runs submitChange,
 * which validates the number and a 4-character code before querying checkSms. sendSmsCode and
 * updatePhone are static helpers that take the activity as a parameter; they request an SMS code
 * of type "4" and send the new number with PUT. Each request first checks connectivity and shows a
 * toast instead of sending when offline. Responses go to separate callback objects that receive
 * the activity, the number and, for three of the four requests, the loading dialog.
 */
package com.brivibex.monitor.ui;

import android.app.AlertDialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.androidnetworking.AndroidNetworking;
import com.st.app.common.base.BaseActivity;
import com.st.app.common.base.BaseApplication;
import com.brivibex.monitor.R;

import app.fragment.ServerConfig;
import app.common.LogUtils;
import app.common.PrefsUtil;
import app.common.ToastUtils;
import app.config.GlobalState;
import app.ui.listener.ChangePhoneRequestCallback;
import app.ui.listener.ChangePhoneResponseListener;
import app.ui.listener.ChangePhoneCallback;
import app.ui.listener.VerifyCodeCountDown;

import app.text.TextUtil;

import network.NetworkRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class ChangePhoneActivity extends BaseActivity implements View.OnClickListener {

    public EditText phoneEdit;
    public EditText codeEdit;
    public TextView getCodeText;
    public VerifyCodeCountDown countDown;
    public TextView confirmText;
    public LinearLayout backButton;
    public static final int DEFAULT_ZERO = 0;

    @Override
    // 准备修改手机号
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.monitor_activity_change_phone);
        LinearLayout phoneNumberLayout = (LinearLayout) findViewById(R.id.ll_monitor_phone_number);
        phoneEdit = (EditText) findViewById(R.id.et_monitor_phone_number);
        RelativeLayout verifyCodeLayout = (RelativeLayout) findViewById(R.id.rl_monitor_verify_code);
        TextView verifyText = (TextView) findViewById(R.id.tv_monitor_verify);
        codeEdit = (EditText) findViewById(R.id.et_monitor_verify_code);
        getCodeText = (TextView) findViewById(R.id.tv_monitor_get_verify_code);

        confirmText = (TextView) findViewById(R.id.app_monitor_tv_confirm);
        backButton = (LinearLayout) findViewById(R.id.ll_back);
        TextView titleText = (TextView) findViewById(R.id.tv_title);

        titleText.setText(getString(R.string.monitor_change_phone_number));
        backButton.setOnClickListener(this);
        getCodeText.setOnClickListener(this);
        confirmText.setOnClickListener(this);
        // The countdown is created once per screen but not started here.
        countDown = new VerifyCodeCountDown(this);
    }

    /**
     * An invalid number stops after isPhoneValid's toast, before any network check. Otherwise this
     * sends a GET with phone and type "4" to the sendSms endpoint, and ChangePhoneCallback
     * receives the response together with the number.
     */
    public static void sendSmsCode(ChangePhoneActivity activity, String cellphone) {
        if (activity.isPhoneValid(cellphone)) {
            if (!LogUtils.isNetworkConnected(activity)) {
                ToastUtils.showToast(activity, activity.getString(R.string.connect_server_error));
            } else {
                String url = ServerConfig.monitorApiUrl + "api-u/userCenter/sendSms";
                NetworkRequest.GetRequestBuilder requestBuilder = AndroidNetworking.get(url);
                requestBuilder.addQueryParameter("phone", cellphone);
                requestBuilder.addQueryParameter("type", "4");
                NetworkRequest<JSONObject> request = new NetworkRequest<>(requestBuilder);
                request.getAsJSONObject(new ChangePhoneCallback(activity, cellphone));
            }
        }
    }

    /**
     * Sends the new number with PUT. stUid and the user-center token come from preferences and
     * default to "" when absent; the Bearer header uses GlobalState.patientId instead.
     */
    public static void updatePhone(AlertDialog progressDialog, ChangePhoneActivity activity, String newPhone) {
        if (!LogUtils.isNetworkConnected(activity)) {
            ToastUtils.showToast(activity, activity.getString(R.string.connect_server_error));
        } else {
            String stUid = PrefsUtil.getString(BaseApplication.appContext, "spKeyStUid", "");
            String accessToken = PrefsUtil.getString(BaseApplication.appContext, "spKeyAccessToken", "");
            JSONObject body = new JSONObject();
            try {
                body.put("stuid", stUid);
                // 手机号与用户名都使用编码后的新手机号
                body.put("phone", LogUtils.encode(newPhone));
                body.put("username", LogUtils.encode(newPhone));
                body.put("userCenterToken", accessToken);
                body.put("userCenterType", "userManage");
            } catch (JSONException e) {
                // A JSONException only prints its stack trace; the request is still sent with
                // whatever fields were put before the failure.
                e.printStackTrace();
            }
            String url = ServerConfig.monitorApiUrl + "api-u/userCenter/updatePhone";
            NetworkRequest.PutRequestBuilder requestBuilder = AndroidNetworking.put(url);
            requestBuilder.addHeaders("Authorization", "Bearer " + GlobalState.patientId);
            requestBuilder.addJSONObjectBody(body);
            NetworkRequest<JSONObject> request = new NetworkRequest<>(requestBuilder);
            request.getAsJSONObject(new ChangePhoneResponseListener(progressDialog, activity, url, newPhone));
        }
    }

    /**
     * Stops on an invalid number or missing network before any dialog appears, so the loading
     * dialog is shown only when a request is actually sent. UserInfoCallback gets that dialog, and
     * its reloadData calls this method again with the same number.
     */
    public final void getUserInfo(String cellphone) {
        if (!isPhoneValid(cellphone)) {
            return;
        }
        if (!LogUtils.isNetworkConnected(this)) {
            ToastUtils.showToast(this, getString(R.string.connect_server_error));
            return;
        }
        AlertDialog progressDialog = ToastUtils.showLoadingDialog(this, getString(R.string.requesting));
        String url = ServerConfig.monitorApiUrl + "api-u/userCenter/getUserInfo";
        NetworkRequest.GetRequestBuilder requestBuilder = AndroidNetworking.get(url);
        requestBuilder.addQueryParameter("phone", cellphone);
        NetworkRequest<JSONObject> request = new NetworkRequest<>(requestBuilder);
        request.getAsJSONObject(new UserInfoCallback(progressDialog, this, cellphone));
    }

    /**
     * Checks only for emptiness and a length of exactly 11, not which characters are used. For
     * example, a 10-digit number gets the "correct phone" toast, while null or "" gets the "enter
     * number" toast. Each failure shows its own toast, so callers simply return.
     */
    public final boolean isPhoneValid(String cellphone) {
        if (TextUtils.isEmpty(cellphone)) {
            ToastUtils.showToast(this, getString(R.string.monitor_enter_cellphone_number));
            return false;
        }
        if (cellphone.length() != 11) {
            ToastUtils.showToast(this, getString(R.string.monitor_pls_input_correct_phone));
            return false;
        }
        return true;
    }

    /**
     * The order of checks decides which toast appears: number, then empty code, then code length
     * 4, then network. For example, a valid 11-digit number with code "123" yields the
     * correct-verification toast. Only when every check passes is the loading dialog shown and
     * checkSms queried with the same type "4" used by sendSmsCode.
     */
    public final void submitChange() {
        Editable codeText = codeEdit.getText();
        // A null Editable becomes "", so the emptiness check below catches it instead of a null
        // dereference.
        String verifyCode = codeText == null ? "" : TextUtil.textOf(codeEdit);
        String newPhone = phoneEdit.getText() == null ? "" : TextUtil.textOf(phoneEdit);
        if (!isPhoneValid(newPhone)) {
            return;
        }
        if (TextUtils.isEmpty(verifyCode)) {
            ToastUtils.showToast(this, getString(R.string.pls_input_verification));
            return;
        }
        if (verifyCode.length() != 4) {
            ToastUtils.showToast(this, getString(R.string.pls_input_correct_verification));
            return;
        }
        if (!LogUtils.isNetworkConnected(this)) {
            ToastUtils.showToast(this, getString(R.string.connect_server_error));
            return;
        }
        AlertDialog progressDialog = ToastUtils.showLoadingDialog(this, getString(R.string.requesting));
        String url = ServerConfig.monitorApiUrl + "api-u/userCenter/checkSms";
        NetworkRequest.GetRequestBuilder requestBuilder = AndroidNetworking.get(url);
        requestBuilder.addQueryParameter("phone", newPhone);
        requestBuilder.addQueryParameter("smsCode", verifyCode);
        requestBuilder.addQueryParameter("type", "4");
        NetworkRequest<JSONObject> request = new NetworkRequest<>(requestBuilder);
        request.getAsJSONObject(new ChangePhoneRequestCallback(progressDialog, this, url, newPhone));
    }

    @Override
    public void onClick(View view) {
        // Three clickable views share this listener; any other id is ignored.
        int viewId = view.getId();
        if (viewId == R.id.ll_back) {
            finish();
        } else if (viewId == R.id.tv_monitor_get_verify_code) {
            // 获取验证码
            String cellphone = phoneEdit.getText().toString().trim();
            getUserInfo(cellphone);
        } else if (viewId == R.id.app_monitor_tv_confirm) {
            // 提交保存
            submitChange();
        }
    }


}
