/*
 * Handles the server reply to an event update from AddRecordActivity, keeping the event id and
 * both times so reloadData can send the same update again. Both outcomes cancel the waiting dialog
 * first. A failure toasts and logs. A reply with code "200" refreshes the record settings, posts a
 * follow-up runnable after 100 ms and sends a "ModifyEvent:<id>" line to the message-log endpoint.
 * Any other code shows the modify-failed toast.
 */
package app.ui.listener;

import android.app.AlertDialog;
import android.os.Handler;

import androidx.activity.j_2;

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

public final class ModifyRecordCallback extends BaseAuthActivity {
    public final AddRecordActivity activity;
    public final AlertDialog dialog;
    public final String tag;
    public final String startTime;
    public final String id;
    public final String endTime;

    public ModifyRecordCallback(AddRecordActivity activity, AlertDialog dialog, String tag, String startTime, String id, String endTime) {
        this.activity = activity;
        this.dialog = dialog;
        this.tag = tag;
        this.startTime = startTime;
        this.id = id;
        this.endTime = endTime;
    }

    @Override
    public void onFailure(NetworkError networkError) {
        dialog.cancel();
        ToastUtils.showToast(activity, activity.getString(R.string.connect_server_error));
        TextUtil.logError(new StringBuilder().append(activity.tag).append(tag).append(" onError: ErrorCode:").append(networkError.errorCode).append(" ErrorDetail:"), networkError.errorDetail);
    }

    @Override
    public void reloadData() {
        // The constructor takes startTime, id, endTime, but updateEvent receives id, endTime,
        // startTime; swapping these locals changes which time the replay sends in each slot.
        String str = endTime;
        String str2 = startTime;
        AddRecordActivity.updateEvent(activity, id, str, str2);
    }

    @Override
    public void onResponse(JSONObject jSONObject) {
        dialog.cancel();
        LogUtils.log(new StringBuilder().append(activity.tag), tag, " onResponse: ", jSONObject);
        try {
            if (jSONObject.getString("code").equals("200")) {
                AddRecordActivity.buildRecordSettings(activity);
                ToastUtils.showToast(activity, activity.getString(R.string.toast_modify_complete));
                j_2.o0(activity.tag + "修改事件后同步到低软, eventLongTime: " + startTime);
                // new Handler() binds to the looper of the thread running onResponse, so the
                // runnable runs on that thread.
                new Handler().postDelayed(new DelayedRunnable(activity, 2), 100L);
                String string2 = PrefsUtil.getString2(activity, "MonitorUsername", "");
                String str = ServerConfig.monitorApiUrl + "api-ws300/message/log";
                String str2 = "Bearer " + GlobalState.patientId;
                String str3 = GlobalState.serialNumber;
                StringBuilder sb = new StringBuilder();
                sb.append("ModifyEvent:");
                // The id is the string passed in, not read from the reply, so for id "42" the
                // message is "ModifyEvent:42".
                sb.append(id);
                BaseActivity.postData(str, str2, str3, string2, sb.toString());
            } else {
                ToastUtils.showToast(activity, activity.getString(R.string.toast_modify_fail));
            }
        } catch (JSONException jSONException) {
            jSONException.printStackTrace();
        }
    }
}
