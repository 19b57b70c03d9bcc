/*
 * Callback for a request made during account cancellation. A failure logs the error code and
 * detail under the activity tag plus the request tag, then shows the connect-server-error toast.
 * reloadData calls LogoutAccountActivity.deleteUserInfo, the same call LogoutResponseCallback
 * makes after a successful cancellation.
 */
package app.ui.listener;

import app.common.ToastUtils;
import app.fragment.BaseAuthActivity;
import com.brivibex.monitor.R;
import com.brivibex.monitor.ui.LogoutAccountActivity;
import error.NetworkError;
import app.common.LogUtils;
import app.text.TextUtil;

import org.json.JSONObject;

// 注销后续请求的回调：失败时提示网络错误
public final class LogoutErrorCallback extends BaseAuthActivity {
    public final LogoutAccountActivity activity;
    public final String tag;

    public LogoutErrorCallback(LogoutAccountActivity activity, String tag) {
        this.activity = activity;
        this.tag = tag;
    }

    @Override
    public final void onFailure(NetworkError networkError) {
        TextUtil.appendLog(new StringBuilder().append(activity.tag).append(tag).append(" onError: ErrorCode:").append(networkError.errorCode).append(" ErrorDetail:"), networkError.errorDetail);
        ToastUtils.showToast(activity, activity.getString(R.string.connect_server_error));
    }

    @Override
    public final void reloadData() {
        LogoutAccountActivity.deleteUserInfo(activity);
    }

    @Override
    public final void onResponse(JSONObject jSONObject) {
        LogUtils.appendLog(new StringBuilder().append(activity.tag), tag, " onResponse: ", jSONObject);
    }
}
