/*
 * Handles the account-cancellation reply while a progress dialog is open. A "200" code runs the
 * clean-up steps below; any other code shows the failure toast. A parse error or a network error
 * shows the connect-server-error toast. reloadData calls LogoutAccountActivity.deleteUserByStuid
 * again with the same activity and dialog.
 */
package app.ui.listener;

import android.app.AlertDialog;
import android.os.Handler;
import android.text.TextUtils;

import app.common.PrefsUtil;
import app.common.ToastUtils;
import com.st.app.common.base.BaseActivity;
import com.st.app.common.base.BaseApplication;
import app.config.GlobalState;
import app.fragment.BaseAuthActivity;
import app.fragment.ServerConfig;
import app.task2.LogoutRunnable;
import com.brivibex.monitor.R;
import com.brivibex.monitor.ui.BaseBleActivity;
import com.brivibex.monitor.ui.HomeFragment2;
import com.brivibex.monitor.ui.LogoutAccountActivity;
import ble.MacUtil;
import error.NetworkError;
import app.common.LogUtils;
import app.text.TextUtil;

import org.json.JSONException;
import org.json.JSONObject;

// 注销账号请求回调
public final class LogoutResponseCallback extends BaseAuthActivity {
    public static final int DEFAULT_CODE = 0;

    public final LogoutAccountActivity activity;
    public final AlertDialog dialog;
    public final String tag;

    public LogoutResponseCallback(AlertDialog dialog, LogoutAccountActivity activity, String tag) {
        this.activity = activity;
        this.dialog = dialog;
        this.tag = tag;
    }

    @Override
    public final void onFailure(NetworkError networkError) {
        dialog.cancel();
        TextUtil.appendLog(new StringBuilder().append(activity.tag).append(tag).append(" onError: ErrorCode:").append(networkError.errorCode).append(" ErrorDetail:"), networkError.errorDetail);
        ToastUtils.showToast(activity, activity.getString(R.string.connect_server_error));
    }

    @Override
    public final void reloadData() {
        LogoutAccountActivity.deleteUserByStuid(activity, dialog);
    }

    @Override
    public final void onResponse(JSONObject jSONObject) {
        // The dialog is closed before parsing, so it also closes when the code field is missing
        // and getString throws JSONException.
        dialog.cancel();
        LogUtils.appendLog(new StringBuilder().append(activity.tag), tag, " onResponse: ", jSONObject);
        try {
            String string;
            if (jSONObject.getString("code").equals("200")) {
                string = activity.getString(R.string.common_account_cancel_success);
                LogoutAccountActivity.deleteUserInfo(activity);
                // The cast assumes slot 0 holds the home fragment. That slot can be null, so its
                // refresh task and OTG upload are cancelled only when it is present.
                HomeFragment2 homeFragment2 = (HomeFragment2) FragmentFactory.fragments.get(0);
                if (homeFragment2 != null) {
                    homeFragment2.cancelRefreshTask();
                    homeFragment2.cancelOtgUpload();
                }
                BaseBleActivity.ecgDataQueue.clear();
                PrefsUtil.putInt(BaseApplication.instance, "MonitorAutoLoginType", 0);
                MacUtil.disconnectAll();
                // Each slot from 0 to size()-1 is set to null after slot 0 was read above, because
                // the home fragment reference was needed to cancel its tasks.
                for (int i = 0; i < FragmentFactory.fragments.size(); i++) {
                    FragmentFactory.fragments.put(i, null);
                }
                // This Handler is bound to the looper of the current thread, so LogoutRunnable
                // with argument 10 runs on that thread 100 ms later.
                new Handler().postDelayed(new LogoutRunnable(10), 100);
                String username = PrefsUtil.getString2(BaseApplication.instance, "MonitorUsername", "");
                // The authorization value is "Bearer" followed by GlobalState.patientId. The
                // username comes from MonitorUsername and falls back to an empty string.
                BaseActivity.postData(ServerConfig.monitorApiUrl + "api-ws300/message/log", "Bearer" + " " + GlobalState.patientId, GlobalState.serialNumber, username, "Logout");
            } else {
                string = activity.getString(R.string.common_account_cancel_failed);
            }
            if (!TextUtils.isEmpty(string)) {
                ToastUtils.showToast(activity, string);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            ToastUtils.showToast(activity, activity.getString(R.string.connect_server_error));
        }
    }

}
