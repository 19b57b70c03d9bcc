/*
 * Handles the server reply to a password change made from ForgetPasswordActivity. Both callbacks
 * first cancel the dialog. onResponse then checks the code field. On "200" it shows a success
 * toast, stores MonitorChangePsw as true in preferences and finishes the activity; any other code
 * only shows a failure toast. onError shows a connection error toast and passes the error code and
 * detail, with the action label, to TextUtil.logError.
 */
package app.ui.listener;

import android.app.AlertDialog;

import app.common.LogUtils;
import app.common.PrefsUtil;
import app.common.ToastUtils;
import com.brivibex.monitor.R;
import com.brivibex.monitor.ui.ForgetPasswordActivity;
import app.text.TextUtil;
import error.NetworkError;
import network.listener.ResponseListener;

import org.json.JSONException;
import org.json.JSONObject;

public final class ChangePasswordCallback implements ResponseListener {

    public final ForgetPasswordActivity activity;
    public final AlertDialog dialog;
    public final String action;

    public ChangePasswordCallback(ForgetPasswordActivity activity, AlertDialog dialog, String action) {
        this.activity = activity;
        this.dialog = dialog;
        this.action = action;
    }

    @Override
    public final void onResponse(JSONObject response) {
        dialog.cancel();
        LogUtils.logResponse(new StringBuilder().append(activity.tag), action, " onResponse: ", response);
        try {
            // getString throws JSONException when code is absent; the catch only prints the trace,
            // so the user sees no toast even though the dialog is already closed.
            String code = response.getString("code");
            if (code.equals("200")) {
                ToastUtils.showToast(activity, activity.getString(R.string.update_psw_suc));
                PrefsUtil.putBoolean(activity, "MonitorChangePsw", true);
                activity.finish();
            }else {
                ToastUtils.showToast(activity, activity.getString(R.string.update_psw_fail));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onError(NetworkError networkError) {
        dialog.cancel();
        ToastUtils.showToast(activity, activity.getString(R.string.connect_server_error));
        TextUtil.logError(new StringBuilder().append(activity.tag).append(action).append(" onError: ErrorCode:")
                .append(networkError.errorCode).append(" ErrorDetail:"), networkError.errorDetail);
    }
}
