/*
 * Handles the reply to a login SMS-code request. The loading dialog is cancelled on every path;
 * code 200 shows a sent toast, sets the activity's countdown to 60, disables the send-code view
 * and starts its countdown timer, while other codes show a send-failure toast and network errors
 * are logged with a connection toast.
 */
package app.covid.callback;

import android.app.AlertDialog;
import android.util.Log;

import androidx.activity.j_2;

import com.brivibex.covid.R;
import com.brivibex.covid.ui.LoginActivity;

import app.common.ToastUtils;
import error.NetworkError;
import network.listener.ResponseListener;
import app.common.LogUtils;
import org.json.JSONObject;

/**
 * @category 短信验证码响应处理类
 */
public final class SmsResponseListener implements ResponseListener {

    private final LoginActivity activity;

    private final AlertDialog dialog;

    /**
     * Used only to prefix log lines so the request can be identified.
     */
    private final String requestUrl;

    public SmsResponseListener(LoginActivity loginActivity, AlertDialog alertDialog, String requestUrl) {
        this.activity = loginActivity;
        this.dialog = alertDialog;
        this.requestUrl = requestUrl;
    }

    @Override
    public final void onError(NetworkError networkError) {
        // Closes the dialog first, then logs the URL, error code and detail; the send button stays
        // enabled so the user can retry.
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

    @Override
    public final void onResponse(JSONObject response) {
        this.dialog.cancel();
        LoginActivity loginActivity = this.activity;
        Log.v(loginActivity.tag, this.requestUrl + " onResponse: " + response.toString());
        // A body without "code" yields -1 and is treated as a failure.
        if (response.optInt("code", -1) == 200) {
            j_2.M(loginActivity.tag + "验证码接口请求成功");
            ToastUtils.showToast(loginActivity, loginActivity.getString(R.string.msg_send_suc));
            // The activity's timer counts this value down; it must be reset before start() for
            // each new code.
            loginActivity.countdownSeconds = 60;
            // Disabled so no second code can be requested while the countdown runs.
            loginActivity.sendCodeView.setEnabled(false);
            loginActivity.countdownTimer.start();
            return;
        }
        // On failure the send view is left as it was, so another request can be made at once.
        ToastUtils.showToast(loginActivity, loginActivity.getString(R.string.msg_send_fail));
    }
}
