/*
 * Packages one of many deferred actions as a Runnable. The constructor captures an integer kind
 * and two objects, and run() switches on kind, casts both objects to the types that branch
 * expects, and performs that action. The branches cover font delivery, fragment strict-mode
 * violations, lifecycle dispatch, login and phone-change failures, BLE reconnect and sync
 * commands, and device setting responses. Each kind must be created with matching object types,
 * because a mismatch shows up only as a ClassCastException when run() executes.
 */
package app.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.activity.j_2;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.DispatchQueue;
import androidx.window.layout.WindowLayoutInfo;
import androidx.window.layout.s_2;

import cn.jzvd.JZMediaSystem;

import com.clj.fastble.data.BleDevice;
import com.clj.fastble.utils.HexUtil;
import com.king.zxing.CaptureHelper;
import com.necer.calendar.NCalendar;
import com.st.app.appfactory.ui.LoginActivity;
import com.st.app.common.base.BaseApplication;
import com.brivibex.bp.db.Search;
import com.brivibex.bp.util.BpToastUtils;
import com.brivibex.monitor.R;
import com.brivibex.monitor.ui.AddPatientActivity;
import com.brivibex.monitor.ui.BaseBleActivity;
import com.brivibex.monitor.ui.BleListActivity;
import com.brivibex.monitor.ui.ChangePhoneActivity;
import com.brivibex.monitor.ui.UserInfoCallback;
import com.brivibex.monitor.ui.HomeFragment2;
import com.brivibex.monitor.ui.MainActivity;
import com.brivibex.monitor.ui.NfcReadActivity;
import com.brivibex.monitor.ui.SettingActivity;
import com.brivibex.monitor.util.NotifyUtil;

import app.listener.LoginRequestCallback;
import app.listener.LoginVerifyCallback;

import app.covid.callback.HistoryFragment;

import java.util.LinkedList;
import java.util.List;

import app.strictmode.StrictModePolicy;
import app.strictmode.StrictModeViolation;

import app.common.DialogDismissTask;
import app.common.LogUtils;
import app.common.PrefsUtil;
import app.common.ToastUtils;
import app.notify.CommonNotificationUtils;
import ble.MacUtil;

import org.json.JSONException;
import org.json.JSONObject;

import app.ui.listener.ChangePhoneCallback;
import app.ui.listener.ChangePhoneRequestCallback;
import app.ui.listener.ChangePhoneResponseListener;
import app.ui.listener.LogoutCallback;
import app.ui.listener.LogoutResponseCallback2;
import app.ui.listener.FragmentFactory;

import error.codes.ErrorCode;

import app.config.GlobalState;

import app.search.SearchRepository;

import org.joda.time.LocalDate;

// Deferred action; the kind selects which one runs with the two captured objects.
public final class ActionRunnable implements Runnable {
    /**
     * Selects the branch in run(). Values 0 and 2 through 22 have their own cases, and every other
     * value, including 1, falls to the NotifyUtil branch.
     */
    public final int kind;
    /**
     * First captured object. Its required type depends on kind, such as a FontLoader.FontCallback
     * for 0 or a SettingActivity.EcgResponseReceiver for 22, and run() casts it without checking.
     */
    public final Object first;
    /**
     * Second captured object, cast per kind like first. Kind 9 reads it as the toast text, and the
     * default branch ignores it.
     */
    public final Object second;

    /**
     * Stores the arguments unchanged. No type check happens until run() casts them, so a
     * mismatched pair fails only when the runnable executes.
     */
    public ActionRunnable(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        Object second = this.second;
        Object first = this.first;
        // Holds "0". It is written for an unlimited or missing collection time in setting type 1
        // of kind 22, and as the pace flag when the pace row is hidden. Only the collection-time
        // branch ever reassigns it.
        String value = "0";
        switch (kind) {
            // Delivers a successfully loaded Typeface to the waiting callback.
            case 0:
                FontLoader.FontCallback fontCallback = (FontLoader.FontCallback) first;
                Typeface typeface = (Typeface) second;
                fontCallback.onTypefaceLoaded(typeface);
                return;
            case 2:
                String fragmentName = (String) first;
                StrictModeViolation strictModeViolation = (StrictModeViolation) second;
                StrictModePolicy.PolicyConfig policyConfig = StrictModePolicy.defaultPolicy;
                // Logs the violation with the fragment name under the FragmentStrictMode tag, then
                // rethrows it, so run() ends with that exception on whatever thread executes it.
                Log.e("FragmentStrictMode", "Policy violation with PENALTY_DEATH in " + fragmentName, strictModeViolation);
                throw strictModeViolation;
            case 3:
                DispatchQueue dispatchQueue = (DispatchQueue) first;
                Runnable runnable = (Runnable) second;
                // The queue's dispatched lambda: enqueue(runnable) is private in lifecycle-common.
                try {
                    java.lang.reflect.Method enqueue = DispatchQueue.class.getDeclaredMethod("enqueue", Runnable.class);
                    enqueue.setAccessible(true);
                    enqueue.invoke(dispatchQueue, runnable);
                } catch (ReflectiveOperationException e) {
                    // Any reflection failure, such as the method being absent or the invoked call
                    // throwing, is rethrown unchecked with its cause kept.
                    throw new IllegalStateException(e);
                }
                return;
            case 4:
                s_2.b_2 layoutCallback = (s_2.b_2) first;
                WindowLayoutInfo newLayoutInfo = (WindowLayoutInfo) second;
                layoutCallback.c.accept(newLayoutInfo);
                return;
            case 5:
                JZMediaSystem.c((MediaPlayer) first, (HandlerThread) second);
                return;
            case 6:
                CaptureHelper.b((CaptureHelper) first, (String) second);
                return;
            case 7:
                NCalendar nCalendar = (NCalendar) first;
                LocalDate selectedDate = (LocalDate) second;
                nCalendar.b.setY(nCalendar.p(selectedDate));
                return;
            case 8:
                // Handles a login verification failure. getClass() throws on a null callback
                // before any UI changes; then the activity's loading indicator is hidden and the
                // message in second is toasted as is.
                LoginVerifyCallback loginVerifyCallback = (LoginVerifyCallback) first;
                String verifyMessage = (String) second;
                loginVerifyCallback.getClass();
                int verifyCode = LoginActivity.DEFAULT_FLAG;
                loginVerifyCallback.activity.hideLoading();
                BpToastUtils.showToast(verifyMessage);
                return;
            case 9:
                LoginRequestCallback loginRequestCallback = (LoginRequestCallback) first;
                loginRequestCallback.getClass();
                int loginCode = LoginActivity.DEFAULT_FLAG;
                LoginActivity loginActivity = loginRequestCallback.activity;
                loginActivity.hideLoading();
                BpToastUtils.showToast((String) second);
                // Unlike kind 8, this branch also clears isLoginRequested after the failure toast.
                loginActivity.isLoginRequested = false;
                return;
            case 10:
                SearchRepository searchRepository = (SearchRepository) first;
                Search[] searches = (Search[]) second;
                // Hands the whole Search array to the repository's DAO in a single insert call.
                searchRepository.dao.insert(searches);
                return;
            case 11:
                HistoryFragment.HistoryLoadTask historyLoadTask = (HistoryFragment.HistoryLoadTask) first;
                String[] strings = (String[]) second;
                int historyIndex = HistoryFragment.HistoryLoadTask.DEFAULT_INDEX;
                historyLoadTask.getClass();
                // Only a third element equal to "0" shows the dialog; any other value does
                // nothing. The array needs at least three elements, or this throws.
                if (strings[2].equals("0")) {
                    Fragment fragment = historyLoadTask.owner;
                    Activity activity = fragment.getActivity();
                    String processingText = fragment.getString(com.brivibex.covid.R.string.processing);
                    ToastUtils.cancelToast();
                    AlertDialog loadingDialog = new AlertDialog.Builder(activity).create();
                    // A fully transparent window background leaves the inflated loading layout as
                    // the only visible frame.
                    loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
                    View loadingView = View.inflate(activity, com.st.app.common.R.layout.lay_toast_bar_loading, null);
                    ((TextView) loadingView.findViewById(com.st.app.common.R.id.tv_msg1)).setText(processingText);
                    loadingDialog.setView(loadingView);
                    // Not cancelable, so a back press does not close it.
                    loadingDialog.setCancelable(false);
                    // A finishing activity skips the show, but the delayed task below is still
                    // posted either way.
                    if (!activity.isFinishing()) {
                        loadingDialog.show();
                    }
                    // new Handler() binds to the calling thread's Looper, so this branch must run
                    // on a Looper thread. The DialogDismissTask built with the dialog and 0 runs
                    // 2000 ms later.
                    new Handler().postDelayed(new DialogDismissTask(loadingDialog, 0), 2000L);
                    return;
                }
                return;
            case 12:
                BaseBleActivity baseBleActivity = (BaseBleActivity) first;
                HomeFragment2 homeFragment2 = (HomeFragment2) second;
                List<LinkedList<LinkedList<Integer>>> ecgDataQueue = BaseBleActivity.ecgDataQueue;
                baseBleActivity.getClass();
                // A null fragment means nothing is uploaded. Otherwise the activity's current
                // packet and error counts are passed with false as the third argument.
                if (homeFragment2 != null) {
                    homeFragment2.deviceSyncHelper.uploadFirmwareLog(baseBleActivity.packetCount, baseBleActivity.errorCount, false);
                    return;
                }
                return;
            case 13:
                BleListActivity bleListActivity = (BleListActivity) first;
                BleDevice bleDevice = (BleDevice) second;
                // 延迟后重连
                bleListActivity.connectToDevice(bleDevice);
                return;
            case 14:
                UserInfoCallback userInfoCallback = (UserInfoCallback) first;
                // Handles a request failure by cancelling the dialog passed in second, then
                // toasting connect_server_error on the callback's activity. Kinds 16, 17, 19 and
                // 20 do the same for their own callback types.
                Dialog dialog = (AlertDialog) second;
                dialog.cancel();
                ToastUtils.showToast(userInfoCallback.activity, userInfoCallback.activity.getString(R.string.connect_server_error));
                return;
            case 15:
                ChangePhoneCallback changePhoneCallback = (ChangePhoneCallback) first;
                JSONObject resp = (JSONObject) second;
                ChangePhoneActivity changePhoneActivity = changePhoneCallback.activity;
                String sendMessage = null;
                try {
                    // Maps the response code to a single toast. Success also starts the activity's
                    // countdown when one exists, SEND_SMS_MORETHAN_TEN gets its own text, and any
                    // other code gets msg_send_fail.
                    if (resp.getInt("code") == ErrorCode.SUCCESS.getCode()) {
                        sendMessage = changePhoneActivity.getString(R.string.msg_send_suc);
                        CountDownTimer countDownTimer = changePhoneActivity.countDown;
                        if (countDownTimer != null) {
                            countDownTimer.start();
                        }
                    } else if (resp.getInt("code") == ErrorCode.SEND_SMS_MORETHAN_TEN.getCode()) {
                        sendMessage = changePhoneActivity.getString(R.string.common_send_sms_more_than_ten);
                    } else {
                        sendMessage = changePhoneActivity.getString(R.string.msg_send_fail);
                    }
                } catch (JSONException e) {
                    // A missing or non-integer "code" toasts connect_server_error here and leaves
                    // sendMessage null, so the check below shows no second toast.
                    e.printStackTrace();
                    ToastUtils.showToast(changePhoneActivity, changePhoneActivity.getString(R.string.connect_server_error));
                }
                if (!TextUtils.isEmpty(sendMessage)) {
                    ToastUtils.showToast(changePhoneActivity, sendMessage);
                    return;
                }
                return;
            case 16:
                ChangePhoneRequestCallback changePhoneRequestCallback = (ChangePhoneRequestCallback) first;
                Dialog requestDialog = (AlertDialog) second;
                int requestCode = ChangePhoneRequestCallback.DEFAULT_CODE;
                changePhoneRequestCallback.getClass();
                requestDialog.cancel();
                ToastUtils.showToast(changePhoneRequestCallback.changePhoneActivity, changePhoneRequestCallback.changePhoneActivity.getString(R.string.connect_server_error));
                return;
            case 17:
                ChangePhoneResponseListener changePhoneResponseListener = (ChangePhoneResponseListener) first;
                Dialog responseDialog = (AlertDialog) second;
                int responseCode = ChangePhoneResponseListener.defaultCode;
                changePhoneResponseListener.getClass();
                responseDialog.cancel();
                ToastUtils.showToast(changePhoneResponseListener.activity, changePhoneResponseListener.activity.getString(R.string.connect_server_error));
                return;
            case 18:
                HomeFragment2 homeFragment = (HomeFragment2) first;
                BleDevice device = (BleDevice) second;
                // syncRequired is cleared before the write, so further runs send this command only
                // after the flag is set true again.
                if (homeFragment.syncRequired) {
                    homeFragment.syncRequired = false;
                    // Hex of the fixed label's bytes in the platform default charset, with no
                    // separators because the flag is false.
                    String formatHexString = HexUtil.formatHexString("#未知####unknown##############".getBytes(), false);
                    String marker;
                    // The five-byte marker depends only on spo2Enabled.
                    if (GlobalState.spo2Enabled) {
                        marker = "00ffff0003";
                    } else {
                        marker = "ffffffffff";
                    }
                    // The length byte is the payload's hex length halved. For an N-byte label, the
                    // payload is 12 + 10 + 2N characters, which is 11 + N bytes; for example, N =
                    // 30 gives 41, formatted "29". The %02x field stays two digits only while this
                    // is under 256.
                    String format = String.format("%02x", Integer.valueOf(("270000000000" + marker + formatHexString).length() / 2));
                    // The frame is "ff99", the length, the payload, then a checksum computed over
                    // the length and payload only, so the "ff99" prefix is not checksummed.
                    String command = "ff99" + format + "270000000000" + marker + formatHexString
                            + LogUtils.checksum(format + "270000000000" + marker + formatHexString);
                    j_2.o0("[HomeFragment.java] 格式化成功之后同步的值:" + command);
                    // Set before writeData, which needs the fragment attached to a MainActivity. A
                    // null or other activity throws on the cast after this flag is already true.
                    GlobalState.saveOnExit = true;
                    ((MainActivity) homeFragment.getActivity()).writeData(device, HexUtil.hexStringToBytes(command));
                }
                // Runs whether or not the sync command was sent. waveSpeedIndex 1 opens
                // AddPatientActivity with FROM 1, the serial number derived from the device MAC,
                // and isFailRecognize set to 1 or 0 from nightModeOn.
                if (GlobalState.waveSpeedIndex == 1) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("FROM", 1);
                    bundle.putString("SN", MacUtil.toSerialNumber(device.getMac()));
                    bundle.putInt("isFailRecognize", GlobalState.nightModeOn ? 1 : 0);
                    homeFragment.launchActivityWithExtras(homeFragment.getActivity(), bundle, AddPatientActivity.class);
                    return;
                }
                return;
            case 19:
                LogoutCallback logoutCallback = (LogoutCallback) first;
                Dialog logoutDialog = (AlertDialog) second;
                int logoutCode = LogoutCallback.defaultCode;
                logoutCallback.getClass();
                logoutDialog.cancel();
                ToastUtils.showToast(logoutCallback.activity, logoutCallback.activity.getString(R.string.connect_server_error));
                return;
            case 20:
                LogoutResponseCallback2 logoutResponseCallback = (LogoutResponseCallback2) first;
                Dialog logoutResponseDialog = (AlertDialog) second;
                int logoutResponseCode = LogoutResponseCallback2.zeroCode;
                logoutResponseCallback.getClass();
                logoutResponseDialog.cancel();
                ToastUtils.showToast(logoutResponseCallback.activity, logoutResponseCallback.activity.getString(R.string.connect_server_error));
                return;
            case 21:
                NfcReadActivity nfcReadActivity = (NfcReadActivity) first;
                BleDevice nfcDevice = (BleDevice) second;
                int nfcCode = NfcReadActivity.defaultValue;
                nfcReadActivity.getClass();
                // Picks the device label for the toast: the advertised name, or the MAC-derived
                // serial number when hasText rejects the name. Hyphens become spaces, so "AB-12"
                // shows as "AB 12" followed by the connect_fail text.
                String deviceName = nfcDevice.getName();
                if (!LogUtils.hasText(deviceName)) {
                    deviceName = MacUtil.toSerialNumber(nfcDevice.getMac());
                }
                ToastUtils.showToast(BaseApplication.instance, String.format("%s %s",
                        deviceName.replace("-", " "), nfcReadActivity.getString(R.string.connect_fail)));
                return;
            case 22:
                SettingActivity.EcgResponseReceiver ecgResponseReceiver = (SettingActivity.EcgResponseReceiver) first;
                Intent intent = (Intent) second;
                int receiverCode = SettingActivity.EcgResponseReceiver.defaultCode;
                ecgResponseReceiver.getClass();
                // A null extra throws at the first startsWith. A too-short string simply fails the
                // checks, since startsWith with an offset past the end returns false.
                String stringExtra = intent.getStringExtra("msg");
                SettingActivity settingActivity = ecgResponseReceiver.owner;
                j_2.N(settingActivity.tag + "processResponse:" + stringExtra);
                // printSpeedIndex picks which setting this response confirms: 1 is collection
                // time, 2 is sample rate and 3 is pace. Any other value returns without action.
                int settingType = GlobalState.printSpeedIndex;
                if (settingType == 1) {
                    // Success needs "00" at character offsets 24 and 26, which covers characters
                    // 24 to 27. Any other response goes to F1() below.
                    if (stringExtra.startsWith("00", 24) && stringExtra.startsWith("00", 26)) {
                        ToastUtils.showToast(settingActivity, settingActivity.getString(R.string.setting_connection_time_success));
                        settingActivity.tvSettingTime.setText(settingActivity.pickResult);
                        // Entry 0 of FragmentFactory.fragments is cast to HomeFragment2. A null
                        // entry only skips the label update.
                        HomeFragment2 collectionFragment = (HomeFragment2) FragmentFactory.fragments.get(0);
                        if (collectionFragment != null) {
                            collectionFragment.setCollectionTimeText(settingActivity.pickResult);
                        }
                        // Stores "0" when the pick contains collection_time_unlimited. Otherwise
                        // it stores the pick with the monitor_hour text replaced by "h", so "24"
                        // followed by that text becomes "24h".
                        PrefsUtil.putString(settingActivity, "MonitorCollectionTime", settingActivity.pickResult.contains(settingActivity.getString(R.string.collection_time_unlimited)) ? value : settingActivity.pickResult.replace(settingActivity.getString(R.string.monitor_hour), "h"));
                        JSONObject json = new JSONObject();
                        try {
                            json.put("createdBy", GlobalState.serialNumber);
                            json.put("userId", GlobalState.patient.getId());
                            json.put("deviceId", GlobalState.patient.getDeviceId());
                            String collectTime = settingActivity.pickResult;
                            // The same mapping feeds collectTime, and a null pick also sends "0".
                            if (collectTime == null) {
                                json.put("collectTime", value);
                            } else {
                                if (!collectTime.contains(settingActivity.getString(R.string.collection_time_unlimited))) {
                                    value = settingActivity.pickResult.replace(settingActivity.getString(R.string.monitor_hour), "h");
                                }
                                json.put("collectTime", value);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // A JSONException above is only printed, so H1 receives whatever fields
                        // were put before it.
                        settingActivity.H1(json);
                        return;
                    }
                    settingActivity.F1();
                    return;
                } else if (settingType != 2) {
                    if (settingType != 3) {
                        return;
                    }
                    // The pace setting checks offsets 22 and 26 instead of 24 and 26.
                    if (stringExtra.startsWith("00", 22) && stringExtra.startsWith("00", 26)) {
                        ToastUtils.showToast(settingActivity, settingActivity.getString(R.string.setting_pace_success));
                        // When isPaceTypeEditing is set, the pace-type row's visibility is
                        // flipped, where 0 is View.VISIBLE. A visible row becomes hidden with
                        // MonitorPace false and type "NON"; a hidden row becomes visible with
                        // MonitorPace true.
                        if (settingActivity.isPaceTypeEditing) {
                            if (settingActivity.relayPaceType.getVisibility() == 0) {
                                settingActivity.relayPaceType.setVisibility(View.GONE);
                                settingActivity.cbPace.setBackgroundResource(R.mipmap.button_off);
                                PrefsUtil.putBoolean(settingActivity, "MonitorPace", false);
                                PrefsUtil.putString(settingActivity, "MonitorPaceType", "NON");
                            } else {
                                settingActivity.relayPaceType.setVisibility(View.VISIBLE);
                                settingActivity.cbPace.setBackgroundResource(R.mipmap.button_on);
                                PrefsUtil.putBoolean(settingActivity, "MonitorPace", true);
                            }
                        } else {
                            // Otherwise only the type changes, and any pick containing "NON" is
                            // stored as exactly "NON".
                            settingActivity.tvPaceType.setText(settingActivity.pickResult);
                            PrefsUtil.putString(settingActivity, "MonitorPaceType", settingActivity.pickResult.contains("NON") ? "NON" : settingActivity.pickResult);
                        }
                        settingActivity.E1("起搏");
                        JSONObject paceJson = new JSONObject();
                        try {
                            paceJson.put("createdBy", GlobalState.serialNumber);
                            paceJson.put("userId", GlobalState.patient.getId());
                            paceJson.put("deviceId", GlobalState.patient.getDeviceId());
                            // pace reflects the row visibility after the flip above: "1" when
                            // visible, else value, which is still "0" in this branch.
                            paceJson.put("pace", settingActivity.relayPaceType.getVisibility() == 0 ? "1" : value);
                            String paceType = settingActivity.pickResult;
                            // A null pick, or one containing "NON", sends "NON".
                            if (paceType == null) {
                                paceJson.put("paceType", "NON");
                            } else {
                                paceJson.put("paceType", !paceType.contains("NON") ? settingActivity.pickResult : "NON");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        settingActivity.H1(paceJson);
                        return;
                    }
                    settingActivity.F1();
                    return;
                } else if (stringExtra.startsWith("00", 16) && stringExtra.startsWith("00", 26)) {
                    ToastUtils.showToast(settingActivity, settingActivity.getString(R.string.setting_sample_success));
                    settingActivity.tvSettingSampleRate.setText(settingActivity.pickResult);
                    PrefsUtil.putString(settingActivity, "MonitorSampleRate", settingActivity.pickResult);
                    String sampleRate = settingActivity.pickResult;
                    // getClass() throws on a null pick before the switch.
                    sampleRate.getClass();
                    // Maps the exact pick to highPassIndex; for example, "500Hz" gives 1. Any
                    // other text leaves the index unchanged, while the prefs and the server
                    // request still get the pick.
                    switch (sampleRate) {
                        case "250Hz":
                            GlobalState.highPassIndex = 0;
                            break;
                        case "500Hz":
                            GlobalState.highPassIndex = 1;
                            break;
                        case "1000Hz":
                            GlobalState.highPassIndex = 2;
                            break;
                        default:
                            break;
                    }
                    settingActivity.E1("采样率");
                    JSONObject sampleJson = new JSONObject();
                    try {
                        sampleJson.put("createdBy", GlobalState.serialNumber);
                        sampleJson.put("userId", GlobalState.patient.getId());
                        sampleJson.put("deviceId", GlobalState.patient.getDeviceId());
                        sampleJson.put("sampleRate", settingActivity.pickResult);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    settingActivity.H1(sampleJson);
                    return;
                } else {
                    settingActivity.F1();
                    return;
                }
            // Reached by kind 1 and by every value without its own case; second is ignored.
            default:
                NotifyUtil notifyUtil = (NotifyUtil) first;
                NotifyUtil notifyInstance = NotifyUtil.instance;
                notifyUtil.getClass();
                j_2.o0("NotifyUtil.java cancelNotification:");
                // Cancels notification id 10001, then clears tipShown.
                CommonNotificationUtils.cancelNotification(10001);
                notifyUtil.tipShown = false;
                return;
        }
    }
}
