/*
 * Handles the server reply to MainActivity's patient upload. A failure only toasts and logs. A
 * reply with code "200" refreshes the settings fragment and, when the home fragment exists,
 * applies the pace flag, stores it under "MonitorPace" and pushes reset, parameter and pace
 * settings to the native algorithm through JniUtil. The info dialog is cancelled after any reply
 * whose code can be read, whatever that code is. reloadData re-sends the same payload.
 */
package app.ui.listener;

import android.app.Dialog;

import androidx.activity.j_2;

import com.brivibex.monitor.R;
import com.brivibex.monitor.ui.HomeFragment2;
import com.brivibex.monitor.ui.MainActivity;
import com.brivibex.monitor.util.JniUtil;

import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

import app.common.PrefsUtil;
import app.common.ToastUtils;
import app.config.GlobalState;
import app.fragment.BaseAuthActivity;
import app.common.LogUtils;
import error.NetworkError;
import app.text.TextUtil;

public final class AlgorithmSyncCallback extends BaseAuthActivity {
    public final MainActivity activity;
    public final String tag;
    public final String payload;

    public AlgorithmSyncCallback(MainActivity activity, String tag, String payload) {
        this.activity = activity;
        this.tag = tag;
        this.payload = payload;
    }

    @Override
    public void onFailure(NetworkError networkError) {
        ToastUtils.showToast(activity, activity.getString(R.string.connect_server_error));
        TextUtil.logError(new StringBuilder().append(activity.tag).append(tag).append(" onError: ErrorCode:").append(networkError.errorCode).append(" ErrorDetail:"), networkError.errorDetail);
    }

    @Override
    public void reloadData() {
        MainActivity.uploadPatient(activity, payload);
    }

    @Override
    public void onResponse(JSONObject jSONObject) {
        LogUtils.log(new StringBuilder().append(activity.tag), tag, " onResponse: ", jSONObject);
        try {
            if (jSONObject.getString("code").equals("200")) {
                SettingFragment2 settingFragment2 = (SettingFragment2) FragmentFactory.fragments.get(3);
                if (settingFragment2 != null) {
                    settingFragment2.loadUserInfo();
                }
                HomeFragment2 homeFragment2 = (HomeFragment2) FragmentFactory.fragments.get(0);
                if (homeFragment2 != null) {
                    // Only the exact string "1" turns pacing on; null or any other value gives 0.
                    // For example, "0" gives pace off and a pace-analysis argument of 0.
                    int equals = "1".equals(activity.pace) ? 1 : 0;
                    homeFragment2.setPaceState(equals != 0);
                    PrefsUtil.putBoolean(activity, "MonitorPace", equals != 0);
                    // The six values go in a fixed order. The last one is 0 only when the model is
                    // exactly "uMH-H200", and 1 otherwise, including when the model is null.
                    int[] iArr = {GlobalState.highPassIndex, GlobalState.notchIndex, GlobalState.displayModeIndex, GlobalState.brightnessLevel, GlobalState.volumeLevel, !"uMH-H200".equals(GlobalState.deviceModel) ? 1 : 0};
                    // The three JniUtil calls run while the strings passed to j_2.o0 are being
                    // built, in reset, parameters, pace order, so removing these lines also drops
                    // the calls.
                    j_2.o0(activity.tag + "[患者端信息登记]重置算法重置算法: AlgReset Result:" + JniUtil.algReset());
                    j_2.o0(activity.tag + "[患者端信息登记]设置算法参数: " + Arrays.toString(iArr) + " AlgParameterSet Result:" + JniUtil.algParameterSet(iArr));
                    j_2.o0(activity.tag + "[患者端信息登记]设置起搏分析参数：" + equals + " AlgParameterSet Result:" + JniUtil.algSetPaceAnaly(equals));
                }
            }
            Dialog dialog = activity.infoDialog;
            if (dialog != null && dialog.isShowing()) {
                activity.infoDialog.cancel();
            }
        } catch (JSONException jSONException) {
            jSONException.printStackTrace();
        }
    }
}
