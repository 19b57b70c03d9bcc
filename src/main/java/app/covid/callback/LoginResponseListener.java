/*
 * Handles the server reply to a login request. On code 200 it stores the token, account id and
 * new-account flag in VitalsConfig, saves the login id and SMS code to preferences, opens
 * MainActivity and finishes the login screen. Any other code removes a saved SMS code, and with
 * login type 0 also shows an invalid-code toast. Network errors are written to the log and
 * reported with a connection toast.
 */
package app.covid.callback;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.util.Log;

import androidx.activity.j_2;

import com.brivibex.covid.R;
import com.brivibex.covid.ui.LoginActivity;
import com.brivibex.covid.ui.MainActivity;

import app.common.PrefsUtil;
import app.common.ToastUtils;
import error.NetworkError;
import network.listener.ResponseListener;
import app.common.LogUtils;
import app.vitals.VitalsConfig;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @category 登录响应处理类
 */
public final class LoginResponseListener implements ResponseListener {

    private final LoginActivity activity;

    private final AlertDialog dialog;

    /**
     * 0 marks a login where a hand-login time is saved on success and a toast is shown when the
     * code is rejected.
     */
    private final int loginType;

    /**
     * Saved as CovidLoginId only after a successful login.
     */
    private final String loginId;

    /**
     * Saved as CovidSms on success; removed on any non-200 reply.
     */
    private final String smsCode;

    private final String requestUrl;

    public LoginResponseListener(LoginActivity loginActivity, AlertDialog alertDialog, String requestUrl, int loginType, String loginId, String smsCode) {
        this.activity = loginActivity;
        this.dialog = alertDialog;
        this.requestUrl = requestUrl;
        this.loginType = loginType;
        this.loginId = loginId;
        this.smsCode = smsCode;
    }

    @Override
    public final void onResponse(JSONObject responseBody) {
        JSONException e;
        JSONObject responseJson;
        // The loading dialog is closed before the body is inspected, so it closes on every
        // response path.
        this.dialog.cancel();
        // Stays -1 when the body has no "code", which counts as failure below.
        int errorCode = -1;
        final LoginActivity selfActivity = this.activity;
        Log.v(selfActivity.tag, this.requestUrl + " onResponse: " + responseBody.toString());
        try {
            errorCode = responseBody.optInt("code", errorCode);
            if (errorCode == 200) {
                if (this.loginType == 0) {
                    PrefsUtil.putString(selfActivity, "CovidHandLoginTime", j_2.e0());
                }
                // getJSONObject and getString throw when data, token or accountId is missing; the
                // catch then returns before the stored code is cleared and without any toast.
                responseJson = responseBody.getJSONObject("data");
                // Later requests read this token as their Authorization header.
                VitalsConfig.deviceTag = responseJson.getString("token");
                VitalsConfig.unitTag = responseJson.getString("accountId");
                VitalsConfig.measuring = responseJson.optBoolean("newAccount", false);
                PrefsUtil.putString(selfActivity, "CovidLoginId", this.loginId);
                PrefsUtil.putString(selfActivity, "CovidSms", this.smsCode);
                Log.d(selfActivity.tag, "登录接口请求成功 accountId:" + VitalsConfig.unitTag + " loginId:" + this.loginId);
                // Launching before finish() keeps the new screen on top once the login screen
                // closes.
                selfActivity.launch(selfActivity, MainActivity.class);
                selfActivity.finish();
            } else if (this.loginType == 0) {
                ToastUtils.showToast(selfActivity, selfActivity.getString(R.string.sms_code_invalid));
            }
        } catch (JSONException e2) {
            e = e2;
            e.printStackTrace();
            return;
        }
        // Any failing code, including the -1 default, drops the saved SMS code so a rejected code
        // isn't reused.
        if (errorCode != 200) {
            boolean hasSavedCode = PrefsUtil.contains(selfActivity, "CovidSms");
            String tag = selfActivity.tag;
            if (hasSavedCode) {
                // apply() writes the removal asynchronously; the in-memory preferences change at
                // once.
                SharedPreferences.Editor edit = PrefsUtil.getPrefs(selfActivity).edit();
                edit.remove("CovidSms");
                edit.apply();
                Log.d(tag, "登录失败，清除已存验证码");
            }
        }
    }

    @Override
    public final void onError(NetworkError networkError) {
        // Closes the loading dialog, then logs the URL, error code and detail before telling the
        // user the server could not be reached.
        this.dialog.cancel();
        LoginActivity loginActivity = this.activity;
        String tag = loginActivity.tag;
        StringBuilder sb = new StringBuilder();
        sb.append(this.requestUrl);
        sb.append(" onError: ErrorCode:");
        sb.append(networkError.errorCode);
        sb.append(" ErrorDetail:");
        LogUtils.appendAndLog(sb, networkError.errorDetail, tag);
        ToastUtils.showToast(loginActivity, loginActivity.getString(R.string.connect_server_error));
    }
}
