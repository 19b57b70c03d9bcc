/*
 * Receives the server result of an event deletion started from the add-record screen, and cancels
 * the waiting dialog first in every case. On failure it shows a connection-error toast and logs
 * the error code and detail, prefixed by the activity's tag and the request tag. If the response's
 * code field reads "200", it shows a done toast, posts a delayed task and sends a log message
 * naming the deleted event. Any other code shows a failure toast.
 */
package app.ui.listener;

import android.app.AlertDialog;
import android.os.Handler;

import app.common.PrefsUtil;
import app.common.ToastUtils;
import app.config.GlobalState;
import app.text.TextUtil;
import app.fragment.BaseAuthActivity;
import app.fragment.ServerConfig;
import app.common.LogUtils;
import app.task.DelayedRunnable;
import com.st.app.common.base.BaseActivity;
import com.brivibex.monitor.R;
import com.brivibex.monitor.ui.AddRecordActivity;

import org.json.JSONException;
import org.json.JSONObject;

public final class DeleteEventCallback extends BaseAuthActivity {
    public final AlertDialog dialog;
    public final String tag;
    public final String eventName;
    public final AddRecordActivity activity;

    public DeleteEventCallback(AddRecordActivity activity, AlertDialog dialog, String tag, String eventName) {
        this.activity = activity;
        this.dialog = dialog;
        this.tag = tag;
        this.eventName = eventName;
    }

    @Override
    public final void onFailure(error.NetworkError error) {
        dialog.cancel();

        AddRecordActivity addRecordActivity = activity;
        ToastUtils.showToast(addRecordActivity, addRecordActivity.getString(R.string.connect_server_error));
        TextUtil.appendAndLog(
                new StringBuilder()
                        .append(addRecordActivity.tag)
                        .append(tag)
                        .append(" onError: ErrorCode:")
                        .append(error.errorCode)
                        .append(" ErrorDetail:"),
                error.errorDetail
        );
    }

    /**
     * Repeats the deletion for the same event name by calling AddRecordActivity.deleteEvent again.
     */
    @Override
    public final void reloadData() {
        AddRecordActivity.deleteEvent(activity, eventName);
    }

    @Override
    public final void onResponse(JSONObject response) {
        dialog.cancel();
        LogUtils.logResponse(new StringBuilder().append(activity.tag), tag, " onResponse: ", response);
        try {
            // org.json's getString coerces non-string values, so a numeric 200 also matches. A
            // missing code field throws JSONException; the catch only prints the stack trace and
            // no toast appears.
            if (response.getString("code").equals("200")) {
                AddRecordActivity addRecordActivity = activity;
                ToastUtils.showToast(addRecordActivity, addRecordActivity.getString(R.string.monitor_delete_done));
                // new Handler() binds to the current thread's looper. DelayedRunnable receives the
                // activity and mode 2 and runs after 100 ms.
                new Handler().postDelayed(new DelayedRunnable(addRecordActivity, 2), 100L);

                // An empty string is passed as the default username. The logged content is
                // "DeleteEvent:" followed by the event name, for example DeleteEvent:Chest pain.
                String username = PrefsUtil.getString2(addRecordActivity, "MonitorUsername", "");
                String url = ServerConfig.monitorApiUrl + "api-ws300/message/log";
                String authHeader = "Bearer " + GlobalState.patientId;
                String serialNumber = GlobalState.serialNumber;
                String content = "DeleteEvent:" + eventName;
                BaseActivity.postData(url, authHeader, serialNumber, username, content);
            } else {
                AddRecordActivity addRecordActivity2 = activity;
                ToastUtils.showToast(addRecordActivity2, addRecordActivity2.getString(R.string.monitor_delete_fail));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
