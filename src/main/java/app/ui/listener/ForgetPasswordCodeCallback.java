/*
 * Network callback for the SMS-code validation request in the password-reset flow. Both outcomes
 * first cancel the loading dialog. An error shows a server-connection toast and logs the error
 * code and detail after the request URL. A response is logged, and code 200 moves the activity
 * from step 1 to step 2 and relabels the confirm button, while 100001 shows a wrong-code toast.
 */
package app.ui.listener;

import android.view.View;
import com.androidnetworking.error.ANError;
import android.app.AlertDialog;

import com.brivibex.monitor.R;
import com.brivibex.monitor.ui.ForgetPasswordActivity;

import org.json.JSONException;
import org.json.JSONObject;

import app.common.LogUtils;
import app.text.TextUtil;
import app.common.ToastUtils;

public final class ForgetPasswordCodeCallback implements com.androidnetworking.interfaces.JSONObjectRequestListener {
    public final AlertDialog dialog;
    public final String requestTag;
    public final ForgetPasswordActivity activity;

    /**
     * url is stored as requestTag and is used only in log lines.
     */
    public ForgetPasswordCodeCallback(ForgetPasswordActivity activity, AlertDialog dialog, String url) {
        this.activity = activity;
        this.dialog = dialog;
        this.requestTag = url;
    }

    @Override
    public void onError(ANError error) {
        this.dialog.cancel();
        ToastUtils.showToast(this.activity, this.activity.getString(R.string.connect_server_error));
        TextUtil.appendAndLog(new StringBuilder().append(this.activity.tag)
                              .append(this.requestTag)
                              .append(" onError: ErrorCode:")
                              .append(error.getErrorCode())
                              .append(" ErrorDetail:"), error.getErrorDetail());
    }

    @Override
    public void onResponse(JSONObject object) {
        this.dialog.cancel();
        LogUtils.appendAndLog(new StringBuilder().append(this.activity.tag), this.requestTag,
                " onResponse: ", object);
        try {
            String code = object.getString("code");
            // Any code other than 200 and 100001 leaves the screen unchanged and shows no message.
            if (code.equals("200")) {
                androidx.activity.j_2.N(this.activity.tag + "验证码校验接口请求成功");
                this.activity.step1Layout.setVisibility(View.GONE);
                this.activity.step2Layout.setVisibility(View.VISIBLE);
                this.activity.confirmButton.setText(R.string.commit2);
            } else if (code.equals("100001")) {
                ToastUtils.showToast(this.activity, this.activity.getString(R.string.msg_code_error));
            }
        } catch (JSONException e) {
            // A response without a code field throws JSONException here; the stack trace is
            // printed and the screen stays on step 1.
            e.printStackTrace();
        }
    }
}
