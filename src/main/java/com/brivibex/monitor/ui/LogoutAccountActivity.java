/*
 * Account deletion screen confirmed by SMS. It shows the user's phone masked, sends a code with
 * sendSmsCode and checks the typed code with verifySmsCode, both using request type "5". The
 * results go to separate callback classes that receive this activity. The static deleteUserInfo
 * and deleteUserByStuid take the activity as a parameter so code outside it can start the deletion
 * requests. codeTimer is created in onCreate and cancelled in onDestroy.
 */
package com.brivibex.monitor.ui;

import android.app.AlertDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivibex.bp.util.CommonUtils;
import app.common.PrefsUtil;
import app.common.ToastUtils;
import app.config.GlobalState;
import app.ui.listener.LogoutCallback;
import app.ui.listener.LogoutErrorCallback;
import app.ui.listener.LogoutResponseCallback;
import app.ui.listener.LogoutResponseCallback2;
import app.ui.listener.VerificationCodeTimer;
import network.NetworkRequest;
import app.fragment.ServerConfig;

import com.androidnetworking.AndroidNetworking;
import com.st.app.common.base.BaseActivity;
import com.st.app.common.base.BaseApplication;
import com.brivibex.monitor.R;

/**
 * 注销当前登录用户账号
 */
public class LogoutAccountActivity extends BaseActivity implements View.OnClickListener {
    public LinearLayout backLayout;
    public EditText verifyCodeEdit;
    public TextView getCodeView;
    public TextView confirmView;
    public String phone;
    public VerificationCodeTimer codeTimer;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.monitor_activity_logout_account);
        backLayout = findViewById(R.id.ll_back);
        verifyCodeEdit = findViewById(R.id.et_verify_code);
        getCodeView = findViewById(R.id.tv_get_verify_code);
        confirmView = findViewById(R.id.app_tv_confirm);
        TextView tvTelephone = findViewById(R.id.tv_telephone);
        TextView tvTitle = findViewById(R.id.tv_title);
        // Normalises a null or empty patient phone to "", so the later isEmpty and length checks
        // never see null.
        phone = TextUtils.isEmpty(GlobalState.patient.getPhone()) ? "" : GlobalState.patient.getPhone();
        tvTitle.setText(getString(R.string.monitor_logout_account));
        // Only an 11-character number is masked: characters 3 to length-4 become "****", e.g.
        // "12345678901" becomes "123****8901". Other lengths are shown unchanged.
        if (!TextUtils.isEmpty(phone) && phone.length() == 11) {
            StringBuilder stringBuilder = new StringBuilder(phone);
            stringBuilder.replace(3, phone.length() - 4, "****");
            tvTelephone.setText(stringBuilder);
        } else {
            tvTelephone.setText(phone);
        }
        backLayout.setOnClickListener(this);
        getCodeView.setOnClickListener(this);
        confirmView.setOnClickListener(this);
        codeTimer = new VerificationCodeTimer(this);
    }

    @Override
    public void onClick(View view) {
        // Dispatch goes by view id; ids other than the three registered in onCreate are ignored.
        int id = view.getId();
        if (id == R.id.ll_back) {
            finish();
        } else if (id == R.id.tv_get_verify_code) {
            sendSmsCode();
        } else if (id == R.id.app_tv_confirm) {
            verifySmsCode();
        }
    }
    // 校验
    public final void verifySmsCode() {
        // Checks run in order: empty input, a length other than 4, then network. The loading
        // dialog appears and the request goes out only after all three pass.
        String inputText = verifyCodeEdit.getText() == null ? "" : verifyCodeEdit.getText().toString();

        if (TextUtils.isEmpty(inputText)) {
            ToastUtils.showToast(this, getString(R.string.pls_input_verification));
            return;
        }
        if (inputText.length() != 4) {
            ToastUtils.showToast(this, getString(R.string.pls_input_correct_verification));
            return;
        }
        if (!CommonUtils.isNetworkAvailable(this)) {
            ToastUtils.showToast(this, getString(R.string.connect_server_error));
            return;
        }
        AlertDialog dialog = ToastUtils.showLoadingDialog(this, getString(R.string.requesting));
        String url = ServerConfig.monitorApiUrl + "api-u/userCenter/checkSms";
        NetworkRequest.GetRequestBuilder request = AndroidNetworking.get(url);
        request.addQueryParameter("phone", phone);
        request.addQueryParameter("smsCode", inputText);
        request.addQueryParameter("type", "5");
        // The dialog and activity go to the callback together, so the result handling can reach
        // both.
        new NetworkRequest<>(request).getAsJSONObject(
                new LogoutResponseCallback2(dialog, this, url)
        );
    }

    // 发送验证码
    public final void sendSmsCode() {
        // Returns before creating any dialog when offline, so no loading dialog stays open.
        if (!CommonUtils.isNetworkAvailable(this)) {
            ToastUtils.showToast(this, getString(R.string.connect_server_error));
            return;
        }
        AlertDialog dialog = ToastUtils.showLoadingDialog(this, getString(R.string.requesting));
        String url = ServerConfig.monitorApiUrl + "api-u/userCenter/sendSms";
        NetworkRequest.GetRequestBuilder request = AndroidNetworking.get(url);
        request.addQueryParameter("phone", phone);
        request.addQueryParameter("type", "5");
        new NetworkRequest<>(request).getAsJSONObject(
                new LogoutCallback(this, dialog)
        );
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Cancels the countdown so it stops with the activity; the null check covers an onCreate
        // that ended before the timer was assigned.
        if (codeTimer != null) {
            codeTimer.cancel();
        }
    }

    /**
     * Sends a DELETE with the bearer header, userId and the phone. The phone is read directly from
     * GlobalState.patient rather than from the activity's normalised phone field.
     */
    public static void deleteUserInfo(LogoutAccountActivity activity) {
        if (!CommonUtils.isNetworkAvailable(activity)) {
            ToastUtils.showToast(activity, activity.getString(R.string.connect_server_error));
            return;
        }
        String url = ServerConfig.monitorApiUrl + "api-u/user/deleteUserInfo";
        NetworkRequest.DeleteRequestBuilder request = AndroidNetworking.delete(url);
        request.addHeaders("Authorization", "Bearer " + GlobalState.patientId);
        request.addQueryParameter("userId", GlobalState.serialNumber);
        request.addQueryParameter("phone", GlobalState.patient.getPhone());
        new NetworkRequest<>(request).getAsJSONObject(
                new LogoutErrorCallback(activity, url)
        );
    }

    /**
     * Requires network and a non-empty activity phone; on either early return a toast is shown and
     * the passed dialog is not touched here.
     */
    public static void deleteUserByStuid(LogoutAccountActivity activity, AlertDialog dialog) {
        if (!CommonUtils.isNetworkAvailable(activity)) {
            ToastUtils.showToast(activity, activity.getString(R.string.connect_server_error));
            return;
        }
        if (TextUtils.isEmpty(activity.phone)) {
            ToastUtils.showToast(activity, activity.getString(R.string.monitor_check_phone));
            return;
        }
        String url = ServerConfig.monitorApiUrl + "api-u/userCenter/deleteByStuid";
        BaseApplication instance = BaseApplication.instance;
        // The stuid comes from preferences through the application instance and defaults to ""
        // when none is stored.
        String stuid = PrefsUtil.getString2(instance, "spKeyStUid", "");
        NetworkRequest.GetRequestBuilder request = AndroidNetworking.get(url);
        request.addHeaders("Authorization", "Bearer " + GlobalState.patientId);
        request.addQueryParameter("stuid", stuid);
        new NetworkRequest<>(request).getAsJSONObject(
                new LogoutResponseCallback(dialog, activity, url)
        );
    }
}
