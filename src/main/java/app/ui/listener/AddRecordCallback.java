/*
 * Handles the server reply to an add-event request made from AddRecordActivity. Both outcomes
 * first cancel the waiting dialog. A failure shows a connection toast and logs the error code and
 * detail. A reply is sorted by its "code" string: on "200" the record settings are refreshed, a
 * follow-up runnable is scheduled and an "AddEvent:<id>" line is posted to the message-log
 * endpoint, while "400002" and any other code only show a toast. The date and time given at
 * construction are kept so reloadData can issue the same creation call again.
 */
package app.ui.listener;

import android.app.AlertDialog;
import android.os.Handler;

import com.st.app.common.base.BaseActivity;
import com.brivibex.monitor.R;
import com.brivibex.monitor.ui.AddRecordActivity;

import org.json.JSONException;
import org.json.JSONObject;

import app.common.PrefsUtil;
import app.common.ToastUtils;
import app.config.GlobalState;
import app.fragment.BaseAuthActivity;
import app.fragment.ServerConfig;
import app.common.LogUtils;
import error.NetworkError;
import app.task.DelayedRunnable;
import app.text.TextUtil;

public final class AddRecordCallback extends BaseAuthActivity {
    public final AddRecordActivity activity;
    public final AlertDialog dialog;
    public final String tag;
    public final String date;
    public final String time;

    public AddRecordCallback(AddRecordActivity activity, AlertDialog dialog, String tag, String date, String time) {
        this.activity = activity;
        this.dialog = dialog;
        this.tag = tag;
        this.date = date;
        this.time = time;
    }

    @Override
    public void onFailure(NetworkError networkError) {
        dialog.cancel();
        ToastUtils.showToast(activity, activity.getString(R.string.connect_server_error));
        TextUtil.logError(new StringBuilder().append(activity.tag).append(tag).append(" onError: ErrorCode:").append(networkError.errorCode).append(" ErrorDetail:"), networkError.errorDetail);
    }

    @Override
    public void reloadData() {
        // Repeats the creation with the date and time captured at construction, so the replay
        // sends the same event.
        AddRecordActivity.createEvent(activity, date, time);
    }

    @Override
    public void onResponse(JSONObject jSONObject) {
        dialog.cancel();
        LogUtils.log(new StringBuilder().append(activity.tag), tag, " onResponse: ", jSONObject);
        try {
            String string = jSONObject.getString("code");
            if (string.equals("200")) {
                AddRecordActivity.buildRecordSettings(activity);
                ToastUtils.showToast(activity, activity.getString(R.string.monitor_toast_add_complete));
                // These steps run in order, so the success toast and the runnable posted for 2000
                // ms happen before data.id is read. If "data" or "id" is missing, the
                // JSONException skips only the log post.
                new Handler().postDelayed(new DelayedRunnable(activity, 1), 2000L);
                int i = jSONObject.getJSONObject("data").getInt("id");
                String username = PrefsUtil.getString2(activity, "MonitorUsername", "");
                String str = ServerConfig.monitorApiUrl + "api-ws300/message/log";
                String str2 = "Bearer " + GlobalState.patientId;
                String str3 = GlobalState.serialNumber;
                StringBuilder sb = new StringBuilder();
                sb.append("AddEvent:");
                sb.append(i);
                // For id 57 the posted message is "AddEvent:57", sent with "Bearer " plus
                // GlobalState.patientId and the device serial number.
                BaseActivity.postData(str, str2, str3, username, sb.toString());
            } else if (string.equals("400002")) {
                ToastUtils.showToast(activity, activity.getString(R.string.event_upper_limit));
            } else {
                ToastUtils.showToast(activity, activity.getString(R.string.monitor_toast_add_fail));
            }
        } catch (JSONException jSONException) {
            jSONException.printStackTrace();
        }
    }
}
