/*
 * Network callback in the forgot-password screen whose responses report the result of sending an
 * SMS code. Both paths first cancel the loading dialog. An error shows a server-connection toast
 * and logs the error code and detail after the request URL. A response is logged as JSON, and its
 * code field selects which toast to show.
 */
package app.ui.listener;

import com.androidnetworking.error.ANError;
import android.app.AlertDialog;

import com.brivibex.monitor.R;
import com.brivibex.monitor.ui.ForgetPasswordActivity;

import org.json.JSONException;
import org.json.JSONObject;

import app.common.LogUtils;
import app.text.TextUtil;
import app.common.ToastUtils;

public final class ForgetPasswordSmsCallback implements com.androidnetworking.interfaces.JSONObjectRequestListener {
    public final AlertDialog dialog;
    public final String requestTag;
    public final ForgetPasswordActivity activity;

    public ForgetPasswordSmsCallback(ForgetPasswordActivity activity, AlertDialog dialog, String url) {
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
            // Code 200 shows msg_send_suc, 200000 shows phone_not_exist, and every other code,
            // including unexpected ones, falls back to msg_send_fail.
            if (code.equals("200")) {
                ToastUtils.showToast(this.activity, this.activity.getString(R.string.msg_send_suc));
            } else if (code.equals("200000")) {
                ToastUtils.showToast(this.activity, this.activity.getString(R.string.phone_not_exist));
            } else {
                ToastUtils.showToast(this.activity, this.activity.getString(R.string.msg_send_fail));
            }
        } catch (JSONException e) {
            // If the code field is absent, JSONException skips every toast, so the user sees only
            // the dialog closing.
            e.printStackTrace();
        }
    }
}
