/*
 * Handles the update-check reply on the about screen; each error is logged and then shown as the
 * connect-server-error toast. A "200" reply with non-empty data compares the server versionCode
 * with the installed one, then either opens the update dialog or reports that the app is current.
 */
package app.ui.listener;

import com.brivibex.monitor.R;
import com.brivibex.monitor.ui.AboutActivity;

import app.common.LogUtils;
import app.common.ToastUtils;
import error.NetworkError;
import network.listener.ResponseListener;
import app.text.TextUtil;

import org.json.JSONException;
import org.json.JSONObject;

public final class UpdateCheckCallback implements ResponseListener {
    public final AboutActivity activity;
    public final String tag;

    public UpdateCheckCallback(AboutActivity activity, String tag) {
        this.activity = activity;
        this.tag = tag;
    }

    // 检查更新失败，弹出网络错误提示
    @Override
    public final void onError(NetworkError networkError) {
        TextUtil.appendLog(new StringBuilder().append(activity.tag).append(tag).append(" onError: ErrorCode:").append(networkError.errorCode).append(" ErrorDetail:"), networkError.errorDetail);
        ToastUtils.showToast(activity, activity.getString(R.string.connect_server_error));
    }

    @Override
    public final void onResponse(JSONObject jSONObject) {
        LogUtils.appendLog(new StringBuilder().append(activity.tag), tag, " onResponse: ", jSONObject);
        try {
            if (jSONObject.getString("code").equals("200") && LogUtils.isNotEmpty(jSONObject.getString("data"))) {
                JSONObject data = jSONObject.getJSONObject("data");
                String updateMandatory = data.getString("updateMandatory");
                String updateContent = data.getString("updateContent");
                String versionCode = data.getString("versionCode");
                String updateUrl = data.getString("updateUrl");
                // Example: a size of "2048" stays "2048". A non-numeric size or versionCode throws
                // NumberFormatException, which the JSONException catch does not handle.
                String str = "" + Integer.parseInt(data.getString("size"));
                int versionCode2 = LogUtils.getVersionCode(activity);
                // Server "12" against installed 11 opens the dialog, while "11" or lower shows the
                // latest toast; the else-if holds whenever this test fails.
                if (Integer.parseInt(versionCode) > versionCode2) {
                    activity.showUpdateDialog(updateUrl, str, updateContent, updateMandatory);
                } else if (Integer.parseInt(versionCode) <= versionCode2) {
                    ToastUtils.showToast(activity, activity.getString(R.string.current_is_latest));
                }
            } else {
                ToastUtils.showToast(activity, activity.getString(R.string.current_is_latest));
            }
        } catch (JSONException e) {
            // A missing key, or a data value that is not an object, is only printed here, and no
            // toast appears.
            e.printStackTrace();
        }
    }
}
