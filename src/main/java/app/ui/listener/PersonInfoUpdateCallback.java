/*
 * Network callback for saving edits on PersonInfoActivity. Both paths first cancel the loading
 * dialog. An error shows a server-connection toast and logs the error code and detail after the
 * request URL. A response is logged; code 200 shows the modify-complete toast and closes the
 * activity, and any other code shows the modify-fail toast and leaves it open.
 */
package app.ui.listener;

import com.androidnetworking.error.ANError;
import android.app.AlertDialog;

import com.brivibex.monitor.R;
import com.brivibex.monitor.ui.PersonInfoActivity;

import org.json.JSONException;
import org.json.JSONObject;

import app.common.LogUtils;
import app.text.TextUtil;
import app.common.ToastUtils;

public final class PersonInfoUpdateCallback implements com.androidnetworking.interfaces.JSONObjectRequestListener {
    public final AlertDialog dialog;
    public final PersonInfoActivity activity;
    public final String requestTag;
    public PersonInfoUpdateCallback(PersonInfoActivity activity, AlertDialog dialog, String url) {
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
            if (object.getString("code")
                      .equals("200")) {
                ToastUtils.showToast(this.activity, this.activity.getString(R.string.toast_modify_complete));
                this.activity.finish();
                // The return skips the fail toast below, which every non-200 code reaches.
                return;
            }
            ToastUtils.showToast(this.activity, this.activity.getString(R.string.toast_modify_fail));
        } catch (JSONException e) {
            // A response without a code field throws here, so no toast is shown and the activity
            // stays open.
            e.printStackTrace();
        }
    }
}
