/*
 * Runs the app's main tabbed screen and connects it to the server, the native ECG algorithm and a
 * connected BLE recorder. onCreate builds the tabs and then branches on
 * GlobalState.waveSpeedIndex. Value 2 configures the algorithm and then pulls user info and app
 * settings; any other value pulls waveform settings instead. Each server answer writes GlobalState
 * fields and PrefsUtil keys, and applyAlgorithmSettings and the home fragment read them back. The
 * patient dialog checks its input, packs it into a hex frame and writes that frame to the device;
 * a later local SyncOk broadcast then calls uploadPatient, and SyncFail opens the failure dialog.
 * Fragments are fetched from FragmentFactory.fragments by fixed index: 0 for HomeFragment2, 1 for
 * the patient list and 3 for the settings page.
 */
package com.brivibex.monitor.ui;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.nfc.NfcAdapter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.storage.StorageManager;
import android.os.storage.StorageVolume;
import android.provider.DocumentsContract;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.activity.j_2;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.androidnetworking.AndroidNetworking;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.utils.HexUtil;
import com.google.android.material.tabs.TabLayout;
import com.st.app.common.base.BaseApplication;
import com.st.app.common.service.DaemonService;
import com.st.app.common.view.NoScrollViewPager;
import com.brivibex.monitor.R;
import com.brivibex.monitor.util.JniUtil;
import com.brivibex.monitor.util.dataupload.OTGUtil;
import ui.ActivityViews;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Pattern;

import app.monitor.ui.MonitorTabAdapter;

import app.fragment.BaseAuthActivity;
import app.fragment.ServerConfig;

import ble.MacUtil;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.text.TextUtil;

import app.config.MonitorPaths;
import app.config.FilterOptions;
import app.config.GlobalState;

import androidx.documentfile.provider.DocumentFile;

import error.NetworkError;

import app.common.ActivityCollector;
import app.common.DeviceInfo;
import app.common.LogClickListener;
import app.common.LogUtils;
import app.common.PrefsUtil;
import app.common.ThreadPoolManager;
import app.common.ToastUtils;
import app.common.TrueTimeUtil;

import org.json.JSONException;
import org.json.JSONObject;

import app.usb.ErrorToastTask;

import app.ui.listener.AlgorithmSyncCallback;
import app.ui.listener.AssignPatientClickListener;
import app.ui.listener.DataUploadClick;
import app.ui.listener.FragmentFactory;
import app.ui.listener.MainPageChangeListener;
import app.ui.listener.PatientListFragment;
import app.ui.listener.SettingFragment2;

import network.NetworkRequest;

import app.statusbar.StatusBarUtils2;

import app.text.TextUtil;

import app.task2.InputFilterDispatcher;
import app.task2.LogoutRunnable;

import app.text.TextUtil;

import app.filelog.FileExporter;
import app.filelog.TextInputFilter;

/**
 * ARouter registers this activity under this path, so other modules can open it by route string
 * instead of by class.
 */
@Route(path = "/monitor/mainActivity")
public class MainActivity extends BaseNfcActivity {

    /**
     * Request code handed to the superclass in onRequestPermissionsResult for every request code
     * other than 3, 4 and 5.
     */
    private static final int NO_OP_CODE = 0;

    // 页面容器
    public NoScrollViewPager viewPager;
    /**
     * Bound to viewPager in onCreate, where each tab gets a custom view holding R.id.tv_tab; the
     * language-change broadcast later relabels those views by tab position.
     */
    public TabLayout tabLayout;
    // 点击接口，用于拦截Touch事件并做出效应
    public final ArrayList<TouchInterceptor> touchInterceptors = new ArrayList<>(10);
    // 本地广播接收者
    public MainActivityReceiver receiver;
    // 底部按钮
    public int bottomState = 0;
    /**
     * Both bottom buttons are shown only when bottomState is 1; updateBottomButtons sets their
     * text and click listeners.
     */
    public TextView otherButton;
    public TextView anotherButton;

    // 信息登记弹窗
    public AlertDialog infoDialog;
    /**
     * Kept so showSyncFailDialog can skip building a second failure dialog while one is already on
     * screen.
     */
    public AlertDialog syncFailDialog; // 同步失败弹窗
    /**
     * The dialog fields are re-bound each time showPatientDialog builds a new dialog, so they
     * point at the newest dialog's views.
     */
    public EditText nameEdit, addressEdit;
    public EditText sexEdit, remarkEdit;
    public EditText ageEdit;
    public TextView dialogTitleView;
    public TextView commitButton, cancelButton;
    public TextView closeButton;
    /**
     * Pre-checked from the patient's pace when the dialog opens; their clicks only change the pace
     * field.
     */
    public RadioButton pacingYesCheck, pacingNoCheck;
    /**
     * Copied from the dialog when commit is pressed and read later by uploadPatient when SyncOk
     * arrives, so they must be set before that broadcast.
     */
    public String patientName, patientSex, patientAge;
    public String patientAddress, patientRemark;
    /**
     * Holds "1" or "0". showPatientDialog resets it from GlobalState.patient, the radio buttons
     * change it, and it is used in both the device frame and the upload body.
     */
    public String pace = "0";

    /**
     * 提交患者信息更新
     */
    public static void uploadPatient(MainActivity activity, String sync) {
        // Builds the PUT body from the activity's committed dialog values plus GlobalState
        // identifiers. A JSONException is only printed, and the request is still sent with
        // whatever keys were added before it.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId", GlobalState.serialNumber);
            // createdBy is sent as a string, and only for a positive creator id; zero or a
            // negative id omits the key.
            if (GlobalState.patient.getCreatedBy() > 0) {
                jsonObject.put("createdBy", "" + GlobalState.patient.getCreatedBy());
            }
            jsonObject.put("deviceId", GlobalState.patient.getDeviceId());
            jsonObject.put("name", activity.patientName);
            // Sex text goes through sexToCode, so empty or unrecognized text is sent as 0.
            jsonObject.put("sex", activity.sexToCode(activity.patientSex));
            // Non-empty age text was already range-checked (1 to 150) by the dialog's commit
            // handler; empty text is sent as -1.
            jsonObject.put("age", LogUtils.isNotEmpty(activity.patientAge) ? Integer.parseInt(activity.patientAge) : -1);
            jsonObject.put("address", activity.patientAddress);
            jsonObject.put("remark", activity.patientRemark);
            jsonObject.put("associatedType", "0");
            jsonObject.put("pace", activity.pace);
            // sync is the caller's value; the SyncOk receiver passes "1".
            jsonObject.put("sync", sync);
            jsonObject.put("userCenterToken", PrefsUtil.getString2(BaseApplication.instance, "spKeyAccessToken", ""));
            jsonObject.put("userCenterType", "userManage");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String url = ServerConfig.monitorApiUrl + "api-ws300/user/updatePatient";
        NetworkRequest.PutRequestBuilder put = AndroidNetworking.put(url);
        // As in every request in this class, the bearer value is GlobalState.patientId.
        put.addHeaders("Authorization", "Bearer " + GlobalState.patientId);
        put.addJSONObjectBody(jsonObject);
        // AlgorithmSyncCallback gets the activity, URL and sync flag, so response handling happens
        // there rather than inline.
        new NetworkRequest<>(put).getAsJSONObject(new AlgorithmSyncCallback(activity, url, sync));
    }

    /**
     * 重置算法并设置算法参数
     * 如果未选择过设置，默认导联数12导。
     */
    public final void applyAlgorithmSettings() {
        // Reads the three filter indexes saved by fetchWaveformSettings; each defaults to 1 when
        // it was never stored.
        GlobalState.notchIndex = PrefsUtil.getInt2(this, "MonitorFilter1", 1);
        GlobalState.displayModeIndex = PrefsUtil.getInt2(this, "MonitorFilter2", 1);
        GlobalState.brightnessLevel = PrefsUtil.getInt2(this, "MonitorFilter3", 1);
        // The lead count is stored per serial number. The default "12" makes an unset value
        // configure twelve leads.
        String leadsNum = PrefsUtil.getString2(this, GlobalState.serialNumber + "MonitorLeadsNum", "12");
        // Maps the lead count to the index kept in GlobalState.volumeLevel: 12→0, 3→1, 1→2, 2→3.
        // fetchUserInfo uses the same table. Any other stored string leaves volumeLevel unchanged.
        if (leadsNum.equals("12")) {
            GlobalState.volumeLevel = 0;
        } else if (leadsNum.equals("3")) {
            GlobalState.volumeLevel = 1;
        } else if (leadsNum.equals("1")) {
            GlobalState.volumeLevel = 2;
        } else if (leadsNum.equals("2")) {
            GlobalState.volumeLevel = 3;
        }

        // Parameter order is fixed: first highPassIndex (set from the sample rate in
        // fetchUserInfo), then the three filter indexes, then the lead index. The last value is 0
        // when GlobalState.deviceModel equals the one model string compared here, and 1 for every
        // other model.
        int[] algParameters = {
                GlobalState.highPassIndex,
                GlobalState.notchIndex,
                GlobalState.displayModeIndex,
                GlobalState.brightnessLevel,
                GlobalState.volumeLevel,
                "uMH-H200".equals(GlobalState.deviceModel) ? 0 : 1};
        // Both native calls run while these strings are built, the reset first and then the
        // parameter set. Neither return value is checked; each is only joined into the string.
        j_2.o0(tag + "进入APP重置算法：" + "AlgReset Result:" + JniUtil.algReset());
        j_2.o0(tag + "进入APP设置算法参数：" + Arrays.toString(algParameters)
                + " AlgParameterSet Result:" + JniUtil.algParameterSet(algParameters));
        // 设置起搏分析
        int pacingInt = 0;
        // Pace analysis is set to 0 here whatever the patient's stored pace is.
        j_2.o0(tag + "进入APP设置起搏分析参数：" + pacingInt + " AlgParameterSet Result:" + JniUtil.algSetPaceAnaly(pacingInt));
    }

    /**
     * 上报用户手机信息
     */
    public final void postUserMobile(String account, String model, String logId) {
        // Reports account, phone model and a log id. A JSON error is only printed, and the POST is
        // still sent.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("account", account);
            jsonObject.put("model", model);
            jsonObject.put("logId", logId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String url = ServerConfig.monitorApiUrl + "api-u/userMobile/";
        NetworkRequest.PostRequestBuilder post = AndroidNetworking.post(url);
        post.addHeaders("Authorization", "Bearer " + GlobalState.patientId);
        post.addJSONObjectBody(jsonObject);
        // Responses and failures are only passed to TextUtil.log; reloadData re-sends the same
        // three values.
        new NetworkRequest<>(post).getAsJSONObject(new BaseAuthActivity() {

            @Override
            public void onResponse(JSONObject response) {
                TextUtil.log(new StringBuilder().append(tag), url, " onResponse: ", response);
            }

            @Override
            public void reloadData() {
                postUserMobile(account, model, logId);
            }

            @Override
            public void onFailure(NetworkError error) {
                TextUtil.log(new StringBuilder().append(tag).append(url).append(" onError: ErrorCode:")
                        .append(error.errorCode).append(" ErrorDetail:"), error.errorDetail);
            }
        });
    }

    /**
     * 获取用户信息
     */
    public final void fetchUserInfo(String firstLogin) {
        String url = ServerConfig.monitorApiUrl + "api-ws300/user/infoV2";
        NetworkRequest.GetRequestBuilder get = AndroidNetworking.get(url);
        get.addHeaders("Authorization", "Bearer " + GlobalState.patientId);
        get.addQueryParameter("userId", GlobalState.serialNumber);
        new NetworkRequest<>(get).getAsJSONObject(new BaseAuthActivity() {

            @Override
            public void onResponse(JSONObject response) {
                TextUtil.log(new StringBuilder().append(tag), url, " onResponse: ", response);
                try {
                    // Only a response whose code is "200" is handled. data is an encrypted string
                    // that LogUtils.decrypt turns into JSON. If either the raw or the decrypted
                    // string is empty, a JSONException is thrown; the catch below swallows it and
                    // leaves GlobalState untouched.
                    if (response.getString("code").equals("200")) {
                        // 解密
                        String string = response.optString("data", "");
                        if (TextUtils.isEmpty(string)) {
                            throw new JSONException("Response data is empty");
                        }
                        String decrypt = LogUtils.decrypt(string);
                        if (TextUtils.isEmpty(decrypt)) {
                            throw new JSONException("Decrypted data is empty");
                        }
                        JSONObject jsonObject = new JSONObject(decrypt);
                        JSONObject sysUser = jsonObject.getJSONObject("sysUser");
                        // Each empty server field falls back to a default: name, address, remark,
                        // bed and department become "", age becomes -1 and sex becomes 0.
                        GlobalState.patient.name = LogUtils.isNotEmpty(sysUser.getString("name")) ? sysUser.getString("name") : "";
                        GlobalState.patient.avatorUrl = sysUser.getString("logoUrl");
                        GlobalState.patient.age = LogUtils.isNotEmpty(sysUser.getString("age")) ? Integer.parseInt(sysUser.getString("age")) : -1;
                        GlobalState.patient.sex = LogUtils.isNotEmpty(sysUser.getString("sex")) ? Integer.parseInt(sysUser.getString("sex")) : 0;
                        GlobalState.patient.address = LogUtils.isNotEmpty(sysUser.getString("address")) ? sysUser.getString("address") : "";
                        GlobalState.patient.remark = LogUtils.isNotEmpty(sysUser.getString("remark")) ? sysUser.getString("remark") : "";
                        GlobalState.patient.hisNo = sysUser.getString("hisNo");
                        // patientNo prefers identificationNum and falls back to hisNo when that is
                        // empty.
                        GlobalState.patient.patientNo = LogUtils.isNotEmpty(sysUser.getString("identificationNum")) ? sysUser.getString("identificationNum") : sysUser.getString("hisNo");
                        GlobalState.patient.bedNo = LogUtils.isNotEmpty(sysUser.getString("bedNum")) ? sysUser.getString("bedNum") : "";
                        GlobalState.patient.department = LogUtils.isNotEmpty(sysUser.getString("department")) ? sysUser.getString("department") : "";
                        String associated = jsonObject.getString("sysUserAssociatedRefer");
                        // associatedType comes from a nested JSON string and is read only when
                        // that string is non-empty.
                        if (LogUtils.isNotEmpty(associated)) {
                            JSONObject jsonObject1 = new JSONObject(associated);
                            GlobalState.patient.associatedType = jsonObject1.getInt("associatedType");
                        }
                        // Slot 3 of FragmentFactory.fragments is cast to SettingFragment2; an
                        // empty slot skips the refresh.
                        SettingFragment2 settingFragment = ((SettingFragment2) FragmentFactory.fragments.get(3));
                        if (settingFragment != null) {
                            settingFragment.refreshUserViews();
                        }

                        // With no device object, the patient's pace is forced to "0". Otherwise
                        // the block below copies id, leads, pace, sample rate and sync, and
                        // mirrors several of them into prefs.
                        boolean isDeviceNull = sysUser.isNull("device");
                        if (!isDeviceNull) {
                            JSONObject jsonObject1 = sysUser.getJSONObject("device");
                            HomeFragment2 homeFragment = ((HomeFragment2) FragmentFactory.fragments.get(0));
                            GlobalState.patient.deviceId = jsonObject1.getString("id");
                            GlobalState.patient.snNo = jsonObject1.getString("snNo");
                            String leads = jsonObject1.getString("leads");
                            GlobalState.patient.leads = LogUtils.isNotEmpty(leads) ? leads : "12";
                            // leads数量同步到本地
                            String monitorLeadsNum;
                            // Switches on the raw leads string, so an empty value takes the
                            // default branch and becomes 12, as GlobalState.patient.leads does.
                            // The result is saved under the same per-serial key that
                            // applyAlgorithmSettings reads.
                            switch (leads) {
                                case "3":
                                    GlobalState.volumeLevel = 1;
                                    monitorLeadsNum = "3";
                                    break;
                                case "1":
                                    GlobalState.volumeLevel = 2;
                                    monitorLeadsNum = "1";
                                    break;
                                case "2":
                                    GlobalState.volumeLevel = 3;
                                    monitorLeadsNum = "2";
                                    break;
                                default:
                                    GlobalState.volumeLevel = 0;
                                    monitorLeadsNum = "12";
                            }
                            PrefsUtil.putString(MainActivity.this, GlobalState.serialNumber + "MonitorLeadsNum", monitorLeadsNum);
                            GlobalState.patient.electrodeNo = jsonObject1.getString("electrodeNo");
                            GlobalState.patient.collectionTime = LogUtils.isNotEmpty(jsonObject1.getString("collectTime")) ? jsonObject1.getString("collectTime") : "0";
                            // collectionTime becomes "0" when empty and is saved for later reads;
                            // the commit handler turns it into the c code of the device frame.
                            PrefsUtil.putString(MainActivity.this, "MonitorCollectionTime", GlobalState.patient.getCollectionTime());
                            GlobalState.patient.pace = LogUtils.isNotEmpty(jsonObject1.getString("pace")) ? jsonObject1.getString("pace") : "0";
                            GlobalState.patient.paceType = jsonObject1.getString("paceType");
                            // MonitorPace is stored as true only for the exact string "1".
                            PrefsUtil.putBoolean(MainActivity.this, "MonitorPace", GlobalState.patient.getPace().equals("1"));
                            // A home page whose screen closed before this answer is skipped.
                            if (homeFragment != null && homeFragment.isAdded()) {
                                homeFragment.setPaceState("1".equals(GlobalState.patient.getPace()));
                            }
                            GlobalState.patient.sampleRate = jsonObject1.getString("sampleRate");
                            // The sample rate picks highPassIndex, the first algorithm parameter:
                            // 1000Hz→2 and 500Hz→1. Anything else, including an empty value, is
                            // stored as 250Hz with index 0.
                            switch (GlobalState.patient.getSampleRate()) {
                                case "1000Hz":
                                    PrefsUtil.putString(MainActivity.this, "MonitorSampleRate", "1000Hz");
                                    GlobalState.highPassIndex = 2;
                                    break;
                                case "500Hz":
                                    PrefsUtil.putString(MainActivity.this, "MonitorSampleRate", "500Hz");
                                    GlobalState.highPassIndex = 1;
                                    break;
                                default:
                                    // "250Hz"
                                    PrefsUtil.putString(MainActivity.this, "MonitorSampleRate", "250Hz");
                                    GlobalState.highPassIndex = 0;
                                    break;
                            }
                            // getInt throws a JSONException when sync is missing or not numeric.
                            // That exception jumps to the catch and skips everything after it,
                            // including the lead refresh and the first-login dialog.
                            GlobalState.patient.sync = jsonObject1.getInt("sync");
                            // The home fragment is refreshed only after lead count, pace and
                            // sample rate are all written. This handler does not call
                            // applyAlgorithmSettings itself; the new lead index and highPassIndex
                            // reach the native side on its next call.
                            if (homeFragment != null) {
                                j_2.N(tag + "通过服务器信息刷新界面导联数");
                                homeFragment.applyLeadsNumber();
                            }
                        } else {
                            GlobalState.patient.pace = "0";
                        }
                        // A firstLogin of "0" opens the patient dialog in mode 0, in which
                        // showPatientDialog hides the commit button.
                        if ("0".equals(firstLogin)) {
                            showPatientDialog(0);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void reloadData() {
                // Repeats the request with the same firstLogin value.
                fetchUserInfo(firstLogin);
            }

            @Override
            public void onFailure(NetworkError error) {
                TextUtil.log(new StringBuilder().append(tag).append(url).append(" onError: ErrorCode:")
                        .append(error.errorCode).append(" ErrorDetail:"), error.errorDetail);
            }

        });
    }

    /**
     * 获取APP设置信息
     */
    public final void fetchAppSettings() {
        String url = ServerConfig.monitorApiUrl + "api-u/appSettings/";
        NetworkRequest.GetRequestBuilder get = AndroidNetworking.get(url);
        get.addHeaders("Authorization", "Bearer " + GlobalState.patientId);
        get.addQueryParameter("createUserId", GlobalState.serialNumber);
        new NetworkRequest<>(get).getAsJSONObject(new BaseAuthActivity() {
            @Override
            public void onResponse(JSONObject response) {
                TextUtil.log(new StringBuilder().append(tag), url, " onResponse: ", response);
                try {
                    if (response.getString("code").equals("200")) {
                        String oneResult = response.getString("data");
                        // An empty data value ends the handler here without touching night mode.
                        if (!LogUtils.isNotEmpty(oneResult)) return;
                        JSONObject jsonObject = response.getJSONObject("data");
                        String settings = jsonObject.getString("settings");
                        // An empty settings string restores the default: automatic night mode with
                        // the range 22:00-06:00.
                        if (settings.isEmpty()) {
                            j_2.N(tag + "settings:" + settings + ", 设置默认睡眠时间");
                            GlobalState.nightModeAuto = true;
                            GlobalState.nightModeTimeRange = "22:00-06:00";
                            return;
                        }
                        JSONObject settingsObject = new JSONObject(settings);

                        // "00:00-00:00" turns automatic night mode off. Any other range is stored
                        // as given and turns it on. Settings without sleepTime get the default
                        // range.
                        if (settings.contains("sleepTime")) {
                            String sleepTime = settingsObject.getString("sleepTime");
                            j_2.N(tag + "sleepTime:" + sleepTime);
                            if (sleepTime.equals("00:00-00:00")) {
                                GlobalState.nightModeAuto = false;
                            } else {
                                GlobalState.nightModeAuto = true;
                                GlobalState.nightModeTimeRange = sleepTime;
                            }
                        } else {
                            j_2.N(tag + "设置默认睡眠时间");
                            GlobalState.nightModeAuto = true;
                            GlobalState.nightModeTimeRange = "22:00-06:00";
                        }
                        // Custom state entries are appended after the fixed codes 0 to 4, joined
                        // by '#': a state "X" is saved as "0#1#2#3#4#X", and an empty state keeps
                        // only the fixed codes. Settings without a state entry leave the pref as
                        // it was.
                        if (settings.contains("state")) {
                            String otherState = settingsObject.getString("state");
                            j_2.N(tag + "otherState:" + otherState);
                            if (LogUtils.isNotEmpty(otherState)) {
                                PrefsUtil.putString(MainActivity.this,
                                        "MonitorStateAdd" + GlobalState.serialNumber,
                                        "0#1#2#3#4#"+otherState);
                            } else {
                                PrefsUtil.putString(MainActivity.this,
                                        "MonitorStateAdd" + GlobalState.serialNumber,
                                        "0#1#2#3#4");
                            }
                        }
                        // Symptoms follow the same rule with fixed codes 0 to 5, so "X" becomes
                        // "0#1#2#3#4#5#X"; the key again carries the serial number.
                        if (settings.contains("symptom")) {
                            String otherSymptom = settingsObject.getString("symptom");
                            j_2.N(tag + "otherSymptom:" + otherSymptom);
                            if (LogUtils.isNotEmpty(otherSymptom)) {
                                PrefsUtil.putString(MainActivity.this,
                                        "MonitorSymptomAdd" + GlobalState.serialNumber,
                                        "0#1#2#3#4#5#"+otherSymptom);
                            } else {
                                PrefsUtil.putString(MainActivity.this,
                                        "MonitorSymptomAdd" + GlobalState.serialNumber,
                                        "0#1#2#3#4#5");
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void reloadData() {
                fetchAppSettings();
            }

            @Override
            public void onFailure(NetworkError error) {
                TextUtil.log(new StringBuilder().append(tag).append(url).append(" onError: ErrorCode:")
                        .append(error.errorCode).append(" ErrorDetail:"), error.errorDetail);
            }

        });
    }

    /**
     * Maps the four localized sex strings to 1 (both male forms) or 2 (both female forms). Empty,
     * null or any other text gives 0, because getString(...).equals(null) is false.
     */
    public final int sexToCode(String sex) {
        if (getString(R.string.sex_male).equals(sex)) {
            return 1;
        } else if (getString(R.string.sex_small_male).equals(sex)) {
            return 1;
        } else if (getString(R.string.sex_female).equals(sex)) {
            return 2;
        } else if (getString(R.string.sex_small_female).equals(sex)) {
            return 2;
        }
        return 0;
    }

    /**
     * bottomState 0 hides both buttons, and 1 shows them with new listeners; any other value
     * leaves them as they are. onResume calls this when waveSpeedIndex is 1, so the listeners are
     * rebuilt on each resume.
     */
    public final void updateBottomButtons() {
        if (bottomState == 0) {
            anotherButton.setVisibility(View.GONE);
            otherButton.setVisibility(View.GONE);
        } else if (bottomState == 1) {
            otherButton.setVisibility(View.VISIBLE);
            otherButton.setText(getResources().getString(R.string.monitor_assign_patient_btn));
            anotherButton.setVisibility(View.VISIBLE);
            anotherButton.setText(getResources().getString(R.string.monitor_upload_records));
            otherButton.setOnClickListener(new AssignPatientClickListener(this, this));
            anotherButton.setOnClickListener(new DataUploadClick(this, this));
        }
    }

    /**
     * 获取波形设置信息
     */
    public final void fetchWaveformSettings() {
        // Loads waveform settings and stores them in prefs. Whenever a response arrives, it then
        // configures the algorithm from those prefs, whatever the response held.
        String url = ServerConfig.monitorApiUrl + "api-ws300/waveformSetting/load";
        NetworkRequest.GetRequestBuilder get = AndroidNetworking.get(url);
        get.addHeaders("Authorization", "Bearer " + GlobalState.patientId);
        get.addQueryParameter("createUserId", GlobalState.serialNumber);
        new NetworkRequest<>(get).getAsJSONObject(new BaseAuthActivity() {
            @Override
            public void onResponse(JSONObject response) {
                TextUtil.log(new StringBuilder().append(tag), url, " onResponse: ", response);
                try {
                    if (response.getString("code").equals("200")) {
                        JSONObject jsonObject = response.getJSONObject("data");
                        String lowPass = jsonObject.getString("lowPassFilter");
                        String highPass = jsonObject.getString("highPassFilter");
                        String powerFrequency = jsonObject.getString("powerFrequencyFilter");
                        String toneUp = jsonObject.getString("toneUp");
                        String chartSpeed = jsonObject.getString("chartSpeed");
                        // Each filter index is kept only when it is below 3; a larger value or
                        // empty text stores 1. For example "2" stores 2 and "4" stores 1. These
                        // are the MonitorFilter keys that applyAlgorithmSettings reads.
                        PrefsUtil.putInt(MainActivity.this, "MonitorFilter1", LogUtils.isNotEmpty(lowPass) ? Integer.parseInt(lowPass) < 3 ? Integer.parseInt(lowPass) : 1 : 1);
                        PrefsUtil.putInt(MainActivity.this, "MonitorFilter2", LogUtils.isNotEmpty(highPass) ? Integer.parseInt(highPass) < 3 ? Integer.parseInt(highPass) : 1 : 1);
                        PrefsUtil.putInt(MainActivity.this, "MonitorFilter3", LogUtils.isNotEmpty(powerFrequency) ? Integer.parseInt(powerFrequency) < 3 ? Integer.parseInt(powerFrequency) : 1 : 1);
                        // Sensitivity defaults to 3 and speed to 1 when their text is empty. Auto
                        // sensitivity is first reset to false.
                        PrefsUtil.putInt(MainActivity.this, "MonitorSensitivity", LogUtils.isNotEmpty(toneUp) ? Integer.parseInt(toneUp) : 3);
                        PrefsUtil.putInt(MainActivity.this, "MonitorSpeed", LogUtils.isNotEmpty(chartSpeed) ? Integer.parseInt(chartSpeed) : 1);
                        PrefsUtil.putBoolean(MainActivity.this, "MonitorAutoSensitivity", false);
                        // A toneUp equal to the size of FilterOptions.gainLabels, one past its
                        // last index, means automatic. In that case the flag is set and the stored
                        // sensitivity becomes the index of "X1". With eight labels, toneUp "8"
                        // selects automatic.
                        if (LogUtils.isNotEmpty(toneUp) && Integer.parseInt(toneUp) == FilterOptions.gainLabels.size()) {
                            PrefsUtil.putBoolean(MainActivity.this, "MonitorAutoSensitivity", true);
                            PrefsUtil.putInt(MainActivity.this, "MonitorSensitivity", FilterOptions.gainLabels.indexOf("X1"));
                        }
                        HomeFragment2 homeFragment = ((HomeFragment2) FragmentFactory.fragments.get(0));
                        if (homeFragment != null) {
                            homeFragment.refreshSensitivityAndSpeed();
                            homeFragment.initEcgViews();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Runs after the try in every case: a 200 code, another code, a parse failure from
                // parseInt caught as Exception, or missing fragments. So the algorithm always gets
                // the current prefs, followed by the home lead refresh.
                applyAlgorithmSettings();
                HomeFragment2 homeFragment = ((HomeFragment2) FragmentFactory.fragments.get(0));
                if (homeFragment != null) {
                    homeFragment.applyLeadsNumber();
                }
            }

            @Override
            public void reloadData() {
                fetchWaveformSettings();
            }

            @Override
            public void onFailure(NetworkError error) {
                TextUtil.log(new StringBuilder().append(tag).append(url).append(" onError: ErrorCode:")
                        .append(error.errorCode).append(" ErrorDetail:"), error.errorDetail);
                // On a network failure the algorithm is still configured from the stored prefs,
                // but the home fragment's lead refresh is not called.
                applyAlgorithmSettings();
            }

        });
    }

    /**
     * Builds the registration dialog only when none is on screen, so calls made while it shows do
     * nothing. Mode 0 hides the commit button and the view beside it, leaving only close and
     * cancel.
     */
    public final void showPatientDialog(int i) {
        if (infoDialog == null || !infoDialog.isShowing()) {
            infoDialog = new AlertDialog.Builder(this).create();
            View view = View.inflate(this, R.layout.monitor_dialog_information_register, null);
            pacingYesCheck = view.findViewById(R.id.tv_pacing_yes_check);
            pacingNoCheck = view.findViewById(R.id.tv_pacing_no_check);
            commitButton = view.findViewById(R.id.btn_commit);
            cancelButton = view.findViewById(R.id.btn_cancel);
            dialogTitleView = view.findViewById(R.id.tv_information_title);
            closeButton = view.findViewById(R.id.tv_btn_close);
            View intervalView = view.findViewById(R.id.interval_view);
            if (i==0) {
                intervalView.setVisibility(View.GONE);
                commitButton.setVisibility(View.GONE);
            }
            nameEdit = view.findViewById(R.id.et_name_patient);
            sexEdit = view.findViewById(R.id.et_sex_patient);
            ageEdit = view.findViewById(R.id.et_age_patient);
            addressEdit = view.findViewById(R.id.et_address_patient);
            remarkEdit = view.findViewById(R.id.et_remark_patient);
            dialogTitleView.setText(getString(R.string.add_patient));

            // Address input passes TextInputFilter, InputFilterDispatcher(10) and a 30-character
            // cap; the remark field below has the same chain with a 50-character cap.
            addressEdit.setFilters(new InputFilter[]{
                    new TextInputFilter(),
                    new InputFilterDispatcher(10),
                    new InputFilter.LengthFilter(30)
            });
            remarkEdit.setFilters(new InputFilter[]{
                    new TextInputFilter(),
                    new InputFilterDispatcher(10),
                    new InputFilter.LengthFilter(50)
            });
            // 设置预填项
            nameEdit.setText(GlobalState.patient.getName());
            // Prefill turns sex 1 and 2 into the male and female strings and anything else into
            // empty text, so sexToCode reads them back to the same codes.
            sexEdit.setText(GlobalState.patient.getSex() == 1
                    ? getString(R.string.sex_male)
                    : GlobalState.patient.getSex() == 2
                    ? getString(R.string.sex_female) : "");
            // The ternary yields either the Integer age or "", so an age of -1 shows an empty
            // field.
            ageEdit.setText(String.valueOf(GlobalState.patient.getAge() != -1 ? GlobalState.patient.getAge() : ""));
            if ("1".equals(GlobalState.patient.getPace())) {
                pacingYesCheck.setChecked(true);
            } else {
                pacingNoCheck.setChecked(true);
            }
            addressEdit.setText(GlobalState.patient.getAddress());
            remarkEdit.setText(GlobalState.patient.getRemark());
            // pace is reset from the patient each time a dialog is built, falling back to "0" when
            // empty, so an earlier radio choice that was never committed is dropped.
            pace = LogUtils.isNotEmpty(GlobalState.patient.getPace()) ? GlobalState.patient.getPace() : "0";

            infoDialog.setView(view);
            infoDialog.setCancelable(false);
            infoDialog.show();
            // Width is set to 95% of the display width once the dialog is shown, centered. Because
            // setCancelable(false) is set above, only the close and cancel buttons remove the
            // dialog.
            if (infoDialog != null) {
                Window dialogWindow = infoDialog.getWindow();
                Display d = dialogWindow.getWindowManager().getDefaultDisplay();
                WindowManager.LayoutParams p = dialogWindow.getAttributes();
                p.width = (int) (d.getWidth() * 0.95);
                p.gravity = Gravity.CENTER;
                dialogWindow.setAttributes(p);
            }
            pacingYesCheck.setOnClickListener(new LogClickListener(this, "是") {
                @Override
                public void onClick(View v) {
                    super.onClick(v);
                    pace = "1";
                }
            });
            pacingNoCheck.setOnClickListener(new LogClickListener(this, "否") {
                @Override
                public void onClick(View v) {
                    super.onClick(v);
                    pace = "0";
                }
            });
            closeButton.setOnClickListener(new LogClickListener(this, "关闭") {
                @Override
                public void onClick(View v) {
                    super.onClick(v);
                    infoDialog.cancel();
                }
            });
            // Checks the input, builds the device frame, and then either writes the frame to the
            // connected device or shows the failure dialog. Nothing goes to the server here; that
            // happens when SyncOk arrives.
            commitButton.setOnClickListener(new LogClickListener(this, "确认") {
                @Override
                public void onClick(View v) {
                    super.onClick(v);
                    patientName = nameEdit.getText().toString();
                    patientSex = TextUtil.getText(sexEdit);
                    patientAge = TextUtil.getText(ageEdit);
                    patientAddress = TextUtil.getText(addressEdit);
                    patientRemark = TextUtil.getText(remarkEdit);
                    // A non-empty name may hold only CJK ideographs in U+4E00 to U+9FA5 and Latin
                    // letters, at most 100 of them; an empty name passes.
                    String regex = "^[\\u4E00-\\u9FA5a-zA-Z]{0,100}$";
                    if (patientName.length() > 0) {
                        if (!Pattern.compile(regex).matcher(patientName).matches()) {
                            ToastUtils.showToast(MainActivity.this, getString(R.string.name_input_limit));
                            return;
                        }
                    }
                    // Sex must be empty or one of the four strings sexToCode recognizes.
                    if (patientSex != null
                            && !patientSex.equals("")
                            && !patientSex.equals(getString(R.string.sex_male))
                            && !patientSex.equals(getString(R.string.sex_female))
                            && !patientSex.equals(getString(R.string.sex_small_male))
                            && !patientSex.equals(getString(R.string.sex_small_female))) {
                        ToastUtils.showToast(MainActivity.this, getString(R.string.monitor_pls_input_correct_sex));
                        return;
                    }
                    // A non-empty age must lie in 1 to 150.
                    if (!TextUtils.isEmpty(patientAge)) {
                        if (Integer.parseInt(patientAge) < 1 || Integer.parseInt(patientAge) > 150) {
                            ToastUtils.showToast(MainActivity.this, getString(R.string.monitor_pls_input_correct_age));
                            return;
                        }
                    }

                    // w is assembled as a + "ffff" + h + c, each part two hex digits. a comes from
                    // the sample rate, h from pace, and c from collection time together with
                    // GlobalState.spo2Enabled. For 500Hz, pace "1", 48h and spo2 off, w is
                    // "01ffff0150".
                    String a = "00", c = "00", h = "00", w = "00";
                    h = "0".equals(pace) ? "00" : "01"; // 是否校验起搏
                    // 采集时长
                    String collectionTime = GlobalState.patient.getCollectionTime();
                    if (LogUtils.isNotEmpty(collectionTime)) {
                        // The c code depends on both the duration and spo2Enabled. Unknown
                        // duration strings fall into the "0" branch, which gives 03 or D7.
                        switch (collectionTime) {
                            case "24h":
                                if (GlobalState.spo2Enabled) {
                                    c = "00";
                                } else {
                                    c = "38";
                                }
                                break;
                            case "48h":
                                if (GlobalState.spo2Enabled) {
                                    c = "01";
                                } else {
                                    c = "50";
                                }
                                break;
                            case "72h":
                                if (GlobalState.spo2Enabled) {
                                    c = "02";
                                } else {
                                    c = "68";
                                }
                                break;
                            case "0":
                            default:
                                if (GlobalState.spo2Enabled) {
                                    c = "03";
                                } else {
                                    c = "D7";
                                }
                                break;
                        }
                    } else {
                        // An empty collection time is stored as "0" but gives c = "00", not the
                        // codes of the "0" branch above.
                        GlobalState.patient.collectionTime = "0";
                        c = "00";
                    }
                    // 记录采集频率
                    if (LogUtils.isNotEmpty(GlobalState.patient.getSampleRate())) {
                        switch (GlobalState.patient.getSampleRate()) {
                            case "1000Hz":
                                a = "02";
                                break;
                            case "500Hz":
                                a = "01";
                                break;
                            case "250Hz":
                            default:
                                a = "00";
                                break;
                        }
                    } else {
                        // An empty sample rate is stored as 250Hz, and a stays "00", the same code
                        // 250Hz gets.
                        GlobalState.patient.sampleRate = "250Hz";
                    }
                    w = a+"ffff"+h+c;

                    // Missing fields are set to "" first because string concatenation would
                    // otherwise write "null" into the frame; patientNo falls back to hisNo.
                    if (!LogUtils.isNotEmpty(GlobalState.patient.getPhone())) {
                        GlobalState.patient.phone = "";
                    }
                    if (!LogUtils.isNotEmpty(GlobalState.patient.getHisNo())) {
                        GlobalState.patient.hisNo = "";
                    }
                    if (!LogUtils.isNotEmpty(GlobalState.patient.getElectrodeNo())) {
                        GlobalState.patient.electrodeNo = "";
                    }
                    if (!LogUtils.isNotEmpty(GlobalState.patient.getSnNo())) {
                        GlobalState.patient.snNo = "";
                    }
                    if (!LogUtils.isNotEmpty(GlobalState.patient.getPatientNo())) {
                        GlobalState.patient.patientNo = GlobalState.patient.getHisNo();
                    }
                    // patientInfo is '#'-separated in this order: phone, name (or 未知), hisNo,
                    // electrodeNo, snNo, patientNo (or unknown), bed and department, with a
                    // trailing '#'.
                    String patientInfo = GlobalState.patient.getPhone() + "#" +
                            (LogUtils.isNotEmpty(patientName) ? patientName : "未知") + "#" +
                            GlobalState.patient.getHisNo() + "#" + GlobalState.patient.getElectrodeNo() + "#" + GlobalState.patient.getSnNo() + "#" +
                            (LogUtils.isNotEmpty(GlobalState.patient.getPatientNo()) ? GlobalState.patient.getPatientNo() : "unknown") + "#" +
                            GlobalState.patient.getBedNo() + "#" + GlobalState.patient.getDepartment() + "#";
                    // layoutPattern holds the sex code and age between '#' marks, so a male aged
                    // 45 gives "#1#45###3####". channelPattern is "#" + address + "#" + remark.
                    // Both are kept in GlobalState; only patientInfo goes into the frame.
                    String layoutPattern = "#" + (sexToCode(patientSex) == 0 ? "" : sexToCode(patientSex)) + "#" + (LogUtils.isNotEmpty(patientAge) ? Integer.parseInt(patientAge) : "") + "###3####";
                    String channelPattern = "#" + patientAddress + "#" + patientRemark;
                    GlobalState.layoutPattern = layoutPattern;
                    GlobalState.channelPattern = channelPattern;
                    StringBuilder builder = new StringBuilder();
                    TextUtil.appendAll(builder, tag, "患者端点击头像进行信息登记,[patientContent]:", patientInfo,
                            ",[patientContent2]:");
                    j_2.o0(builder.append(layoutPattern).append(",[patientContent3]:").append(channelPattern).toString());
                    // getBytes() uses the platform default charset, which is UTF-8 on Android, so
                    // each CJK character adds three bytes, or six hex digits.
                    String patientInfoHex = HexUtil.formatHexString(patientInfo.getBytes(), false);
                    BleDevice bleDevice = MacUtil.getConnectedDevice(MainActivity.this, false);
                    String firmwareVersion = PrefsUtil.getString2(MainActivity.this, "MonitorFirmwareVersion" + GlobalState.serialNumber, "");
                    // The boolean from j_2.B, given the stored firmware version, a fixed version
                    // string and the model, selects between the two six-byte header values.
                    boolean notFirmwareMatch = j_2.B(firmwareVersion, "V02R01P54B01", GlobalState.deviceModel);
                    // strLength is the byte count of header + w + patientInfoHex, written as two
                    // hex digits. For a 20-byte patientInfo that is 12 + 10 + 40 = 62 digits, 31
                    // bytes, "1f". The frame is "ff99", then that count, the body, and
                    // LogUtils.checksum over count and body; "ff99" is left out of the checksum.
                    String datagramLength = notFirmwareMatch ? "270300000000" : "270000000000";
                    // determine length to add at the head
                    String strLength = String.format("%02x", (datagramLength + w + patientInfoHex).length() / 2);
                    // wrap
                    deviceAddress = "ff99" + strLength + datagramLength + w + patientInfoHex + LogUtils.checksum(strLength + datagramLength + w + patientInfoHex);

                    GlobalState.printSpeedIndex = 0;
                    // Writing needs a connected BLE device and demoMode off. Otherwise the dialog
                    // closes and the failure dialog appears right away.
                    if (bleDevice != null && !GlobalState.demoMode) {
                        // The SyncOk receiver uploads the committed fields only while
                        // tempUnitIndex is 1, and this line sets it just before the write.
                        GlobalState.tempUnitIndex = 1;
                        // 同步设备信息
                        writeData(bleDevice, HexUtil.hexStringToBytes(deviceAddress));
                    } else {
                        if (infoDialog != null && infoDialog.isShowing()) {
                            infoDialog.dismiss();
                        }
                        showSyncFailDialog();
                    }
                }
            });
            cancelButton.setOnClickListener(new LogClickListener(this, "取消") {
                @Override
                public void onClick(View v) {
                    super.onClick(v);
                    infoDialog.cancel();
                }
            });
        }
    }

    /**
     * Shows one non-cancelable failure dialog at 95% of the display width; its confirm button only
     * dismisses it.
     */
    public final void showSyncFailDialog() {
        if (syncFailDialog == null || !syncFailDialog.isShowing()) {
            syncFailDialog = new AlertDialog.Builder(this).create();
            View view = View.inflate(this, R.layout.monitor_dialog_syn_fail, null);
            syncFailDialog.setView(view);
            syncFailDialog.setCancelable(false);
            syncFailDialog.show();

            if (syncFailDialog != null) {
                Window dialogWindow = syncFailDialog.getWindow();
                Display d = dialogWindow.getWindowManager().getDefaultDisplay();
                WindowManager.LayoutParams p = dialogWindow.getAttributes();
                p.width = (int) (d.getWidth() * 0.95);
                p.gravity = Gravity.CENTER;
                dialogWindow.setAttributes(p);
            }
            TextView syncCommitButton = view.findViewById(R.id.btn_commit);
            syncCommitButton.setOnClickListener(new LogClickListener(this, "确定") {
                @Override
                public void onClick(View v) {
                    super.onClick(v);
                    syncFailDialog.dismiss();
                }
            });
        }
    }

    /**
     * Every interceptor sees each event before normal dispatch. Their boolean results are ignored,
     * so none of them can consume an event.
     */
    @Override
    public final boolean dispatchTouchEvent(MotionEvent ev) {
        // 点击接口，用于拦截Touch事件并做出效应
        for (TouchInterceptor t : touchInterceptors) {
            t.intercept(ev);
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Dispatches by request code, and for most codes also by result code and
     * GlobalState.waveSpeedIndex; any other combination does nothing beyond the superclass call.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 1008 only logs, and only when waveSpeedIndex is 2.
        if (requestCode == 1008 && GlobalState.waveSpeedIndex == 2) {
            j_2.N(tag + "个人信息区设置完成");
        } else if (requestCode == 1010 && resultCode == Activity.RESULT_OK && data != null) {
            // The recorder's MAC read from its QR code (QRCodeScanActivity's SCAN_RESULT) is connected.
            connectBleDevice(data.getStringExtra("SCAN_RESULT"), ToastUtils.showLoadingDialog(this, getString(R.string.connecting)));
        } else if (requestCode == 1009 && resultCode == 100 && GlobalState.waveSpeedIndex == 1) {
            j_2.N(tag + "导联选择设置完成");
            // Lead selection (request 1009, result 100, waveSpeedIndex 1) passes the LeadSelected
            // boolean array to the home fragment.
            if (data != null) {
                HomeFragment2 homeFragment = ((HomeFragment2) FragmentFactory.fragments.get(0));
                if (homeFragment != null) {
                    homeFragment.setLeadVisibility(data.getBooleanArrayExtra("LeadSelected"));
                }
            }
        } else if (requestCode == 1014 && resultCode == Activity.RESULT_OK) {
            HomeFragment2 homeFragment = ((HomeFragment2) FragmentFactory.fragments.get(0));
            if (data != null && homeFragment != null) {
                Uri treeUri = data.getData();
                if (treeUri == null) {
                    ToastUtils.showLongToast(homeFragment.getContext(), homeFragment.getString(R.string.otg_check_fail));
                } else {
                    // Reading a picked USB tree starts only when startUploadFlag shows no upload
                    // in progress; otherwise the result is ignored.
                    OTGUtil otgUtil = homeFragment.otgUtil;
                    if (!otgUtil.startUploadFlag.get()) {
                        boolean rootDir = false;
                        StorageManager storageManager = (StorageManager) otgUtil.storagePathResolver.context.getSystemService(Context.STORAGE_SERVICE);
                        String uuid = null;
                        // The loop keeps the UUID of the last removable volume listed. The pick
                        // counts as a volume root only when the tree path ends with that UUID plus
                        // ':'. For example, a path ending in "1234-ABCD:" matches UUID
                        // "1234-ABCD".
                        for (StorageVolume volume : storageManager.getStorageVolumes()) {
                            if (volume.isRemovable()) uuid = volume.getUuid();
                        }
                        if (LogUtils.isNotEmpty(uuid)) {
                            rootDir = treeUri.getPath().endsWith(uuid + ":");
                        }
                        // A pick that is not a root, or the absence of any removable volume, posts
                        // an error toast on the UI thread instead of scanning.
                        if (!rootDir) {
                            otgUtil.appCompatActivity.runOnUiThread(new ErrorToastTask(otgUtil, 0));
                        } else {
                            // Upload state is reset before the scan. Top-level folders are
                            // collected first, and then each pending document folder is scanned in
                            // turn.
                            otgUtil.resetUploadState();
                            Uri parentDocUri = DocumentsContract.buildDocumentUriUsingTree(
                                    treeUri,
                                    DocumentsContract.getTreeDocumentId(treeUri)
                            );
                            DocumentFile scanner = DocumentFile.fromTreeUri(otgUtil.context, parentDocUri);
                            try {
                                otgUtil.collectDocumentFolders(scanner.listFiles());
                                j_2.o0("[UsbUtil.java] targetFolderName: " + otgUtil.folderNames);
                                for (DocumentFile fileEntry : (ArrayList<DocumentFile>) otgUtil.pendingDocuments) {
                                    otgUtil.scanDocumentFolder(fileEntry);
                                }
                            } catch (Exception e) {
                                // Any failure while listing or scanning clears startUploadFlag and
                                // reports (0, -1) through notifyUploadResult.
                                e.printStackTrace();
                                j_2.o0("[UsbUtil.java] 设备读取失败： " + e.getMessage());
                                otgUtil.startUploadFlag.set(false);
                                otgUtil.notifyUploadResult(0, -1);
                            }
                        }
                    }
                }
            }
        } else if (requestCode == 1015 && resultCode == 10001 && GlobalState.waveSpeedIndex == 1) {
            // 心电详情返回，刷新患者列表
            PatientListFragment patientListFragment = ((PatientListFragment) FragmentFactory.fragments.get(1));
            // Returning from an ECG detail (request 1015, result 10001) reloads the list from page
            // 1; specificDate is taken from the list's last update date.
            if (patientListFragment != null) {
                patientListFragment.adapterCreated = true;
                patientListFragment.specificDate = LogUtils.formatDate(patientListFragment.lastUpdateDate);
                patientListFragment.pageNum = 1;
                patientListFragment.loadPatients(String.valueOf(patientListFragment.pageNum), String.valueOf(patientListFragment.pageSize));
            }
        }
    }

    /**
     * super is not called, so Back never finishes this activity. A home-screen intent sends the
     * app to the background instead.
     */
    @Override
    public final void onBackPressed() {
        // 拦截返回键，回到桌面
        j_2.N(tag + "接管系统返回按钮，跳转到桌面");
        final Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        startActivity(intent);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 删除当天之前的临时日志
        Iterator<?> iterator = FileExporter.listFilesRecursive(MonitorPaths.monitorDir + "Temp-CertainLog/").iterator();
        // A log is deleted when its name, with the prefix and ".lo" removed, sorts
        // lexicographically before today's yyyyMMdd. A name stamped with any time today starts
        // with today's date and is longer, so it sorts after and is kept.
        while (iterator.hasNext()) {
            File file = (File) iterator.next();
            String name = file.getName();
            if (name.contains("temp-certainLog-") && name.replace("temp-certainLog-", "").replace(".lo", "")
                    .compareTo(new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA).format(new Date()).substring(0, 8)) < 0) {
                file.delete();
            }
        }
        ThreadPoolManager.SingletonHolder.INSTANCE.execute(new LogoutRunnable(11));

        setContentView(R.layout.monitor_activity_main);
        StatusBarUtils2.tintStatusBar(this, getResources().getColor(R.color.white));

        PrefsUtil.putInt(BaseApplication.instance, "spKeyRecordPlugin", 1);

        // Obtain the NFC adapter and determine if it exists
        nfcAdapter = NfcAdapter.getDefaultAdapter(this);
        // getDefaultAdapter returns null on devices without NFC, and GlobalState.alarmEnabled is
        // then turned off.
        if (nfcAdapter == null) {
            GlobalState.alarmEnabled = false;
        }

        ActivityViews.setupTitleBar(MainActivity.this,
                getResources().getString(R.string.home), false, 3);

        tabLayout = findViewById(R.id.tab_bottom);
        viewPager = findViewById(R.id.vp_content);
        // Swiping between pages is disabled, so pages change only through the tabs.
        viewPager.setNoScroll(true);

        otherButton = findViewById(R.id.tv_other);
        anotherButton = findViewById(R.id.tv_another);

        MonitorTabAdapter mAdapter = new MonitorTabAdapter(MainActivity.this, getSupportFragmentManager());
        viewPager.setAdapter(mAdapter);
        tabLayout.setupWithViewPager(viewPager);
        // Each tab gets a custom view with a title from the adapter's titles. The icon comes from
        // iconIds when waveSpeedIndex is 1 and from tabIcons when it is 2; any other value leaves
        // it unset. The view's R.id.tv_tab is what the language handler relabels later.
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab != null) {
                String roleName = TextUtil.roleName(GlobalState.waveSpeedIndex);
                String[] strings = mAdapter.titles;
                j_2.N("BottomTabAdapter.java getTabView - role: " + roleName + ", title: " + strings[i] + ", position: " + i);
                View v = LayoutInflater.from(mAdapter.activity).inflate(R.layout.monitor_tab_content, null);
                TextView tv = v.findViewById(R.id.tv_tab);
                tv.setText(strings[i]);
                ImageView icon = v.findViewById(R.id.iv_tab);
                if (GlobalState.waveSpeedIndex == 1) {
                    icon.setImageResource(mAdapter.iconIds[i]);
                } else if (GlobalState.waveSpeedIndex == 2) {
                    icon.setImageResource(mAdapter.tabIcons[i]);
                }
                tab.setCustomView(v);
            }
        }
        // viewpager中的fragment页面切换事件处理类
        viewPager.addOnPageChangeListener(new MainPageChangeListener(this));

        TrueTimeUtil.initTrueTime();

        // Value 2 configures the algorithm at once from prefs and then refreshes user info and app
        // settings from the server. Any other value leaves configuration to fetchWaveformSettings,
        // which calls applyAlgorithmSettings on a response or on failure.
        if (GlobalState.waveSpeedIndex == 2) {
            // 重置并设置算法参数
            applyAlgorithmSettings();
            // 获取最新的用户信息更新UI
            this.fetchUserInfo(GlobalState.patient.getFirstLogin());
            this.fetchAppSettings();
        } else {
            this.fetchWaveformSettings();
        }

        j_2.N(tag + "registerSyncOkReceiver");
        receiver = new MainActivityReceiver();
        IntentFilter intentFilter = new IntentFilter();
        // SyncOk and SyncFail are registered only when waveSpeedIndex is 2; the language action is
        // registered in every case. onDestroy unregisters the same receiver.
        if (GlobalState.waveSpeedIndex == 2) {
            intentFilter.addAction("SyncFail");
            intentFilter.addAction("SyncOk");
        }
        intentFilter.addAction("ChangeLanguageSuccess");
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver, intentFilter);

        Map<String, Integer> otherPermissions = new HashMap<>();
        otherPermissions.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, com.st.app.common.R.string.common_read_write_permission);
        otherPermissions.put(Manifest.permission.READ_EXTERNAL_STORAGE, com.st.app.common.R.string.common_read_write_permission);
        otherPermissions.put(Manifest.permission.CAMERA, com.st.app.common.R.string.common_camera);
        otherPermissions.put(Manifest.permission.ACCESS_FINE_LOCATION, com.st.app.common.R.string.common_location);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            otherPermissions.put(Manifest.permission.BLUETOOTH_SCAN, com.st.app.common.R.string.common_connect_nearby_devices);
            otherPermissions.put(Manifest.permission.BLUETOOTH_CONNECT, com.st.app.common.R.string.common_connect_nearby_devices);
        }

        // 指定机型固件上不启动守护服务
        if (!"BLK-AL80".equals(Build.MODEL) || !"HUAWEI".equals(Build.BRAND) || !Build.DISPLAY.contains("4.2.0.160(C00E155R4P4)")) {
            // 初始化守护服务
            DaemonService.setAction(MainActivity.class);
            startService(new Intent(BaseApplication.instance, DaemonService.class));
        }

        // 上报用户手机信息
        postUserMobile(PrefsUtil.getString2(BaseApplication.instance, "MonitorUsername", ""),
                Build.MODEL, PrefsUtil.getString2(BaseApplication.instance, "spKeyAppLogSelectId", ""));
        j_2.o0(tag + "H200域名" + ServerConfig.monitorApiUrl);

        String buildInfo;
        // If the build info is not valid JSON, a warning is logged and "{}" is used instead.
        try {
            buildInfo = new JSONObject(DeviceInfo.getBuildInfo()).toString();
        } catch (Exception e) {
            Log.w("DeviceInfo", "获取设备信息失败", e);
            buildInfo = "{}";
        }
        j_2.o0(tag + "Android设备信息：" + buildInfo);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Unregisters the same receiver instance registered in onCreate.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode,
                                                 String[] permissions, int[] grantResults) {
        j_2.N(tag + " onRequestPermissionsResult: requestCode=" + requestCode + " permission=" + Arrays.toString(permissions) + " grantResult=" + Arrays.toString(grantResults));
        // Codes 3, 4 and 5 go to the home fragment when it exists. Any other code is passed to the
        // superclass with NO_OP_CODE in place of the original.
        switch (requestCode) {
            case 3:
            case 4:
            case 5:
                HomeFragment2 homeFragment = ((HomeFragment2) FragmentFactory.fragments.get(0));
                if (homeFragment != null) {
                    homeFragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
                }
                break;
            default:
                super.onRequestPermissionsResult(NO_OP_CODE, permissions, grantResults);
                break;
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        ActivityCollector.finishOthers(this);
        HomeFragment2 homeFragment = ((HomeFragment2) FragmentFactory.fragments.get(0));
        if (homeFragment != null) {
            // The old timer is cancelled and cleared before startRefreshTimer, so a resume does
            // not leave the previous timer running alongside the new one.
            if (homeFragment.refreshTimer != null) {
                homeFragment.refreshTimer.cancel();
            }
            homeFragment.refreshTimer = null;
            homeFragment.startRefreshTimer();
        }
        if (GlobalState.waveSpeedIndex == 2) {
            j_2.N(tag + "进入前台，准备通知底软");
        } else if (GlobalState.waveSpeedIndex == 1) {
            updateBottomButtons();
        }
    }

    @Override
    public final void onStop() {
        super.onStop();
        // When waveSpeedIndex is 2 and a device is connected, a fixed frame is sent: "ff99" + body
        // + checksum of the body. The body's first byte, 05, counts the five bytes after it, the
        // same length rule the commit handler uses.
        if (GlobalState.waveSpeedIndex == 2) {
            j_2.N(tag + "切换到后台，准备通知底软");
            BleDevice bleDevice = MacUtil.getConnectedDevice(this, false);
            if (bleDevice != null) {
                // 通知设备已切换到后台
                String lengthDevice = LogUtils.checksum("052202000000");
                String dataSend = "ff99" + "052202000000" + lengthDevice;
                writeData(bleDevice, HexUtil.hexStringToBytes(dataSend));
            }
        }

        // refreshGattCache runs on every stop, whatever waveSpeedIndex is and whether or not a
        // device is connected.
        refreshGattCache();
    }

    /**
     * Handles the three local actions registered in onCreate. As an inner class it reaches the
     * activity's dialogs, viewPager and tabLayout directly.
     */
    public class MainActivityReceiver extends BroadcastReceiver {

        @Override
        public final void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action == null) {
                return;
            }
            switch (action) {
                case "SyncOk":
                    // The commit handler sets tempUnitIndex to 1 before writing; when it is 1, the
                    // committed patient fields are uploaded with sync "1".
                    if (GlobalState.tempUnitIndex == 1) {
                        // 提交至服务器
                        uploadPatient(MainActivity.this, "1");
                    }
                    break;
                case "SyncFail":
                    // 同步失败弹窗
                    if (infoDialog != null && infoDialog.isShowing()) {
                        // The registration dialog is closed first so the failure dialog is not
                        // stacked over it.
                        infoDialog.dismiss();
                    }
                    showSyncFailDialog();
                    break;
                case "ChangeLanguageSuccess":
                    // A non-cancelable loading dialog with the monitor_now_setting text is shown
                    // and dismissed after 2100 ms. The Handler uses this thread's looper, which is
                    // the main thread because LocalBroadcastManager delivers there.
                    final String nowSettingText = getString(R.string.monitor_now_setting);
                    View dialogView = View.inflate(MainActivity.this, com.st.app.common.R.layout.dialog_bar_loading, null);
                    TextView textView1 = dialogView.findViewById(com.st.app.common.R.id.tv_msg1);
                    textView1.setText(nowSettingText);
                    AlertDialog alertDialog = new AlertDialog.Builder(MainActivity.this)
                            .setView(dialogView).setCancelable(false).show();
                    new Handler().postDelayed(alertDialog::dismiss, 2100);
                    // Returns to the first page and then relabels each tab from the resource
                    // arrays, which now resolve in the new language; the custom views are the ones
                    // built in onCreate.
                    viewPager.setCurrentItem(0);
                    for (int i = 0; i < tabLayout.getTabCount(); i++) {
                        TabLayout.Tab tab = tabLayout.getTabAt(i);
                        if (tab != null) {
                            View v = tab.getCustomView();
                            TextView tv = v.findViewById(R.id.tv_tab);
                            if (GlobalState.waveSpeedIndex == 1) {
                                tv.setText(getResources().getStringArray(R.array.monitor_tab_title_doctor)[i]);
                            } else if (GlobalState.waveSpeedIndex == 2) {
                                tv.setText(getResources().getStringArray(R.array.monitor_tab_title_patient)[i]);
                            }
                        }
                    }
            }
        }
    }

    // 点击接口定义
    public interface TouchInterceptor {
        /**
         * Called by dispatchTouchEvent for each registered interceptor; the returned value is not
         * used there.
         */
        boolean intercept(MotionEvent ev);
    }

}
