/*
 * Shows and edits monitor settings in one of two modes, chosen by the fromSettings extra: display
 * settings (filters, sensitivity, sweep speed) or collection settings (collection time, sample
 * rate). onCreate fills each row from PrefsUtil preferences and gives each row its own click
 * listener. A confirmed picker comes back through ResultHandler.onConfirm, which switches on
 * DeviceStateUtil.ordinal(GlobalState.waveGainIndex) to decide what the pick changes. Local
 * choices are saved to preferences, written into GlobalState, uploaded through WaveParamUploader
 * and passed to JniUtil or HomeFragment2. Device choices set ecgSetHexStr, and G1 then wraps it in
 * a frame and writes it over BLE, or F1 shows a dialog in demo mode. EcgResponseReceiver listens
 * for ACTION_ECG_RESPONSE from onCreate until onDestroy.
 */
package com.brivibex.monitor.ui;

import app.common.LogUtils;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.j_2;

import com.androidnetworking.AndroidNetworking;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.utils.HexUtil;
import com.st.app.common.base.BaseActivity;
import com.st.app.common.base.BaseApplication;
import com.brivibex.monitor.R;
import com.brivibex.monitor.util.JniUtil;
import ui.ActivityViews;

import app.statusbar.StatusBarUtils2;

import java.util.Arrays;

import app.text.TextUtil;

import util.DeviceStateUtil;

import app.config.FilterOptions;
import app.config.GlobalState;

import app.common.AppUtil;
import app.common.LogClickListener;
import app.common.MainHandler;
import app.common.PrefsUtil;
import app.common.ToastUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import ble.MacUtil;

import app.fragment.ServerConfig;

import org.json.JSONException;
import org.json.JSONObject;

import app.ui.listener.CollectTimeClickListener;
import app.ui.listener.FilterClick;
import app.ui.listener.FragmentFactory;
import app.ui.listener.HighPassFilterClick;
import app.ui.listener.LeadSelectItem;
import app.ui.listener.LowPassFilterClickListener;
import app.ui.listener.PaceSwitchClickListener;
import app.ui.listener.PaperSpeedItem;
import app.ui.listener.PacemakerTypeSettingClickListener;
import app.ui.listener.AuthActionCallback;
import app.ui.listener.SampleRateClickListener;
import app.ui.listener.SensitivityClick;

import app.filelog.CollectSettingHandler;
import app.filelog.WaveParamUploader;

import app.util.ActionRunnable;
import network.NetworkRequest;

public class SettingActivity extends BaseBleActivity {
    public static final int MODE_DEFAULT = 0;

    /**
     * Created with the activity; its onConfirm reads and writes this activity's fields such as
     * pickResult, ecgSetHexStr and the row TextViews.
     */
    public final ResultHandler resultHandler = new ResultHandler();
    public RelativeLayout rlSettingTime;
    public RelativeLayout rlSettingSampleRate;
    public RelativeLayout rlSettingFilter1;
    public RelativeLayout rlSettingFilter2;
    public RelativeLayout rlSettingFilter3;
    public RelativeLayout rlSettingSensitivity;
    public RelativeLayout rlSettingSpeed;
    public RelativeLayout relaySelectLeads;
    public RelativeLayout relayPaceType;
    public TextView tvSettingTime;
    public TextView tvSettingSampleRate;
    public TextView tvSettingFilter1;
    public TextView tvSettingFilter2;
    public TextView tvSettingFilter3;
    public TextView tvSettingSensitivity;
    public TextView tvSettingSpeed;
    public TextView tvPaceType;
    public TextView cbPace;
    /**
     * Kept so F1 can tell whether the sync-failure dialog is already showing and avoid opening a
     * second one.
     */
    public AlertDialog synFailDialog;
    public LinearLayout llRecorderSettings;
    public LinearLayout llFilterSettings;
    public LinearLayout llEcgDisplaySettings;
    /**
     * Mode from the launching intent. A value of 1, which is also the default when the extra is
     * absent, gives the display-settings layout, and any other value gives the collection-settings
     * layout.
     */
    public int fromSettings;
    /**
     * Cleared when a pace-type pick is confirmed in case 14 of ResultHandler.onConfirm.
     */
    public boolean isPaceTypeEditing;
    /**
     * Text of the most recently confirmed picker item; it is set at the top of onConfirm and read
     * by every branch after that, including C1 through case 14.
     */
    public String pickResult;
    /**
     * Payload hex that G1 places between the frame header and the patient data. Case 6, case 7 and
     * C1 assign it before calling G1, and it keeps its previous value when none of their labels
     * match.
     */
    public String ecgSetHexStr;
    /**
     * Pacemaker type read from preferences in onCreate; the value "NON" is shown with the
     * localized default-none text instead of the raw string.
     */
    public String paceTypeResult;
    public final EcgResponseReceiver ecgResponseReceiver = new EcgResponseReceiver();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.monitor_activity_setting);
        StatusBarUtils2.tintStatusBar(this, getResources().getColor(R.color.white));
        fromSettings = getIntent().getIntExtra("fromSettings", 1);
        getIntent().getBooleanExtra("isCanSet", false);

        rlSettingTime = findViewById(R.id.rl_setting_time);
        tvSettingTime = findViewById(R.id.tv_setting_time);

        rlSettingSampleRate = findViewById(R.id.rl_setting_sample_rate);
        tvSettingSampleRate = findViewById(R.id.tv_setting_sample_rate);

        rlSettingFilter1 = findViewById(R.id.rl_setting_filter1);
        tvSettingFilter1 = findViewById(R.id.tv_setting_filter1_result);

        rlSettingFilter2 = findViewById(R.id.rl_setting_filter2);
        tvSettingFilter2 = findViewById(R.id.tv_setting_filter2_result);

        rlSettingFilter3 = findViewById(R.id.rl_setting_filter3);
        tvSettingFilter3 = findViewById(R.id.tv_setting_filter3_result);

        rlSettingSensitivity = findViewById(R.id.rl_setting_sensitivity);
        tvSettingSensitivity = findViewById(R.id.tv_setting_sensitivity_result);

        rlSettingSpeed = findViewById(R.id.rl_setting_speed);
        tvSettingSpeed = findViewById(R.id.tv_setting_speed_result);

        relaySelectLeads = findViewById(R.id.rl_select_leads);
        relayPaceType = findViewById(R.id.rl_pace_type);
        tvPaceType = findViewById(R.id.tv_pace_type);
        cbPace = findViewById(R.id.cb_pace);

        llRecorderSettings = findViewById(R.id.ll_recorder_settings);
        llFilterSettings = findViewById(R.id.ll_filter_settings);
        llEcgDisplaySettings = findViewById(R.id.ll_ecg_display_settings);

        // Each mode hides the sections of the other: display mode hides the recorder block, and
        // collection mode hides the filter and ECG display blocks.
        if (fromSettings == 1) {
            ActivityViews.setupTitleBar(this, getResources().getString(R.string.monitor_display_settings), true, 2);

            llRecorderSettings.setVisibility(View.GONE);
        } else {
            ActivityViews.setupTitleBar(this, getResources().getString(R.string.monitor_collect_settings), true, 2);

            llFilterSettings.setVisibility(View.GONE);
            llEcgDisplaySettings.setVisibility(View.GONE);
        }
        // Pace starts switched off with its type row hidden; the connected-device block below
        // turns it on only when the saved flag is true.
        cbPace.setBackgroundResource(R.mipmap.button_off);
        relayPaceType.setVisibility(View.GONE);

        // Placeholder texts stay in place when no device is connected, because the saved
        // collection time and sample rate are read only inside the connected-device branch.
        tvSettingTime.setText(getString(R.string.monitor_default_collection_time));
        tvSettingSampleRate.setText("250Hz");

        // Only the pace, collection-time and sample-rate rows depend on a connected device; the
        // filter, sensitivity and speed rows below are filled in either case.
        BleDevice bleDevice = MacUtil.getConnectedDevice(this, false);
        if (bleDevice != null) {
            // If either pace key is missing, both are reset together to off and "NON", so the flag
            // and the type start from a matching pair.
            if (!PrefsUtil.contains2(this, "MonitorPace") || !PrefsUtil.contains2(this, "MonitorPaceType")) {
                PrefsUtil.putBoolean(this, "MonitorPace", false);
                PrefsUtil.putString(this, "MonitorPaceType", "NON");
            }
            boolean isPace = PrefsUtil.getBoolean2(this, "MonitorPace", false);
            paceTypeResult = PrefsUtil.getString2(this, "MonitorPaceType", "NON");
            if (isPace) {
                cbPace.setBackgroundResource(R.mipmap.button_on);
                relayPaceType.setVisibility(View.VISIBLE);
                if (paceTypeResult.equals("NON")) {
                    tvPaceType.setText(R.string.monitor_default_non);
                } else {
                    tvPaceType.setText(paceTypeResult);
                }
            } else {
                cbPace.setBackgroundResource(R.mipmap.button_off);
                relayPaceType.setVisibility(View.GONE);
            }

            String collectionTime = PrefsUtil.getString2(this, "MonitorCollectionTime", "0");
            // A saved "0" shows the unlimited label. Any other value has its "h" replaced by the
            // localized hour word, so "24h" becomes 24 followed by that word.
            tvSettingTime.setText("0".equals(collectionTime) ? getString(R.string.collection_time_unlimited) : collectionTime.replace("h", getString(R.string.monitor_hour)));
            tvSettingSampleRate.setText(PrefsUtil.getString2(this, "MonitorSampleRate", "250Hz"));
        }
        // Filter indexes default to 1. A stored index above 2 for the low- and high-pass lists, or
        // above 3 for the notch list, falls back to label 1, so a stored 5 shows the second label.
        int intFilter1 = PrefsUtil.getInt2(this, "MonitorFilter1", 1);
        int intFilter2 = PrefsUtil.getInt2(this, "MonitorFilter2", 1);
        int intFilter3 = PrefsUtil.getInt2(this, "MonitorFilter3", 1);

        tvSettingFilter1.setText(FilterOptions.lowPassLabels[intFilter1 > 2 ? 1 : intFilter1]);
        tvSettingFilter2.setText(FilterOptions.highPassLabels[intFilter2 > 2 ? 1 : intFilter2]);
        tvSettingFilter3.setText(FilterOptions.notchLabels[intFilter3 > 3 ? 1 : intFilter3]);
        // The auto flag takes precedence over any stored index. Without it, the stored index is
        // used, defaulting to the position of "X1" in gainLabels.
        if (PrefsUtil.getBoolean2(SettingActivity.this, "MonitorAutoSensitivity", false)) {
            tvSettingSensitivity.setText(getString(R.string.auto_sensitivity));
        } else {
            tvSettingSensitivity.setText((CharSequence) FilterOptions.gainLabels.get(PrefsUtil.getInt2(SettingActivity.this, "MonitorSensitivity", FilterOptions.gainLabels.indexOf("X1"))));
        }

        // The sweep speed index defaults to 1 and is used directly as a list position, the same
        // index case 12 saves.
        tvSettingSpeed.setText((CharSequence) FilterOptions.sweepSpeedLabels.get(PrefsUtil.getInt2(this, "MonitorSpeed", 1)));

        cbPace.setOnClickListener(new PaceSwitchClickListener(this, this));
        relayPaceType.setOnClickListener(new PacemakerTypeSettingClickListener(this, this));

        rlSettingTime.setOnClickListener(new CollectTimeClickListener(this, this));
        rlSettingSampleRate.setOnClickListener(new SampleRateClickListener(this, this));

        rlSettingFilter1.setOnClickListener(new LowPassFilterClickListener(this, this));
        rlSettingFilter2.setOnClickListener(new HighPassFilterClick(this, this));
        rlSettingFilter3.setOnClickListener(new FilterClick(this, this));
        rlSettingSensitivity.setOnClickListener(new SensitivityClick(this, this));
        rlSettingSpeed.setOnClickListener(new PaperSpeedItem(this, this));
        relaySelectLeads.setOnClickListener(new LeadSelectItem(this, this));

        //注册广播接收器
        LocalBroadcastManager localBroadcastHelper = LocalBroadcastManager.getInstance(this);
        // The filter matches only this exact action string, and onReceive checks it again before
        // acting.
        IntentFilter filter = new IntentFilter("ACTION_ECG_RESPONSE");
        // Registered here and unregistered in onDestroy. Both must use the same LocalBroadcastManager
        // and receiver instance.
        localBroadcastHelper.registerReceiver(ecgResponseReceiver, filter);
    }

    /**
     * Receives ACTION_ECG_RESPONSE from LocalBroadcastManager while this activity is alive.
     */
    public final class EcgResponseReceiver extends BroadcastReceiver {

        public static final int defaultCode = 0;
        public final SettingActivity owner = SettingActivity.this;

        @Override
        public final void onReceive(Context context, Intent intent) {
            // The action is rechecked so that any other broadcast delivered to this receiver is
            // ignored.
            if ("ACTION_ECG_RESPONSE".equals(intent.getAction())) {
                // The work is wrapped in an ActionRunnable built from code 22, this receiver and
                // the intent. runOnUiThread runs it at once when already on the UI thread and
                // otherwise posts it there.
                ActionRunnable task = new ActionRunnable(22, this, intent);
                SettingActivity.this.runOnUiThread(task);
            }
        }
    }

    /**
     * Resets the algorithm and applies the current filter and pace parameters.
     */
    public final void E1(String s) {
        // Six values in the order high-pass index, notch index, display mode, brightness, volume
        // and a model flag. The model flag is 0 only when GlobalState.deviceModel equals the model
        // string named here, and 1 otherwise, including when deviceModel is null.
        int[] algParamValue = new int[]{
                GlobalState.highPassIndex,
                GlobalState.notchIndex,
                GlobalState.displayModeIndex,
                GlobalState.brightnessLevel,
                GlobalState.volumeLevel,
                "uMH-H200".equals(GlobalState.deviceModel) ? 0 : 1
        };

        // Pace analysis reads the saved flag, which defaults to off, and is sent as 1 or 0.
        boolean paceAnalysis = PrefsUtil.getBoolean2(this, "MonitorPace", false);

        // The three JniUtil calls run inside the log arguments, in statement order: reset first,
        // then the parameter array, then pace analysis. Deleting or reordering a log line changes
        // what reaches the algorithm. The string s only labels the log lines.
        j_2.o0(tag + "医生端设备配置重置算法[" + s + "]:" +
                "AlgReset Result:" + JniUtil.algReset());
        j_2.o0(tag + "医生端设备配置设置算法参数[" + s + "]:" +
                Arrays.toString(algParamValue) + " AlgParameterSet Result:" + JniUtil.algParameterSet(algParamValue));
        j_2.o0(tag + "医生端设备配置设置起搏分析参数[" + s + "]:" +
                (paceAnalysis ? 1 : 0) + " AlgParameterSet Result:" + JniUtil.algSetPaceAnaly(paceAnalysis ? 1 : 0));
    }

    /**
     * Shows a non-cancelable sync-failure dialog with one confirm button. ResultHandler calls it
     * instead of writing to the device when GlobalState.demoMode is set.
     */
    public final void F1() {
        // A new dialog is built only when none exists or the previous one is no longer showing, so
        // repeated calls while it is visible do not stack dialogs.
        if (synFailDialog == null || !synFailDialog.isShowing()) {
            synFailDialog = new AlertDialog.Builder(this).create();
            View view = View.inflate(this, R.layout.monitor_dialog_syn_fail, null);
            synFailDialog.setView(view);
            // Not cancelable, so the back key and outside taps do not close it; only the confirm
            // button does.
            synFailDialog.setCancelable(false);
            synFailDialog.show();
            if (synFailDialog != null) {
                Window window = synFailDialog.getWindow();
                Display d = window.getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用
                WindowManager.LayoutParams p = window.getAttributes(); // 获取对话框当前的参数值
                // The width is truncated to an int: a 1080-pixel-wide display gives 1026.
                p.width = (int) (d.getWidth() * 0.95);    // 宽度设置为屏幕的0.95
                p.gravity = Gravity.CENTER;
                window.setAttributes(p);     //设置生效
            }
            // The button dismisses the dialog through the field, which still refers to this dialog
            // while it is showing, because F1 replaces it only after it has closed.
            TextView tvCommit = view.findViewById(R.id.btn_commit);
            tvCommit.setOnClickListener(new LogClickListener(SettingActivity.this, "确定") {
                @Override
                public final void onClick(View v) {
                    super.onClick(v);
                    SettingActivity.this.synFailDialog.dismiss();
                }
            });
        }
    }

    /**
     * Builds the settings frame and writes it to the bound device.
     */
    public final void G1() {
        // An empty patientDataHex is filled with the hex of 19 '#' bytes, which is 38 hex
        // characters, and stored back into the static field, so later frames reuse it.
        if (LogUtils.isEmpty(AddPatientActivity.patientDataHex)) {
            AddPatientActivity.patientDataHex = HexUtil.formatHexString(
                    "###################".getBytes(), false
            );
        }

        // When isV02 is true, the frame uses header "270100000000" and carries no patient data.
        // Otherwise it uses "270000000000" followed by patientDataHex. The check reads a
        // per-device firmware string saved under a key suffixed with GlobalState.serialNumber.
        boolean isV02 = j_2.B(PrefsUtil.getString2(SettingActivity.this,
                "MonitorFirmwareVersion" + GlobalState.serialNumber, ""), "V02R01P54B01", GlobalState.deviceModel);
        // The length byte counts the header, payload and patient data in bytes (hex characters
        // divided by 2), excluding the ff99 prefix, the length byte and the checksum. For example,
        // with isV02 true and ecgSetHexStr "00ffffffff", 12 + 10 = 22 characters give 11, written
        // as "0b". Totals above 255 would print three digits.
        String lengthHexStr = String.format("%02x", Integer.valueOf(((isV02 ? "270100000000" : "270000000000") +
                ecgSetHexStr +
                (isV02 ? "" : AddPatientActivity.patientDataHex)).length() / 2));
        j_2.N(tag + "lengthHexStr:" + lengthHexStr);
        j_2.N(tag + "ecgSet:" + ecgSetHexStr);
        j_2.N(tag + "AddPatientActivity.patientHexStr:" + AddPatientActivity.patientDataHex);
        // Frame order is ff99, length, header, payload, patient data, then LogUtils.checksum over
        // everything after ff99. The header and patient-data choice appears three times (length,
        // body, checksum), so a change to one must be made to all three or the length and checksum
        // stop matching the body.
        String patient = "ff99" +
                lengthHexStr +
                (isV02 ? "270100000000" : "270000000000") +
                ecgSetHexStr +
                (isV02 ? "" : AddPatientActivity.patientDataHex) +
                LogUtils.checksum(lengthHexStr +
                        (!isV02 ? "270000000000" : "270100000000") +
                        ecgSetHexStr +
                        (!isV02 ? AddPatientActivity.patientDataHex : ""));
        // Without a connected device, the frame is built but neither logged nor written.
        BleDevice bleDevice = MacUtil.getConnectedDevice(SettingActivity.this, false);
        if (null != bleDevice) {
            j_2.N(tag + "patient:" + patient);
            // hexStringToBytes turns each pair of hex characters into one byte before writeData
            // sends the frame.
            writeData(bleDevice, HexUtil.hexStringToBytes(patient));
        }
    }

    /**
     * Sends the patient update in body to the server with a PUT request. When the server returns
     * code "200", it posts a log message naming the patient's phone.
     */
    public final void H1(final JSONObject body) {
        String accessToken = PrefsUtil.getString2(BaseApplication.instance, "spKeyAccessToken", "");
        // The caller's body object is changed in place. put replaces existing keys, so calling H1
        // again with the same object from reloadData only refreshes the token fields.
        try {
            body.put("userCenterToken", accessToken);
            body.put("userCenterType", "userManage");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String bodyLog = body.toString();
        // Masking runs only for a non-empty token, and it replaces the token in its JSON-quoted
        // form, which is how JSONObject.toString writes string values.
        if (accessToken != null && !accessToken.isEmpty()) {
            // keep the access token out of the log
            bodyLog = bodyLog.replace(JSONObject.quote(accessToken), "\"***\"");
        }
        j_2.N(tag + "Body:" + bodyLog);

        final String url = ServerConfig.monitorApiUrl + "api-ws300/user/updatePatient";
        NetworkRequest.PutRequestBuilder request = AndroidNetworking.put(url);

        // The Authorization header carries GlobalState.patientId as the bearer value, while the
        // user-center token travels in the body.
        request.addHeaders("Authorization", "Bearer " + GlobalState.patientId);
        request.addJSONObjectBody(body);
        new NetworkRequest<>(request).getAsJSONObject(new app.fragment.BaseAuthActivity() {
            @Override
            public final void onResponse(JSONObject response) {
                LogUtils.logResponse(new StringBuilder().append(SettingActivity.this.tag), url, " onResponse: ", response);
                try {
                    // getString throws JSONException when "code" is missing, and the catch below
                    // prints it. Any code other than "200" is ignored without feedback.
                    String code = response.getString("code");
                    if (code.equals("200")) {
                        // The follow-up log post reuses the same bearer value and adds the serial
                        // number and the saved username.
                        String userId = PrefsUtil.getString2(SettingActivity.this, "MonitorUsername", "");
                        String log = "ModifyPatient:" + GlobalState.patient.getPhone();
                        BaseActivity.postData(ServerConfig.monitorApiUrl + "api-ws300/message/log", "Bearer " + GlobalState.patientId, GlobalState.serialNumber, userId, log);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public final void onFailure(error.NetworkError error) {
                // Every network failure shows the same server-error toast and logs the error code
                // and detail.
                ToastUtils.showToast(SettingActivity.this, SettingActivity.this.getString(R.string.connect_server_error));
                TextUtil.logAppend(new StringBuilder().append(SettingActivity.this.tag).append(url)
                        .append(" onError: ErrorCode:").append(error.errorCode).append(" ErrorDetail:"), error.errorDetail);
            }

            @Override
            public final void reloadData() {
                // A reload rebuilds the whole request, so the access token is read from
                // preferences again.
                SettingActivity.this.H1(body);
            }
        });
    }

    /**
     * Selections are applied in onConfirm, and onCancel does nothing.
     */
    public final class ResultHandler implements ui.picker2.OnPickerActionListener {
        @Override
        public final void onCancel(ui.picker2.BasePickerDialogFragment basePickerDialogFragment) {
        }

        @Override
        public final void onConfirm(ui.picker2.BasePickerDialogFragment basePickerDialogFragment) {
            // Only PickerDialogFragment results are handled; any other dialog type is ignored.
            if (basePickerDialogFragment instanceof app.picker.PickerDialogFragment) {
                pickResult = ((app.picker.PickerDialogFragment) basePickerDialogFragment).findPickerItem().text;
                // When the wave-gain state matches 15, 7 or 8 and D1 reports no device or no
                // network, the pick is dropped before any case runs. pickResult is still updated.
                if ((DeviceStateUtil.matches(15, GlobalState.waveGainIndex) ||
                        DeviceStateUtil.matches(7, GlobalState.waveGainIndex) ||
                        DeviceStateUtil.matches(8, GlobalState.waveGainIndex)) &&
                        D1()) {
                    return;
                }
                // Cases 6, 7 and 14 build device frames for collection time, sample rate and pace
                // type. Cases 8 to 12 change filters, sensitivity and sweep speed locally. Any
                // other ordinal, including 13, does nothing.
                switch (DeviceStateUtil.ordinal(GlobalState.waveGainIndex)) {
                    default:
                        break;
                    case 6:
                        if (GlobalState.demoMode) {
                            F1();
                        } else {
                            // Each device branch sets printSpeedIndex to its own value before
                            // writing: 1 here, 2 for sample rate and 3 for pace type.
                            GlobalState.printSpeedIndex = 1;
                            // Four ff bytes precede the collect-time byte. spo2Enabled chooses
                            // between index codes 00–03 and a second set of byte values. Labels
                            // are tested for "24", then "48", then "72", then the unlimited label,
                            // and the first match wins. A label matching none sends "ff".
                            ecgSetHexStr = "ffffffff".concat(pickResult.contains("24") ? (GlobalState.spo2Enabled ? "00" : "38")
                                    : pickResult.contains("48") ? (GlobalState.spo2Enabled ? "01" : "50")
                                    : pickResult.contains("72") ? (GlobalState.spo2Enabled ? "02" : "68")
                                    : pickResult.contains(getString(R.string.collection_time_unlimited))
                                    ? (GlobalState.spo2Enabled ? "03" : "D7") : "ff");
                            // G1 reads ecgSetHexStr, so it must be assigned before this call.
                            G1();
                        }
                        break;
                    case 7:
                        if (GlobalState.demoMode) {
                            F1();
                        } else {
                            GlobalState.printSpeedIndex = 2;
                            // Labels are tested for 250, then 500, then 1000. A label containing
                            // none of them leaves the previous ecgSetHexStr in place, and G1 still
                            // sends it.
                            if (pickResult.contains("250")) {
                                ecgSetHexStr = "00ffffffff";
                            } else if (pickResult.contains("500")) {
                                ecgSetHexStr = "01ffffffff";
                            } else if (pickResult.contains("1000")) {
                                ecgSetHexStr = "02ffffffff";
                            }
                            G1();
                        }
                        break;
                    case 8:
                        TextUtil.logAppend(new StringBuilder().append(tag).append("pickResult:"), pickResult);
                        tvSettingFilter1.setText(pickResult);
                        // NON, 40Hz and 100Hz map to 0, 1 and 2 in GlobalState.notchIndex. Any
                        // other label leaves the index as it was, yet the label is still shown and
                        // the unchanged index is saved and uploaded.
                        switch (pickResult) {
                            case "NON":
                                GlobalState.notchIndex = 0;
                                break;
                            case "40Hz":
                                GlobalState.notchIndex = 1;
                                break;
                            case "100Hz":
                                GlobalState.notchIndex = 2;
                                break;
                            default:
                                break;
                        }
                        // Saved under MonitorFilter1, which onCreate reads back through
                        // lowPassLabels.
                        PrefsUtil.putInt(SettingActivity.this, "MonitorFilter1", GlobalState.notchIndex);

                        //上传参数设置
                        WaveParamUploader.uploadSetting(
                                SettingActivity.this,
                                "lowPassFilter",
                                GlobalState.notchIndex + "",
                                getString(R.string.low_pass_filtering)
                        );
                        // All three filter cases pass notchIndex, displayModeIndex and
                        // brightnessLevel to algSetFilterMode in that order, so they differ only
                        // in which index they changed.
                        j_2.o0(tag + " onDoneClick + FILTER1 : AlgReset Result:" +
                                JniUtil.algSetFilterMode(GlobalState.notchIndex,
                                        GlobalState.displayModeIndex, GlobalState.brightnessLevel));
                        break;
                    case 9:
                        TextUtil.logAppend(new StringBuilder().append(tag).append("pickResult:"), pickResult);
                        tvSettingFilter2.setText(pickResult);
                        // 1Hz, NON and 0.05Hz map to 2, 0 and 1 in displayModeIndex; an unknown
                        // label leaves it unchanged.
                        switch (pickResult) {
                            case "1Hz":
                                GlobalState.displayModeIndex = 2;
                                break;
                            case "NON":
                                GlobalState.displayModeIndex = 0;
                                break;
                            case "0.05Hz":
                                GlobalState.displayModeIndex = 1;
                                break;
                            default:
                                break;
                        }
                        // Saved under MonitorFilter2, which onCreate reads back through
                        // highPassLabels.
                        PrefsUtil.putInt(SettingActivity.this, "MonitorFilter2", GlobalState.displayModeIndex);

                        //上传参数设置
                        WaveParamUploader.uploadSetting(
                                SettingActivity.this,
                                "highPassFilter",
                                GlobalState.displayModeIndex + "",
                                getString(R.string.high_pass_filtering)
                        );
                        j_2.o0(tag + " onDoneClick + FILTER2 :  AlgReset Result:" +
                                JniUtil.algSetFilterMode(GlobalState.notchIndex,
                                        GlobalState.displayModeIndex, GlobalState.brightnessLevel));
                        break;
                    case 10:
                        TextUtil.logAppend(new StringBuilder().append(tag).append("pickResult:"), pickResult);
                        tvSettingFilter3.setText(pickResult);
                        // NON, 50Hz and 60Hz map to 0, 1 and 2 in brightnessLevel; an unknown
                        // label leaves it unchanged.
                        switch (pickResult) {
                            case "NON":
                                GlobalState.brightnessLevel = 0;
                                break;
                            case "50Hz":
                                GlobalState.brightnessLevel = 1;
                                break;
                            case "60Hz":
                                GlobalState.brightnessLevel = 2;
                                break;
                            default:
                                break;
                        }
                        // Saved under MonitorFilter3, which onCreate reads back through
                        // notchLabels, whose fallback accepts indexes up to 3.
                        PrefsUtil.putInt(SettingActivity.this, "MonitorFilter3", GlobalState.brightnessLevel);

                        //上传参数设置
                        WaveParamUploader.uploadSetting(
                                SettingActivity.this,
                                "powerFrequencyFilter",
                                GlobalState.brightnessLevel + "",
                                getString(R.string.power_frequency_filtering)
                        );
                        j_2.o0(tag + " onDoneClick + FILTER3 :  AlgReset Result:" +
                                JniUtil.algSetFilterMode(GlobalState.notchIndex,
                                        GlobalState.displayModeIndex, GlobalState.brightnessLevel));
                        break;
                    case 11:
                        tvSettingSensitivity.setText(pickResult);
                        // Choosing auto seeds the manual index with X1 only when none is stored,
                        // so the last manual choice survives a switch to auto and back.
                        if (pickResult.equals(getString(R.string.auto_sensitivity))) {
                            PrefsUtil.putBoolean(SettingActivity.this,
                                    "MonitorAutoSensitivity", true);
                            if (!PrefsUtil.contains2(SettingActivity.this, "MonitorSensitivity")) {
                                PrefsUtil.putInt(SettingActivity.this,
                                        "MonitorSensitivity", FilterOptions.gainLabels.indexOf("X1"));
                            }
                        } else {
                            PrefsUtil.putInt(SettingActivity.this,
                                    "MonitorSensitivity", FilterOptions.gainLabels.indexOf(pickResult));
                            PrefsUtil.putBoolean(SettingActivity.this,
                                    "MonitorAutoSensitivity", false);
                        }
                        // The uploaded value is the label's position, or gainLabels.size() for a
                        // label outside the list such as auto; if the list held eight labels, auto
                        // would upload 8.
                        int sensitivity = FilterOptions.gainLabels.contains(pickResult) ? FilterOptions.gainLabels.indexOf(pickResult) : FilterOptions.gainLabels.size();
                        //上传参数设置
                        WaveParamUploader.uploadSetting(
                                SettingActivity.this,
                                "toneUp",
                                String.valueOf(sensitivity),
                                getString(R.string.sensitivity)
                        );
                        // The first entry in FragmentFactory.fragments is cast to HomeFragment2,
                        // and the gain change is skipped when that slot is null.
                        HomeFragment2 fragment = (HomeFragment2) FragmentFactory.fragments.get(0);
                        if (null != fragment) {
                            //改变心电数据增益
                            fragment.onSensitivityPicked(pickResult);
                        }
                        break;
                    case 12:
                        // The label is saved and uploaded as its position in sweepSpeedLabels, the
                        // same index onCreate uses to show it.
                        tvSettingSpeed.setText(pickResult);
                        PrefsUtil.putInt(SettingActivity.this,
                                "MonitorSpeed", FilterOptions.sweepSpeedLabels.indexOf(pickResult));

                        //上传参数设置
                        WaveParamUploader.uploadSetting(
                                SettingActivity.this,
                                "chartSpeed",
                                "" + FilterOptions.sweepSpeedLabels.indexOf(pickResult),
                                getString(R.string.paper_speed)
                        );

                        HomeFragment2 fragment2 = (HomeFragment2) FragmentFactory.fragments.get(0);
                        if (null != fragment2) {
                            //改变走纸速度
                            BleDevice bleDevice = MacUtil.getConnectedDevice(SettingActivity.this, false);
                            // Labels containing 12.5, 25 and 50, tested in that order, give speed
                            // factors 0.5, 1 and 2. With a connected device, changeSpeed is
                            // called. Without one, ecgDataQueue is cleared first and then
                            // changeSpeedWhileFrozen is called.
                            if (pickResult.contains("12.5")) {
                                if (null != bleDevice) {
                                    fragment2.changeSpeed(0.5F);
                                } else {
                                    BaseBleActivity.ecgDataQueue.clear();
                                    fragment2.changeSpeedWhileFrozen(0.5F);
                                }
                            } else if (pickResult.contains("25")) {
                                if (null != bleDevice) {
                                    fragment2.changeSpeed(1);
                                } else {
                                    BaseBleActivity.ecgDataQueue.clear();
                                    fragment2.changeSpeedWhileFrozen(1);
                                }
                            } else if (pickResult.contains("50")) {
                                if (null != bleDevice) {
                                    fragment2.changeSpeed(2);
                                } else {
                                    BaseBleActivity.ecgDataQueue.clear();
                                    fragment2.changeSpeedWhileFrozen(2);
                                }
                            }
                        }
                        break;
                    case 14:
                        // Confirming a pace type ends pace-type editing whether or not a frame is
                        // sent.
                        isPaceTypeEditing = false;
                        if (GlobalState.demoMode) {
                            F1();
                        } else {
                            GlobalState.printSpeedIndex = 3;
                            // C1 maps the picked type to ecgSetHexStr and then calls G1.
                            SettingActivity.C1(SettingActivity.this, pickResult);
                        }
                        break;
                }
            }
        }
    }

    /**
     * Stores the callback and starts a settings sync with the bound device.
     */
    public static void B1(SettingActivity settingActivity,
                          androidx.activity.b_2 runnable) {
        // Returns before changing any state when D1 reports no device or no network.
        if (settingActivity.D1()) {
            return;
        }
        // autoReport is set before the sync starts and is not cleared here.
        GlobalState.autoReport = true;
        // The handler is created lazily and checked again inside the class lock, so two threads
        // arriving together cannot both create one.
        if (CollectSettingHandler.instance == null) {
            synchronized (CollectSettingHandler.class) {
                if (CollectSettingHandler.instance == null) {
                    CollectSettingHandler.instance = new CollectSettingHandler();
                }
            }
        }
        // The callback is replaced on every call, so only the most recent caller's runnable is
        // held.
        CollectSettingHandler.instance.callback = new AuthActionCallback(
                settingActivity, runnable
        );
        // The same runnable runs in both branches. With a connected device, it runs 1000 ms after
        // the fixed sync frame is written; otherwise it runs at once.
        final androidx.activity.b_2 syncBLeRunnable = new androidx.activity.b_2(24, settingActivity);
        BleDevice bleDevice = MacUtil.getConnectedDevice(settingActivity, false);
        if (null != bleDevice) {
            settingActivity.writeData(bleDevice, HexUtil.hexStringToBytes("ff990210ffed"));
            MainHandler.postToMainDelayed(syncBLeRunnable, 1000L);
        } else {
            syncBLeRunnable.run();
        }
    }

    /**
     * Returns true when no device is bound or the network is unavailable.
     */
    public final boolean D1() {
        // The second argument is true here, unlike the false passed by the other device lookups in
        // this class.
        if (null == MacUtil.getConnectedDevice(this, true)) {
            return true;
        }
        // Only the network case shows a toast here.
        if (!LogUtils.isNetworkAvailable(this)) {
            ToastUtils.showToast(this, getString(R.string.connect_server_error));
            return true;
        }
        return false;
    }

    /**
     * 起搏类型设置
     *
     */
    public static void C1(SettingActivity settingActivity, String mPacemakerType) {
        // Any label containing NON collapses to exactly "NON", so text around it does not matter;
        // an empty label skips this step.
        if (!LogUtils.isEmpty(mPacemakerType) && mPacemakerType.contains("NON")) {
            mPacemakerType = "NON";
        }
        // Each known type sets a payload of ten hex characters (five bytes), which G1 counts into
        // the frame length.
        switch (mPacemakerType) {
            case "NON":
                settingActivity.ecgSetHexStr = "ffffff01ff";
                break;

            case "AOO":
                settingActivity.ecgSetHexStr = "ffffff06ff";
                break;

            case "DOO":
                settingActivity.ecgSetHexStr = "ffffff08ff";
                break;

            case "VOO":
                settingActivity.ecgSetHexStr = "ffffff0bff";
                break;

            case "AAI":
                settingActivity.ecgSetHexStr = "ffffff02ff";
                break;

            case "VVI":
                settingActivity.ecgSetHexStr = "ffffff03ff";
                break;

            case "DDD":
                settingActivity.ecgSetHexStr = "ffffff04ff";
                break;

            case "DDDR":
                settingActivity.ecgSetHexStr = "ffffff0aff";
                break;

            case "AAT":
                settingActivity.ecgSetHexStr = "ffffff07ff";
                break;

            case "VAT":
                settingActivity.ecgSetHexStr = "ffffff05ff";
                break;

            case "DVI":
                settingActivity.ecgSetHexStr = "ffffff09ff";
                break;

            case "VVT":
                settingActivity.ecgSetHexStr = "ffffff0cff";
                break;

            case "VDD":
                settingActivity.ecgSetHexStr = "ffffff0dff";
                break;

            default:
                break;
        }
        // G1 runs for every input, so an unmatched type resends whatever payload ecgSetHexStr held
        // before.
        settingActivity.G1();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();

        // Removes the receiver registered in onCreate, so ACTION_ECG_RESPONSE broadcasts stop
        // reaching this activity once it is destroyed.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(ecgResponseReceiver);
    }
}
