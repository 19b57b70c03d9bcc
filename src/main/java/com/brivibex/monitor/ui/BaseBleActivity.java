/*
 * Manages the Bluetooth LE link to the ECG monitor. It connects by MAC through FastBle's
 * BleManager, reacts to connect, fail, disconnect and notify events, and turns each hex-encoded
 * data frame into heart rate, lead-off state and per-sample channel values. handleEcgFrame is the
 * hot path: frames go to native lead recognition until leadRecognitionDone is set, then through
 * JniUtil's filter, and the resulting samples are appended to the static ecgDataQueue. Much of the
 * state is shared through GlobalState and through the first entry of FragmentFactory.fragments,
 * cast to HomeFragment2. Settings from the device or the patient record become GlobalState indexes
 * and SharedPreferences, then the native algorithm is reset with one six-value parameter array.
 */
package com.brivibex.monitor.ui;

import androidx.activity.j_2;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.androidnetworking.AndroidNetworking;
import com.clj.fastble.BleManager;
import com.clj.fastble.callback.BleGattCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.BleException;
import com.clj.fastble.scan.BleScanRuleConfig;
import com.st.app.common.base.BaseActivity;
import com.st.app.common.base.BaseApplication;
import com.brivibex.monitor.R;
import com.brivibex.monitor.broadcast.BluetoothStateBroadcastReceive;
import com.brivibex.monitor.util.JniUtil;
import com.brivibex.monitor.util.NotifyUtil;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Timer;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONException;
import org.json.JSONObject;

import app.fragment.ServerConfig;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import app.dataset.DataSeries;
import app.config.FilterOptions;
import app.config.GlobalState;
import ble.MacUtil;
import app.task2.LogoutRunnable;
import app.locale.LocaleContextUpdater;
import app.locale.LocaleUtils;
import app.covid.callback.RecordTask;
import app.ui.listener.BleLogResponseCallback;
import app.ui.listener.BleSyncTask;
import app.ui.listener.BleUiTask;
import app.ui.listener.BleWriteLogCallback;
import app.ui.listener.DropFrameCheckTask;
import app.ui.listener.FragmentFactory;
import app.ui.listener.HomeActionTask;
import app.ui.listener.MtuChangedCallback;
import app.filelog.FileExporter;
import network.NetworkRequest;
import tracking.LeadStateTracker;
import app.common.BackgroundExecutor;
import utils.ConnectHelper;
import app.common.DialogDismissTask;
import app.common.LogUtils;
import app.common.MainHandler;
import app.common.PrefsUtil;
import app.common.ThreadPoolManager;
import app.common.ToastUtils;

public class BaseBleActivity extends MonitorBaseActivity {

    /**
     * Set from the return of BleManager.connect in connectBleDevice; refreshGattCache works on
     * whatever gatt is stored here before that call replaces it.
     */
    public BluetoothGatt bluetoothGatt;
    /**
     * Created on the first processed frame of a connection and run every 10 s with
     * DropFrameCheckTask; stopLossRateTimer cancels it and sets it back to null.
     */
    public Timer lossRateTimer;
    /**
     * Created in onCreate and dereferenced by handleEcgFrame and handleHeartRate, so frames must
     * only arrive after onCreate. Holds the per-channel leadOffFlags and the signalValid flag that
     * gates heart rate and beat markers.
     */
    public LeadStateTracker leadStateTracker;
    /**
     * Last 4-character lead-state field (frame chars 18..22); lead-off flags are recomputed only
     * when a frame's field differs from it.
     */
    public String lastLeadsState;
    public String deviceAddress;
    public long timestamp;

    /**
     * Last value returned by native lead recognition; equal results are skipped, and
     * handleDisconnect resets it to 0.
     */
    public int lastAlgLeadResult = 0;
    /**
     * While false, handleEcgFrame sends frames only to lead recognition and returns. It is set by
     * a finished recognition, the recognition-fail message, handleLeadsNumSet, or a connection
     * whose device name equals the model literal tested in handleConnectSuccess.
     */
    public boolean leadRecognitionDone = false;
    /**
     * The four algParam fields hold the last values from JniUtil.GetParameters, compared every 10
     * s so each change is reported once.
     */
    public int algParamLeadType = 0;
    public int algParamSampleRate = 0;
    public int algParamLowPass = 0;
    public int algParamHighPass = 0;


    /**
     * One element per sample time: element 0 is [beatFlag, 0] and each following list is [value,
     * leadOffFlag] for one channel. Static, so it outlives the activity instance; the beat-marker
     * pass synchronizes on it because its size read and set span several calls.
     */
    public static final List<LinkedList<LinkedList<Integer>>> ecgDataQueue = Collections.synchronizedList(new LinkedList<>());
    /**
     * Flipped every 42 samples counted by frameCounter, so lead-off channels draw as a square wave
     * between +200 and -200.
     */
    public final AtomicBoolean blinkFlag = new AtomicBoolean(false);
    public final AtomicInteger frameCounter = new AtomicInteger(0);

    ExecutorService executor = Executors.newSingleThreadExecutor();
    ExecutorService executor2 = Executors.newSingleThreadExecutor();

    public boolean connectionReady = false;

    /**
     * Time of the last algData record; handleConnectSuccess backdates it by 29 minutes.
     */
    public long lastUploadTime = 0;
    /**
     * Throttles the GetParameters check to once every 10 s.
     */
    public long lastParamQueryTime = 0;
    /**
     * Ensures the loss-rate timer starts once per connection; stopLossRateTimer clears it.
     */
    public final AtomicBoolean lossRateTimerStarted = new AtomicBoolean(false);
    /**
     * A value of -1 means no frame seen yet; startFrameIndex takes the first frame index after the
     * timer starts and lastFrameIndex the newest one.
     */
    public int lastFrameIndex = -1;
    public int startFrameIndex = -1;
    public int pendingIndex = -1;
    public int packetLossCount = -1;
    public int receivedFrameCount = 0;
    /**
     * Set to the connect time in handleConnectSuccess; -1 before any connection.
     */
    public long connectTimeMillis = -1;
    public final AtomicBoolean dataReceiving = new AtomicBoolean(false);
    public final AtomicBoolean acquisitionActive = new AtomicBoolean(false);
    public int packetCount = 0;

    /**
     * packetCount and errorCount, with acquisitionActive, are passed to uploadFirmwareLog on
     * disconnect.
     */
    public int errorCount = 0;
    public final StringBuilder logBuffer = new StringBuilder();
    /**
     * Registered in onCreate and unregistered in onDestroy.
     */
    public final BluetoothStateBroadcastReceive bluetoothStateReceiver = new BluetoothStateBroadcastReceive();
    /**
     * Time of the last lead-off dialog check, for the 5-second throttle in handleEcgFrame.
     */
    public long lastLeadCheckTime = 0;
    /**
     * MSG_HEART_BEAT is re-armed 60 s ahead on every processed frame, so it fires only after a
     * minute with no processed frames.
     */
    private static final int MSG_HEART_BEAT = 0;
    private static final int MSG_HEART_BEAT_DELAY = 1000 * 60;
    private static final int MSG_RECOGNIZE_LEAD_FAIL = 11;
    /**
     * Runs on the main looper: a heartbeat message shows a notification, and
     * MSG_RECOGNIZE_LEAD_FAIL ends lead recognition as a failure.
     */
    public final Handler uiHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            j_2.o0(tag + "handleMessage: " + msg.what);
            if (msg.what == MSG_HEART_BEAT) {
                NotifyUtil.getInstance().showTipNotification(BaseBleActivity.this);
            } else if (msg.what == MSG_RECOGNIZE_LEAD_FAIL) {
                // Failure path: closes the sensitivity dialog, shows a centred long toast, then
                // marks recognition done. Setting alarmMuted makes handleEcgFrame drop later
                // frames, and HomeActionTask type 1 runs 3.5 s later.
                HomeFragment2 homeFragment = (HomeFragment2) FragmentFactory.fragments.get(0);
                if (homeFragment != null) {
                    Dialog sensitivityDialog = homeFragment.sensitivityDialog;
                    if (sensitivityDialog != null && sensitivityDialog.isShowing()) {
                        homeFragment.sensitivityDialog.cancel();
                    }
                    Context baseContext = getBaseContext();
                    String tipText = getString(R.string.fail_to_recognize_leads_num);
                    // The previous toast is cancelled first and the new one is kept in
                    // ToastUtils.toast, so a later cancelToast can reach it.
                    ToastUtils.cancelToast();
                    Context applicationContext = baseContext.getApplicationContext();
                    ToastUtils.toast = Toast.makeText(applicationContext, tipText, Toast.LENGTH_LONG);
                    View toastView = View.inflate(applicationContext, com.st.app.common.R.layout.lay_toast_bar, null);
                    ((TextView) toastView.findViewById(com.st.app.common.R.id.tv_msg1)).setText(tipText);
                    ToastUtils.toast.setView(toastView);
                    ToastUtils.toast.setGravity(Gravity.CENTER, 0, 0);
                    ToastUtils.toast.show();
                    leadRecognitionDone = true;
                    GlobalState.alarmMuted = true;
                    GlobalState.nightModeOn = true;
                    MainHandler.postToMainDelayed(new HomeActionTask(1, homeFragment), 3500);
                }
            }
        }
    };

    /**
     * Writes one command to the device over a fixed service and characteristic UUID pair. The
     * false argument turns off FastBle's packet splitting, so the whole array goes out as a single
     * write; BleWriteLogCallback is given the data as well.
     */
    public final void writeData(BleDevice bleDevice, byte[] data) {
        BleManager.getInstance().write(
                bleDevice,
                "89248E86-48D1-43DF-B25C-5C0E3DFB858F",
                "9B9D8E92-9C99-40C5-AAED-C781EACC9DF7",
                data,
                false,
                new BleWriteLogCallback(this, true, data));
    }

    /**
     * Picks the action by role: waveSpeedIndex 2 sends "SyncFail" and any other value sends
     * "SyncFailDoctor"; LocalBroadcastManager keeps both inside the app.
     */
    public final void sendSyncFailBroadcast() {
        Intent intent = new Intent();
        if (GlobalState.waveSpeedIndex != 2) {
            j_2.o0(tag + "医生端发送信息同步失败定向广播");
            intent.setAction("SyncFailDoctor");
        } else {
            j_2.o0(tag + "医生端发送信息同步失败定向广播");
            intent.setAction("SyncFail");
        }
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    /**
     * waveSpeedIndex 1 only broadcasts "SyncOk". Index 2 toasts success, then broadcasts "SyncOk"
     * when tempUnitIndex is 1, or otherwise PUTs {id, sync:"1"} with the patient id as the bearer
     * value. Any other index does nothing.
     */
    public final void sendSyncSuccessBroadcast() {
        if (GlobalState.waveSpeedIndex != 1) {
            if (GlobalState.waveSpeedIndex == 2) {
                j_2.o0(tag + "患者端发送信息同步成功定向广播");
                ToastUtils.showToast(this, getString(R.string.information_sync_success));
                if (GlobalState.tempUnitIndex == 1) {
                    Intent intent = new Intent();
                    intent.setAction("SyncOk");
                    LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
                } else {
                    JSONObject params = new JSONObject();
                    // A JSONException is only printed, and the request is still sent with the
                    // fields that were put.
                    try {
                        params.put("id", GlobalState.patient.getDeviceId());
                        params.put("sync", "1");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    String url = ServerConfig.monitorApiUrl + "api-ws300/device/";
                    NetworkRequest.PutRequestBuilder builder = AndroidNetworking.put(url);
                    builder.addHeaders("Authorization", "Bearer " + GlobalState.patientId);
                    builder.addJSONObjectBody(params);
                    // Response handling is left to BleLogResponseCallback, which receives the URL.
                    new NetworkRequest<>(builder).getAsJSONObject(new BleLogResponseCallback(this, url));
                }
                // sync is set as soon as the request is queued, not when its response arrives.
                GlobalState.patient.sync = 1;
            }
        } else {
            j_2.o0(tag + "医生端发送信息同步成功定向广播");
            Intent intent = new Intent();
            intent.setAction("SyncOk");
            LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        }
    }

    /**
     * Calls the hidden BluetoothGatt.refresh() through reflection to drop cached services before a
     * new connect; a missing method or failed call is caught and printed. Does nothing until a
     * first connect has stored a gatt.
     */
    public final void refreshGattCache() {
        if (null != bluetoothGatt) {
            try {
                BluetoothGatt localBluetoothGatt = bluetoothGatt;
                Method localMethod = localBluetoothGatt.getClass().getMethod("refresh");
                if (localMethod != null) {
                    boolean bool = (Boolean) (localMethod.invoke(localBluetoothGatt));
                }
            } catch (Exception localException) {
                localException.printStackTrace();
            }
        }
    }

    /**
     * Validates and stores the MAC, then connects; each callback hands off to a handler in this
     * class. The dialog passed in is cancelled on an invalid MAC or a failure, and dismissed 3 s
     * after success.
     */
    public final void connectBleDevice(String macAddress, AlertDialog dialog) {
        j_2.o0(tag + " connectMac:" + "macAddress=" + macAddress);
        // checkBluetoothAddress accepts only upper-case hex digits, so lower-case input would fail
        // validation without this step.
        String upperMac = macAddress.toUpperCase();

        boolean b = BluetoothAdapter.checkBluetoothAddress(upperMac);

        if (!b) {
            Log.d(tag, "mac is not a valid Bluetooth address");
            if (dialog != null && dialog.isShowing()) {
                dialog.cancel();
            }
            return;
        }

        // Saves the serial derived from the MAC under a key that includes
        // GlobalState.serialNumber.
        PrefsUtil.putString(this, "MonitorSnTitle" + GlobalState.serialNumber, MacUtil.toSerialNumber(upperMac));
        // Runs on the previous gatt, before connect replaces bluetoothGatt.
        refreshGattCache();
        bluetoothGatt = BleManager.getInstance().connect(upperMac, new BleGattCallback() {
            @Override
            public void onStartConnect() {
                j_2.N(tag + " onStartConnect");
            }

            @Override
            public void onConnectFail(BleDevice bleDevice, BleException exception) {
                // handleConnectFail runs first, so its toast-or-dialog choice reads faultFlag
                // before anything here changes.
                handleConnectFail(bleDevice, exception);
                GlobalState.networkEnabled = false;
                if (dialog != null && dialog.isShowing()) {
                    dialog.cancel();
                }
            }

            @Override
            public void onConnectSuccess(BleDevice bleDevice, BluetoothGatt gatt, int status) {
                // DialogDismissTask type 2 closes the connecting dialog 3 s later.
                handleConnectSuccess(bleDevice);
                MainHandler.postToMainDelayed(new DialogDismissTask(dialog, 2), 3000);
            }

            @Override
            public void onDisConnected(boolean isActiveDisConnected, BleDevice bleDevice, BluetoothGatt gatt, int status) {
                j_2.o0(tag + "蓝牙连接断开, 是否主动断开连接: " + GlobalState.faultFlag);
                // handleDisconnect resets per-connection state before the reconnect below, so the
                // new attempt starts with recognition pending and the queue empty.
                handleDisconnect(bleDevice);
                GlobalState.networkEnabled = false;
                // Auto-reconnect happens only when faultFlag is false, waveSpeedIndex is 2 and the
                // adapter is on. networkEnabled stays true until the next fail or disconnect
                // callback clears it.
                if (!GlobalState.faultFlag && GlobalState.waveSpeedIndex == 2 && BleManager.getInstance().isBlueEnable()) {
                    GlobalState.networkEnabled = true;
                    // Recursive: the same MAC and dialog are reused, and every later drop under
                    // the same conditions repeats this.
                    connectBleDevice(upperMac, dialog);
                }
                // Separately from reconnecting, HomeActionTask type 2 runs 1 s later whenever
                // faultFlag is false and the adapter is on.
                if (!GlobalState.faultFlag && BleManager.getInstance().isBlueEnable()) {
                    HomeFragment2 fragment = (HomeFragment2) FragmentFactory.fragments.get(0);
                    if (fragment != null) {
                        MainHandler.postToMainDelayed(new HomeActionTask(2, fragment), 1000);
                    }
                }
            }
        });
    }

    /**
     * Reads the 16-bit heart rate from frame chars 8..12. "4801" gives 0x48 = 72 plus 0x01 × 256 =
     * 256, so 328, while "4800" gives 72. The fragment receives -1 instead while the lead tracker
     * marks the signal invalid.
     */
    public static void handleHeartRate(BaseBleActivity activity, String frame) {
        // Heart rate is sent as low byte followed by high byte
        int heartRateLowByte = Integer.parseInt(frame.substring(8, 10), 16);
        int heartRateHighPart = Integer.parseInt(frame.substring(10, 12), 16) * 256;
        int heartRate = heartRateLowByte + heartRateHighPart;
        j_2.o0(activity.tag + "接收底软传输的心率：hr: " + heartRate);
        HomeFragment2 homeFragment = (HomeFragment2) FragmentFactory.fragments.get(0);
        if (homeFragment != null) {
            homeFragment.updateHeartRate(!activity.leadStateTracker.signalValid.get() ? -1 : heartRate);
        }
    }

    /**
     * Maps "05"/"06"/"07" to 1/2/3, and anything else to 0, then compares the result with
     * GlobalState.volumeLevel, but only for the model literal tested here. Example: "06" while
     * volumeLevel is 3 gives 2 != 3, so true; for other models the result is always false.
     */
    public static boolean isLeadsNumChanged(BaseBleActivity activity, String leadsNumCode) {
        int leadsNum;
        switch (leadsNumCode) {
            case "05":
                leadsNum = 1;
                break;
            case "06":
                leadsNum = 2;
                break;
            case "07":
                leadsNum = 3;
                break;
            default:
                leadsNum = 0;
                break;
        }
        return "uMH-H400".equals(GlobalState.deviceModel) && leadsNum != GlobalState.volumeLevel;
    }

    /**
     * Processes one hex-encoded data frame in stages: gating, loss-rate bookkeeping, lead
     * recognition or lead-off evaluation, native filtering, and appending samples to ecgDataQueue.
     * Chars 8..14 hold the frame index and chars 14..470, 456 hex chars, hold the payload passed
     * to the native calls.
     */
    public static void handleEcgFrame(BaseBleActivity activity, String frame) {
        // Frames are dropped when the app is in the background after recognition, or whenever
        // alarmMuted is set. The heartbeat and loss-rate timer stop then; the timer restarts on
        // the next processed frame because stopLossRateTimer clears lossRateTimerStarted.
        if (!activity.isAppForeground() && activity.leadRecognitionDone) {
            HomeFragment2 homeFragment = (HomeFragment2) FragmentFactory.fragments.get(0);
            if (homeFragment != null) {
                homeFragment.cancelRefreshTask();
            }
            activity.uiHandler.removeMessages(MSG_HEART_BEAT);
            activity.stopLossRateTimer();
            return;
        } else if (GlobalState.alarmMuted) {
            activity.uiHandler.removeMessages(MSG_HEART_BEAT);
            activity.stopLossRateTimer();
            return;
        }
        activity.uiHandler.removeMessages(MSG_HEART_BEAT);
        // Re-arming on every processed frame keeps the heartbeat notification from firing while
        // frames keep coming.
        activity.uiHandler.sendEmptyMessageDelayed(MSG_HEART_BEAT, MSG_HEART_BEAT_DELAY);

        // Six hex digits give indexes 0..16777215; for example "00012C" is 300.
        int frameIndex = Integer.parseInt(frame.substring(8, 14), 16);

        AtomicBoolean timerStarted = activity.lossRateTimerStarted;
        // On the first processed frame after a start or stop, the drop-frame check is scheduled
        // every 10 s with no initial delay, and the starting index is saved.
        if (!timerStarted.get() && MacUtil.getConnectedDevice(activity, false) != null) {
            timerStarted.set(true);
            j_2.x0(activity.tag + "DROP_FRAME_CHECK: start--------->");
            j_2.x0(activity.tag + "DROP_FRAME_CHECK: startCalculateLossRateTimer" + ".thread=" + Thread.currentThread().getName() + " isNull:" + (activity.lossRateTimer == null));
            BleDevice bleDevice = MacUtil.getConnectedDevice(activity, false);
            // The null check keeps a second Timer from being created if an earlier one was never
            // stopped.
            if (activity.lossRateTimer == null && bleDevice != null) {
                j_2.x0(activity.tag + "DROP_FRAME_CHECK: startCalculateLossRateTimer");
                activity.lossRateTimer = new Timer();
                activity.lossRateTimer.scheduleAtFixedRate(new DropFrameCheckTask(activity), 0, 10000);
            }
            activity.startFrameIndex = frameIndex;
        }
        activity.lastFrameIndex = frameIndex;
        activity.receivedFrameCount += 1;
        // Until recognition is done, each frame goes only to the native recognizer. Results 0, 2
        // and 3 end recognition; other values only update lastAlgLeadResult and wait for the next
        // frame.
        if (!activity.leadRecognitionDone) {
            HomeFragment2 homeFragment = (HomeFragment2) FragmentFactory.fragments.get(0);
            int leadResult = JniUtil.algLeadRecongnize(frame.substring(14, 470));
            // Repeated results are ignored. lastAlgLeadResult starts at 0 and goes back to 0 on
            // disconnect, so a first result of 0 returns here without ending recognition.
            if (activity.lastAlgLeadResult == leadResult) return;
            activity.lastAlgLeadResult = leadResult;
            j_2.o0(activity.tag + "算法识别导联结果：" + leadResult);
            switch (leadResult) {
                case 0:
                case 2:
                case 3:
                    // Setting alarmMuted makes the gate at the top drop later frames until
                    // handleLeadsNumSet or handleDisconnect clears it.
                    activity.leadRecognitionDone = true;
                    GlobalState.nightModeOn = false;
                    GlobalState.alarmMuted = true;
                    if (homeFragment != null) {
                        Dialog sensitivityDialog = homeFragment.sensitivityDialog;
                        if (sensitivityDialog != null && sensitivityDialog.isShowing()) {
                            homeFragment.sensitivityDialog.cancel();
                        }
                        homeFragment.showLeadRecognizeDialog(leadResult);
                    }
                    // A pending recognition-fail message is removed so it cannot also fire after
                    // this result.
                    Handler uiHandler = activity.uiHandler;
                    if (uiHandler.hasMessages(MSG_RECOGNIZE_LEAD_FAIL)) {
                        uiHandler.removeMessages(MSG_RECOGNIZE_LEAD_FAIL);
                    }
                    break;
            }
            return;

        }
        // Lead-off handling has two parts: flags are recomputed only when the 4-char state
        // changes, and the dialog check runs at most once every 5 s.
        HomeFragment2 homeFragment = (HomeFragment2) FragmentFactory.fragments.get(0);

        if (homeFragment != null) {
            // volumeLevel as written by handleLeadsNumSet: 0 pairs with the stored lead count
            // "12", 1 with "3", 2 with "1", and 3 with "2".
            int leadsNum = GlobalState.volumeLevel;
            boolean uMHH400 = "uMH-H400".equals(GlobalState.deviceModel);
            String leadState = frame.substring(18, 22);
            j_2.o0(activity.tag + ",leadState = " + leadState + ", lastLeadsStateRecord = " + activity.lastLeadsState + ", leadsNum = " + leadsNum);
            // The second clause already implies a non-empty value, so the test reduces to "no
            // previous state, or a different one".
            if (TextUtils.isEmpty(activity.lastLeadsState)
                    || (!TextUtils.isEmpty(activity.lastLeadsState) && !frame.substring(18, 22).equals(activity.lastLeadsState))) {
                activity.lastLeadsState = leadState;
                LeadStateTracker tracker = activity.leadStateTracker;
                if (LogUtils.isNotEmpty(leadState)) {
                    // Work out which channels are shown as lead-off for the current lead mode
                    AtomicBoolean signalValid = tracker.signalValid;
                    signalValid.set(true);
                    // allLeadState is the expanded per-electrode string whose character positions
                    // are tested below; it depends on the model, the raw state and the lead mode.
                    String allLeadState = LeadStateTracker.buildAllLeadState(uMHH400, leadState, leadsNum);
                    int[] noneOffFlags = tracker.noneOffFlags;
                    if (LeadStateTracker.isAllConnected(leadsNum, allLeadState)) {
                        // copyOfRange gives a fresh array, so later per-channel edits never change
                        // the tracker's shared template.
                        tracker.leadOffFlags = Arrays.copyOfRange(noneOffFlags, 0, 12);
                    } else if (leadsNum == 0) {
                        tracker.leadOffFlags = tracker.computeOffFlags(allLeadState);
                    } else {
                        int[] allOffFlags = tracker.allOffFlags;
                        // For this mode, electrode positions 13 or 12 flag channel 0, positions 11
                        // or 9 flag channel 1, and positions 10 or 8 flag channel 2. Example: if
                        // only position 9 is set, channel 1 is flagged and the signal stays valid;
                        // if all three channels are flagged, the signal is marked invalid.
                        if (leadsNum == 1) {
                            int[] flags = new int[12];
                            // A state beginning with "1" flags every channel and invalidates the
                            // signal.
                            if (allLeadState.startsWith("1")) {
                                flags = Arrays.copyOfRange(allOffFlags, 0, 12);
                                signalValid.set(false);
                            } else if (!allLeadState.startsWith("1")) {
                                flags = Arrays.copyOfRange(noneOffFlags, 0, 12);
                                if (allLeadState.startsWith("1", 13) || allLeadState.startsWith("1", 12)) {
                                    flags[0] = 1;
                                }
                                if (allLeadState.startsWith("1", 11) || allLeadState.startsWith("1", 9)) {
                                    flags[1] = 1;
                                }
                                if (allLeadState.startsWith("1", 10) || allLeadState.startsWith("1", 8)) {
                                    flags[2] = 1;
                                }
                                if (flags[0] == 1 && flags[1] == 1 && flags[2] == 1) {
                                    signalValid.set(false);
                                }
                            }
                            tracker.leadOffFlags = flags;
                        } else if (leadsNum == 2) {
                            tracker.leadOffFlags = Arrays.copyOfRange(allOffFlags, 0, 12);
                            signalValid.set(false);
                        } else if (leadsNum == 3) {
                            int[] flags;
                            // For other models, any off pattern that matches at its index marks
                            // all channels off, and the first match ends the search; the model
                            // literal uses computeOffFlags instead.
                            if (!uMHH400) {
                                flags = Arrays.copyOfRange(noneOffFlags, 0, 12);
                                for (LeadStateTracker.OffPattern offPattern : tracker.offPatterns) {
                                    int index = offPattern.index;
                                    if (index < allLeadState.length() && allLeadState.startsWith(offPattern.pattern, index)) {
                                        flags = Arrays.copyOfRange(allOffFlags, 0, 12);
                                        signalValid.set(false);
                                        break;
                                    }
                                }
                            } else {
                                flags = tracker.computeOffFlags(allLeadState);
                            }
                            tracker.leadOffFlags = flags;
                        }
                    }
                }
            }
            long currentTimeMillis = System.currentTimeMillis();
            // The dialog logic is throttled to once every 5 s, and lastLeadCheckTime is updated
            // even when nothing is shown.
            if ((currentTimeMillis - activity.lastLeadCheckTime) > 5000) {

                String allLeadState = LeadStateTracker.buildAllLeadState(uMHH400, leadState, leadsNum);

                // When every lead is connected, the lead-off dialog is closed if it is open.
                if (LeadStateTracker.isAllConnected(leadsNum, allLeadState)) {
                    Dialog leadsOffDialog = homeFragment.leadsOffDialog;
                    if (leadsOffDialog != null && leadsOffDialog.isShowing()) {
                        homeFragment.leadsOffDialog.dismiss();
                    }
                } else {
                    // The first entry of offCounts chooses between the detailed electrode diagram
                    // (under 4) and the simple alert (4 or more).
                    int findResult = activity.leadStateTracker.offCounts(allLeadState)[0];
                    long currentTimestamp = System.currentTimeMillis();
                    // Nothing is shown for 60 s after the dialog was last dismissed; abs() also
                    // covers a dismiss time later than now.
                    if (Math.abs(currentTimestamp - homeFragment.leadOffDismissTime) > 1000 * 60) {
                        switch (leadsNum) {
                            // 12-lead layout: each electrode view is red when its position is set
                            // and green otherwise. The RA view tests the two characters "11" at
                            // position 6, and the RL view tests position 0.
                            case 0:
                                if (findResult < 4) {
                                    homeFragment.showLeadsOffDialog();

                                    View view = homeFragment.leadsOffView.findViewById(R.id.view_leads_off_12);
                                    view.setVisibility(View.VISIBLE);
                                    View view2 = homeFragment.leadsOffView.findViewById(R.id.view_leads_off_3);
                                    view2.setVisibility(View.GONE);
                                    homeFragment.checkLeadOffTipText.setVisibility(View.VISIBLE);

                                    homeFragment.laView.setBackgroundResource(allLeadState.startsWith("1", 15) ? R.drawable.monitor_corner_red : R.drawable.monitor_corner_green);
                                    homeFragment.llView.setBackgroundResource(allLeadState.startsWith("1", 14) ? R.drawable.monitor_corner_red : R.drawable.monitor_corner_green);
                                    homeFragment.v1View.setBackgroundResource(allLeadState.startsWith("1", 13) ? R.drawable.monitor_corner_red : R.drawable.monitor_corner_green);
                                    homeFragment.v2View.setBackgroundResource(allLeadState.startsWith("1", 12) ? R.drawable.monitor_corner_red : R.drawable.monitor_corner_green);
                                    homeFragment.v3View.setBackgroundResource(allLeadState.startsWith("1", 11) ? R.drawable.monitor_corner_red : R.drawable.monitor_corner_green);
                                    homeFragment.v4View.setBackgroundResource(allLeadState.startsWith("1", 10) ? R.drawable.monitor_corner_red : R.drawable.monitor_corner_green);
                                    homeFragment.v5View.setBackgroundResource(allLeadState.startsWith("1", 9) ? R.drawable.monitor_corner_red : R.drawable.monitor_corner_green);
                                    homeFragment.v6View.setBackgroundResource(allLeadState.startsWith("1", 8) ? R.drawable.monitor_corner_red : R.drawable.monitor_corner_green);
                                    homeFragment.raView.setBackgroundResource(allLeadState.startsWith("11", 6) ? R.drawable.monitor_corner_red : R.drawable.monitor_corner_green);
                                    homeFragment.rl12View.setBackgroundResource(allLeadState.startsWith("1") ? R.drawable.monitor_corner_red : R.drawable.monitor_corner_green);

                                    homeFragment.leadOffContentText.setText(homeFragment.getString(R.string.monitor_lead_off_tip));

                                    // show() and the helper start happen only when the dialog is
                                    // not already up, so repeated checks do not restart them.
                                    if (!homeFragment.leadsOffDialog.isShowing()) {
                                        homeFragment.leadsOffDialog.show();


                                        if (homeFragment.leadsOffHelper != null) {
                                            homeFragment.leadsOffHelper.start();
                                        }
                                    }
                                } else {
                                    homeFragment.showLeadsOffAlert();
                                }
                                break;
                            // 3-lead layout uses the same rule with six electrode views, plus
                            // position 0 for its RL view.
                            case 1:
                                if (findResult >= 4) {
                                    homeFragment.showLeadsOffAlert();
                                } else {
                                    homeFragment.showLeadsOffDialog();

                                    View view = homeFragment.leadsOffView.findViewById(R.id.view_leads_off_3);
                                    view.setVisibility(View.VISIBLE);
                                    View view2 = homeFragment.leadsOffView.findViewById(R.id.view_leads_off_12);
                                    view2.setVisibility(View.GONE);
                                    homeFragment.checkLeadOffTipText.setVisibility(View.VISIBLE);

                                    homeFragment.lead2PosView.setBackgroundResource(allLeadState.startsWith("1", 13) ? R.drawable.monitor_corner_red : R.drawable.monitor_corner_green);
                                    homeFragment.lead2NegView.setBackgroundResource(allLeadState.startsWith("1", 12) ? R.drawable.monitor_corner_red : R.drawable.monitor_corner_green);
                                    homeFragment.lead3NegView.setBackgroundResource(allLeadState.startsWith("1", 11) ? R.drawable.monitor_corner_red : R.drawable.monitor_corner_green);
                                    homeFragment.lead1NegView.setBackgroundResource(allLeadState.startsWith("1", 10) ? R.drawable.monitor_corner_red : R.drawable.monitor_corner_green);
                                    homeFragment.lead1PosView.setBackgroundResource(allLeadState.startsWith("1", 9) ? R.drawable.monitor_corner_red : R.drawable.monitor_corner_green);
                                    homeFragment.lead3PosView.setBackgroundResource(allLeadState.startsWith("1", 8) ? R.drawable.monitor_corner_red : R.drawable.monitor_corner_green);
                                    homeFragment.rl3View.setBackgroundResource(allLeadState.startsWith("1") ? R.drawable.monitor_corner_red : R.drawable.monitor_corner_green);

                                    homeFragment.leadOffContentText.setText(homeFragment.getString(R.string.monitor_lead_off_tip));

                                    if (!homeFragment.leadsOffDialog.isShowing()) {
                                        homeFragment.leadsOffDialog.show();
                                        if (homeFragment.leadsOffHelper != null) {
                                            homeFragment.leadsOffHelper.start();
                                        }
                                    }
                                }
                                break;
                            // The two remaining modes get only the alert.
                            case 2:
                            case 3:
                                homeFragment.showLeadsOffAlert();
                                break;
                        }
                    }
                }
                activity.lastLeadCheckTime = currentTimeMillis;
            }
        } else {
            j_2.N(activity.tag + "HomeFragment is null");
        }
        // As used below, dataPackageFilter returns a summary: [0] status, [1] heart rate, [2]
        // sample count, [3] and [4] beat positions or -1. dataPackageBack returns the samples,
        // channelCount values per sample.
        long beginTimestamp = System.currentTimeMillis();
        int[] algData = JniUtil.dataPackageFilter(frame.substring(14, 470), frameIndex);
        int[] ecgAlgData = JniUtil.dataPackageBack();
        long endTimestamp = System.currentTimeMillis();
        long deltaTime = endTimestamp - activity.lastUploadTime;
        // algData is recorded once deltaTime passes 30 minutes, but the timestamp only moves after
        // 30 min 10 s, so each frame in that 10-second window posts a record. With the 29-minute
        // backdate on connect, the first records come about one minute after connecting.
        if (deltaTime > 1000 * 60 * 30) {
            // elapsed covers only the two native calls.
            long elapsed = endTimestamp - beginTimestamp;
            if (deltaTime > 1000 * 60 * 30 + 10 * 1000) {
                activity.lastUploadTime = endTimestamp;
            }
            String content = LogUtils.currentTimeText() + "_" + System.currentTimeMillis() + ":\n" +
                    "algData: " + Arrays.toString(algData) + "\n" +
                    "frameData: " + frame.substring(14, 470) + "\n" +
                    "algDataTime: " + elapsed;

            // RecordTask runs on BackgroundExecutor, off the frame-processing thread.
            BackgroundExecutor.execute(new RecordTask("algData", content, 2));
        }

        // Queries native parameters every 10 s and stores all four values when any of them
        // changes, so the log line appears once per change.
        if (endTimestamp - activity.lastParamQueryTime > 10000) {
            activity.lastParamQueryTime = endTimestamp;
            int[] params = JniUtil.GetParameters();
            if (activity.algParamLeadType != params[0] || activity.algParamSampleRate != params[1] || activity.algParamLowPass != params[2] || activity.algParamHighPass != params[3]) {
                activity.algParamLeadType = params[0];
                activity.algParamSampleRate = params[1];
                activity.algParamLowPass = params[2];
                activity.algParamHighPass = params[3];

                j_2.o0(activity.tag + "算法参数值: 依次为导联类型、采样率、低通滤波、高通滤波、版本号： " +
                        Arrays.toString(JniUtil.GetParameters()) + ",算法返回的心电数据长度： " +
                        algData[2]);
            }
        }

        String firmwareVersion = PrefsUtil.getString2(activity, "MonitorFirmwareVersion" + GlobalState.serialNumber, "");
        // Algorithm results are used for the model literal, when nurseName is "0", or when j_2.C
        // over the stored firmware version and doctorName returns false.
        boolean handleAlgResult = "uMH-H400".equals(GlobalState.deviceModel) ||
                GlobalState.nurseName.equals("0") ||
                !j_2.C(firmwareVersion, GlobalState.doctorName, false);

        if (handleAlgResult) {
            int firmwareResult = algData[0];
            // Status 1 with a non-zero rate posts BleUiTask. Status -2 resets the native algorithm
            // and reapplies the parameters and the pace setting. Other statuses do nothing here.
            if (firmwareResult == 1) {
                int heartRate = algData[1];
                if (heartRate != 0) {
                    if (homeFragment != null) {
                        String sweepSpeed = (String) FilterOptions.sweepSpeedLabels.get(PrefsUtil.getInt2(activity, "MonitorSpeed", 1));
                        // The delay scales with sweep speed. A label containing "12.5" gives 0.5
                        // and 2000 ms; one containing "50" but not "25" gives 2 and 500 ms;
                        // anything else gives 1 and 1000 ms.
                        float waveVelocity = sweepSpeed.contains("12.5") ? 0.5f : (!sweepSpeed.contains("25") && sweepSpeed.contains("50") ? 2f : 1f);
                        MainHandler.postToMainDelayed(new BleUiTask(activity, heartRate, homeFragment), (int) (1000 / waveVelocity));
                    } else
                        j_2.N(activity.tag + "HomeFragment is null");
                }
            } else if (firmwareResult == -2) {
                // Same six-value order as in applyDefaultEcgSettings, applyEcgSettings and
                // handleLeadsNumSet: highPassIndex, notchIndex, displayModeIndex, brightnessLevel,
                // volumeLevel, then 1 unless deviceModel equals the literal tested here.
                int[] algParams = new int[]{GlobalState.highPassIndex, GlobalState.notchIndex, GlobalState.displayModeIndex, GlobalState.brightnessLevel, GlobalState.volumeLevel, !"uMH-H200".equals(GlobalState.deviceModel) ? 1 : 0};
                j_2.o0(activity.tag + "采样率未被设置前提下重置算法:  AlgReset Result:" + JniUtil.algReset());
                j_2.o0(activity.tag + "采样率未被设置前提下设置算法参数: " + Arrays.toString(algParams) + " AlgParameterSet Result:" + JniUtil.algParameterSet(algParams));
                int paceEnabled = PrefsUtil.getBoolean2(activity, "MonitorPace", false) ? 1 : 0;
                j_2.o0(activity.tag + "采样率未被设置前提下设置起搏分析参数: " + paceEnabled + " AlgParameterSet Result:" + JniUtil.algSetPaceAnaly(paceEnabled));
            }
        }
        int ecgDataLength = algData[2];

        int volumeLevel = GlobalState.volumeLevel;
        // Channels per sample: 12 for this model literal; otherwise 3 for volumeLevel 1 or 3, 1
        // for 2, and 12 for 0. This count sets the slice width below, so it must agree with the
        // native output layout.
        int channelCount = "uMH-H200".equals(GlobalState.deviceModel) ? 12 : (volumeLevel == 1 || volumeLevel == 3) ? 3 : ((volumeLevel == 2) ? 1 : 12);
        j_2.N(activity.tag + "ecgAlgData.length = " + ecgAlgData.length + ", length = " + ecgDataLength + ", channelsNum =" + channelCount);
        for (int i = 0; i < ecgDataLength; i++) {

            // The counter advances per sample, not per frame; at 42 it resets to 0 and flips
            // blinkFlag.
            int countValue = activity.frameCounter.incrementAndGet();
            if (countValue >= 42) {
                activity.frameCounter.set(0);
                boolean newFlag = !activity.blinkFlag.get();
                activity.blinkFlag.set(newFlag);
            }
            // copyOfRange pads with zeros if ecgAlgData is shorter than the requested slice.
            int[] channelData = Arrays.copyOfRange(ecgAlgData, i * channelCount, (i + 1) * channelCount);
            LinkedList<LinkedList<Integer>> ecgDataListV7 = new LinkedList<>();
            LinkedList<Integer> heartBeatInfoList = new LinkedList<>();
            // Slot 0 starts as [0, 0]; the beat pass below may replace it with [1, 0].
            heartBeatInfoList.add(0);
            heartBeatInfoList.add(0);
            ecgDataListV7.add(0, heartBeatInfoList);
            for (int k = 0; k < channelData.length; k++) {
                LinkedList<Integer> ecgDataListV9 = new LinkedList<>();
                // A lead-off channel carries the blink value and a 1 in its second slot instead of
                // the real sample.
                if (activity.leadStateTracker.leadOffFlags[k] == 1) {
                    if (activity.blinkFlag.get()) {
                        ecgDataListV9.add(200);
                    } else {
                        ecgDataListV9.add(-200);
                    }
                    ecgDataListV9.add(1);
                } else {
                    ecgDataListV9.add(channelData[k]);
                    ecgDataListV9.add(0);
                }
                ecgDataListV7.add(ecgDataListV9);

            }
            ecgDataQueue.add(ecgDataListV7);

        }
        // A frame carries at most two beat positions; -1 means none.
        int[] heartBeatLocationIndex = {algData[3], algData[4]};
        for (int value : heartBeatLocationIndex) {
            if (value == -1) {
                continue;
            }
            synchronized (ecgDataQueue) {
                // Positions are relative to the samples just appended. With size 100 after adding
                // 10 samples, value 3 gives 100 - 1 - 10 + 3 = 92, the third new sample, and value
                // 0 gives 89, the last sample of the previous batch. The bounds check skips
                // positions no longer in the queue.
                int insertIndex = ecgDataQueue.size() - 1 - ecgDataLength + value;
                if (insertIndex >= 0 && insertIndex < ecgDataQueue.size()) {
                    // Markers are dropped while the signal is marked invalid.
                    if (activity.leadStateTracker.signalValid.get()) {
                        LinkedList<LinkedList<Integer>> frameToInsert = ecgDataQueue.get(insertIndex);
                        LinkedList<Integer> beatMarker = new LinkedList<>(Arrays.asList(1, 0));
                        frameToInsert.set(0, beatMarker);
                    }
                }
            }
        }
    }

    /**
     * Takes the model from the device name, or from the MAC-derived serial when the name is empty,
     * and resets per-connection timing. It then asks for a 512-byte MTU, restarts plotting, saves
     * the MAC and schedules BleSyncTask type 0 one second later.
     */
    public final void handleConnectSuccess(BleDevice bleDevice) {
        String deviceName = LogUtils.isNotEmpty(bleDevice.getName()) ? bleDevice.getName() : MacUtil.toSerialNumber(bleDevice.getMac());
        j_2.o0(tag + "蓝牙连接成功,设备类型：" + deviceName);

        FileExporter.postFrameData("[" + LogUtils.currentDateTimeText() + "]:成功连接设备[" + MacUtil.toSerialNumber(bleDevice.getMac()) + "]");
        // This model skips native lead recognition because it is marked done straight away.
        if ("uMH-H400".equals(deviceName)) {
            leadRecognitionDone = true;
            GlobalState.deviceTypeFlag = 1;
        } else {
            GlobalState.deviceTypeFlag = 0;
        }
        GlobalState.deviceModel = deviceName;

        // Stored with dashes turned into spaces, e.g. "A-B" becomes "A B".
        PrefsUtil.putString(this, "MonitorDeviceType" + GlobalState.serialNumber, deviceName.replace("-", " "));
        GlobalState.faultFlag = false;
        // Backdated by 29 minutes, so the 30-minute algData record threshold is first crossed
        // about a minute after connecting.
        lastUploadTime = System.currentTimeMillis() - 1000 * 60 * 29;
        connectTimeMillis = System.currentTimeMillis();
        BleManager.getInstance().setMtu(bleDevice, 512, new MtuChangedCallback(BaseBleActivity.this, bleDevice));
        HomeFragment2 homeFragment = (HomeFragment2) FragmentFactory.fragments.get(0);
        if (homeFragment != null) {

            // Old series and the plot offset are cleared so a new connection plots from the start;
            // the refresh timer is started only if none is running.
            for (DataSeries xySeries : homeFragment.dataSeries) {
                xySeries.clear();
            }

            homeFragment.plotOffset = 0;
            if (homeFragment.refreshTimer == null) {
                homeFragment.startRefreshTimer();
            }
        }
        ConnectHelper.onConnected();


        // The MAC is saved under a fixed key and under a serial-specific last-connected key.
        PrefsUtil.putString(this, "MonitoruMHH200OrH400MAC", bleDevice.getMac());
        PrefsUtil.putString(this, "MonitorLastConnectMac" + GlobalState.serialNumber, bleDevice.getMac());
        MainHandler.postToMainDelayed(new BleSyncTask(this, bleDevice, 0), 1000);

    }

    /**
     * Returns false when the location service is unavailable or the GPS provider is off.
     */
    public final boolean isGpsEnabled() {
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        return locationManager != null && locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registers the adapter-state receiver and creates leadStateTracker; the receiver is given
        // a BleStateCallback bound to this activity.
        super.onCreate(savedInstanceState);

        IntentFilter filter = new IntentFilter();
        // Besides the system ACTION_STATE_CHANGED, two custom action strings are also accepted.
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        filter.addAction("android.bluetooth.BluetoothAdapter.STATE_ON");
        filter.addAction("android.bluetooth.BluetoothAdapter.STATE_OFF");
        registerReceiver(bluetoothStateReceiver, filter);
        leadStateTracker = new LeadStateTracker();
        bluetoothStateReceiver.callback = new BleStateCallback(this) {
        };
    }

    @Override
    public void onDestroy() {

        // Unregisters the receiver registered in onCreate; the two calls must stay paired, since
        // unregistering a receiver that is not registered throws.
        super.onDestroy();
        unregisterReceiver(bluetoothStateReceiver); //注销广播
    }

    /**
     * Installs a scan rule built with no options set, so the library defaults apply.
     */
    public final void initScanRule2() {
        BleScanRuleConfig scanRuleConfig = new BleScanRuleConfig.Builder()
                .build();
        BleManager.getInstance().initScanRule(scanRuleConfig);
    }

    /**
     * Tears down per-connection state: stops the loss-rate timer and the heartbeat, posts a
     * disconnect log entry, and clears the recognition, mute and network flags. It also empties
     * ecgDataQueue and uploads the firmware log counts.
     */
    public final void handleDisconnect(BleDevice bleDevice) {
        j_2.N(tag + bleDevice.getName() + " onDisConnected" + ", isActiveDisConnected:" + GlobalState.faultFlag);
        stopLossRateTimer();
        uiHandler.removeMessages(MSG_HEART_BEAT);

        String username = PrefsUtil.getString2(this, "MonitorUsername", "");
        BaseActivity.postData(ServerConfig.monitorApiUrl + "api-ws300/message/log", "Bearer " + GlobalState.patientId, GlobalState.serialNumber, username, "Disconnected:" + MacUtil.toSerialNumber(bleDevice.getMac()));
        // A toast appears only when faultFlag is set or Bluetooth is off, and never while
        // memoryTrimming is set; other drops are silent, and connectBleDevice may reconnect after
        // them.
        if (!memoryTrimming && (GlobalState.faultFlag || !BleManager.getInstance().isBlueEnable())) {
            ToastUtils.showToast(this, (LogUtils.isNotEmpty(bleDevice.getName()) ? bleDevice.getName().replaceAll("-", " ") : "") + " " + getString(R.string.disconnected));
        }

        HomeFragment2 firstFragment = (HomeFragment2) FragmentFactory.fragments.get(0);

        GlobalState.calibrationDone = false;

        dataReceiving.set(false);


        GlobalState.nightModeOn = false;
        GlobalState.alarmMuted = false;
        // Reset so the next connection runs lead recognition again, with the repeat check starting
        // from 0.
        leadRecognitionDone = false;
        lastAlgLeadResult = 0;


        GlobalState.networkEnabled = false;
        GlobalState.connectionReady = false;
        if (firstFragment != null) {

            firstFragment.resetLowBatteryNotice();
            firstFragment.cancelRefreshTask();
            // The queue is static, so without this step its samples would carry over into the next
            // connection.
            List<LinkedList<LinkedList<Integer>>> ecgLists = ecgDataQueue;
            if (ecgLists != null) {
                ecgLists.clear();
            }
            firstFragment.deviceSyncHelper.uploadFirmwareLog(packetCount, errorCount, acquisitionActive.get());

        }
        PrefsUtil.putBoolean(this, "MonitorisAcqAndUploadComplete", false);
        // LogoutRunnable type 8 runs on the shared thread pool.
        ThreadPoolManager.SingletonHolder.INSTANCE.execute(new LogoutRunnable(8));
    }

    /**
     * Runs once notifications are enabled: broadcasts BLE_CONNECT_SUCCESS, posts a connect log
     * entry and a toast, and prepares the home fragment for a new stream.
     */
    public void handleNotifySuccess(BleDevice bleDevice) {
        j_2.N(tag + bleDevice.getName() + " onNotifySuccess");
        Intent intent3 = new Intent();
        intent3.setAction("BLE_CONNECT_SUCCESS");
        LocalBroadcastManager.getInstance(BaseBleActivity.this).sendBroadcast(intent3);
        String username = PrefsUtil.getString2(this, "MonitorUsername", "");
        BaseActivity.postData(ServerConfig.monitorApiUrl + "api-ws300/message/log", "Bearer " + GlobalState.patientId, GlobalState.serialNumber, username, "Connected:" + MacUtil.toSerialNumber(bleDevice.getMac()));
        ToastUtils.showToast(this, (LogUtils.isNotEmpty(bleDevice.getName()) ? bleDevice.getName().replaceAll("-", " ") : "") + " " + getString(R.string.connect_suc));
        // Resets the counter that handleConnectFail prints and increments on each failure.
        GlobalState.lowPassIndex = 0;

        HomeFragment2 firstFragment = (HomeFragment2) FragmentFactory.fragments.get(0);
        if (firstFragment != null) {

            // Rebuilds one baseline series per lead slot, named "0", "1", and so on up to
            // maxLeadCount - 1.
            ArrayList baselineSeries = firstFragment.baselineSeries;
            baselineSeries.clear();
            for (int i = 0; i < firstFragment.maxLeadCount; i++) {
                baselineSeries.add(new DataSeries("" + i));
            }

            LocaleContextUpdater.applyLocale(firstFragment.requireActivity().getApplicationContext(), LocaleUtils.getSavedLocale(firstFragment.requireActivity().getApplicationContext()));

            // Auto sensitivity follows the saved preference, except when waveSpeedIndex is 2,
            // where it is forced off.
            if (GlobalState.waveSpeedIndex != 2) {
                boolean sw = PrefsUtil.getBoolean2(firstFragment.getActivity(), "MonitorAutoSensitivity", false);
                firstFragment.autoSensitivity = sw;
            } else {
                firstFragment.autoSensitivity = false;
            }

            // batteryLevel is cleared to -1 before refreshUiState(false) redraws the fragment.
            firstFragment.batteryLevel = -1;
            firstFragment.refreshUiState(false);
        }
    }

    /**
     * Only resets the low-battery notice and leaves the connection as it is.
     */
    public void handleNotifyFailure(BleDevice bleDevice) {
        j_2.N(tag + bleDevice.getName() + " onNotifyFailure");

        HomeFragment2 homeFragment = (HomeFragment2) FragmentFactory.fragments.get(0);
        if (homeFragment != null) {
            homeFragment.resetLowBatteryNotice();
        }
    }

    /**
     * Applies the patient record's sample rate and pace flag: "250Hz", "500Hz" and "1000Hz" give
     * highPassIndex 0, 1 and 2, and anything else or empty falls back to 250Hz and 0. The native
     * algorithm is then reset and given new parameters.
     */
    public final void applyDefaultEcgSettings() {

        if (LogUtils.isNotEmpty(GlobalState.patient.getSampleRate())) {
            String sampleRate = GlobalState.patient.getSampleRate();
            switch (sampleRate) {
                case "250Hz":
                    PrefsUtil.putString(this, "MonitorSampleRate", "250Hz");
                    GlobalState.highPassIndex = 0;
                    break;
                case "500Hz":
                    PrefsUtil.putString(this, "MonitorSampleRate", "500Hz");
                    GlobalState.highPassIndex = 1;
                    break;
                case "1000Hz":
                    PrefsUtil.putString(this, "MonitorSampleRate", "1000Hz");
                    GlobalState.highPassIndex = 2;
                    break;
                default:
                    PrefsUtil.putString(this, "MonitorSampleRate", "250Hz");
                    GlobalState.highPassIndex = 0;
            }
        } else {
            PrefsUtil.putString(this, "MonitorSampleRate", "250Hz");
            GlobalState.highPassIndex = 0;
        }
        int[] algParams = new int[]{GlobalState.highPassIndex, GlobalState.notchIndex, GlobalState.displayModeIndex, GlobalState.brightnessLevel, GlobalState.volumeLevel, !"uMH-H200".equals(GlobalState.deviceModel) ? 1 : 0};
        j_2.o0(tag + "[handleEcgSet无参]重置算法重置算法: AlgReset Result:" + JniUtil.algReset());
        j_2.o0(tag + "[handleEcgSet无参]设置算法参数: " + Arrays.toString(algParams) + " AlgParameterSet Result:" + JniUtil.algParameterSet(algParams));
        // Pacing is on only when the patient field is exactly "1"; it is saved and then read back,
        // so the native call and the UI both use the stored value.
        boolean paceStatus = "1".equals(GlobalState.patient.getPace());
        PrefsUtil.putBoolean(this, "MonitorPace", paceStatus);

        HomeFragment2 fragment2 = (HomeFragment2) FragmentFactory.fragments.get(0);
        PrefsUtil.putString(this, "MonitorCollectionTime", GlobalState.patient.getCollectionTime());
        int paceStatusValue = PrefsUtil.getBoolean2(this, "MonitorPace", false) ? 1 : 0;
        j_2.o0(tag + "[handleEcgSet无参]设置起搏分析参数：" + paceStatusValue + " AlgParameterSet Result:" + JniUtil.algSetPaceAnaly(paceStatusValue));
        if (fragment2 != null) {
            fragment2.setCollectionTimeText(GlobalState.patient.getCollectionTime());
            fragment2.setPaceState(paceStatusValue != 0);
        }
    }

    /**
     * Device-side variant of applyDefaultEcgSettings that takes hex codes: sample code "01" means
     * 500Hz, "02" means 1000Hz, and anything else means 250Hz.
     */
    public final void applyEcgSettings(String sampleRate, String paceType, String collectionTime) {

        switch (sampleRate) {
            case "01":
                PrefsUtil.putString(this, "MonitorSampleRate", "500Hz");
                GlobalState.highPassIndex = 1;
                break;
            case "02":
                PrefsUtil.putString(this, "MonitorSampleRate", "1000Hz");
                GlobalState.highPassIndex = 2;
                break;
            default:
                PrefsUtil.putString(this, "MonitorSampleRate", "250Hz");
                GlobalState.highPassIndex = 0;
        }
        int[] algParams = new int[]{GlobalState.highPassIndex, GlobalState.notchIndex, GlobalState.displayModeIndex, GlobalState.brightnessLevel, GlobalState.volumeLevel, !"uMH-H200".equals(GlobalState.deviceModel) ? 1 : 0};
        j_2.o0(tag + "[handleEcgSet有参]重置算法:  AlgReset Result:" + JniUtil.algReset());
        j_2.o0(tag + "[handleEcgSet有参]设置算法参数:  " + Arrays.toString(algParams) + " AlgParameterSet Result:" + JniUtil.algParameterSet(algParams));


        // "00" disables pace analysis; every other code, including unlisted ones, enables it.
        int paceStatus = "00".equals(paceType) ? 0 : 1;
        j_2.o0(tag + "[handleEcgSet有参]设置起搏分析参数：" + paceStatus + " AlgParameterSet Result:" + JniUtil.algSetPaceAnaly(paceStatus));

        HomeFragment2 homeFragment = (HomeFragment2) FragmentFactory.fragments.get(0);
        if (paceType.equals("00")) {
            if (homeFragment != null) homeFragment.setPaceState(false);
            PrefsUtil.putBoolean(this, "MonitorPace", false);
            PrefsUtil.putString(this, "MonitorPaceType", "NON");
        } else {
            if (homeFragment != null) homeFragment.setPaceState(true);
            PrefsUtil.putBoolean(this, "MonitorPace", true);
            // Codes map to pacing-mode labels; a code other than "00" that is missing from the
            // table still enables pacing but stores "NON".
            switch (paceType) {
                case "02":
                    PrefsUtil.putString(this, "MonitorPaceType", "AAI");
                    break;
                case "03":
                    PrefsUtil.putString(this, "MonitorPaceType", "VVI");
                    break;
                case "04":
                    PrefsUtil.putString(this, "MonitorPaceType", "DDD");
                    break;
                case "05":
                    PrefsUtil.putString(this, "MonitorPaceType", "VAT");
                    break;
                case "06":
                    PrefsUtil.putString(this, "MonitorPaceType", "AOO");
                    break;
                case "07":
                    PrefsUtil.putString(this, "MonitorPaceType", "AAT");
                    break;
                case "08":
                    PrefsUtil.putString(this, "MonitorPaceType", "DOO");
                    break;
                case "09":
                    PrefsUtil.putString(this, "MonitorPaceType", "DVI");
                    break;
                case "0a":
                    PrefsUtil.putString(this, "MonitorPaceType", "DDDR");
                    break;
                case "0b":
                    PrefsUtil.putString(this, "MonitorPaceType", "VOO");
                    break;
                case "0c":
                    PrefsUtil.putString(this, "MonitorPaceType", "VVT");
                    break;
                case "0d":
                    PrefsUtil.putString(this, "MonitorPaceType", "VDD");
                    break;
                default:
                    PrefsUtil.putString(this, "MonitorPaceType", "NON");
                    break;
            }
        }
        // Upper-cased only when non-empty, so hex letters compare in one case. Two codes map to
        // each of 24h, 48h and 72h, and any other value stores "0".
        String collectionTimeStr = LogUtils.isNotEmpty(collectionTime) ? collectionTime.toUpperCase() : collectionTime;
        String savedCollectionTime;
        switch (collectionTimeStr) {
            case "00":
            case "38":
                savedCollectionTime = "24h";
                break;
            case "01":
            case "50":
                savedCollectionTime = "48h";
                break;
            case "02":
            case "68":
                savedCollectionTime = "72h";
                break;
            default:
                savedCollectionTime = "0";
                break;
        }
        PrefsUtil.putString(this, "MonitorCollectionTime", savedCollectionTime);
        if (homeFragment != null) {
            homeFragment.setCollectionTimeText(savedCollectionTime);
        }
    }

    /**
     * Sets the stored lead count and volumeLevel from the device code: "05" gives "3"/1, "06"
     * gives "1"/2, "07" gives "2"/3, and anything else gives "12"/0. The native algorithm is then
     * reset with the new value.
     */
    public final void handleLeadsNumSet(HomeFragment2 homeFragment, String leadsNumCode) {

        switch (leadsNumCode) {
            case "07":
                PrefsUtil.putString(this, GlobalState.serialNumber + "MonitorLeadsNum", "2");
                GlobalState.volumeLevel = 3;
                break;
            case "06":
                PrefsUtil.putString(this, GlobalState.serialNumber + "MonitorLeadsNum", "1");
                GlobalState.volumeLevel = 2;
                break;
            case "05":
                PrefsUtil.putString(this, GlobalState.serialNumber + "MonitorLeadsNum", "3");
                GlobalState.volumeLevel = 1;
                break;
            default:
                PrefsUtil.putString(this, GlobalState.serialNumber + "MonitorLeadsNum", "12");
                GlobalState.volumeLevel = 0;
                break;
        }
        JniUtil.algReset();
        JniUtil.algParameterSet(new int[]{GlobalState.highPassIndex, GlobalState.notchIndex, GlobalState.displayModeIndex, GlobalState.brightnessLevel, GlobalState.volumeLevel, !"uMH-H200".equals(GlobalState.deviceModel) ? 1 : 0});
        // Marks recognition done and clears alarmMuted, which lets handleEcgFrame process frames
        // again.
        leadRecognitionDone = true;
        GlobalState.nightModeOn = false;
        GlobalState.alarmMuted = false;
        j_2.o0(tag + "底软直接返回导联类型，发送更新导联数广播");
        Intent intent = new Intent();
        intent.setAction("UpdateLeadsNum");
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        if (homeFragment != null) {
            j_2.N(tag + "通过设备信息刷新界面导联数");
            homeFragment.applyLeadsNumber();
            if (GlobalState.waveSpeedIndex == 2) {
                // Reads back the value written above, with "12" as the default.
                String localLeadsNum = PrefsUtil.getString2(this, GlobalState.serialNumber + "MonitorLeadsNum", "12");
                homeFragment.checkLeadsMatch(localLeadsNum);
            }
            Dialog sensitivityDialog = homeFragment.sensitivityDialog;
            if (sensitivityDialog != null && sensitivityDialog.isShowing()) {
                homeFragment.sensitivityDialog.cancel();
            }
        } else {
            j_2.N(tag + "HomeFragment is null");
        }
    }

    /**
     * True only if a running process with this app's package name has foreground importance; a
     * null process list counts as background.
     */
    public final boolean isAppForeground() {
        // 获取当前APP的进程信息
        ActivityManager am = (ActivityManager) this.getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
        String packageName = this.getApplicationContext().getPackageName();

        List<ActivityManager.RunningAppProcessInfo> appProcessInfoList = am.getRunningAppProcesses();

        if (appProcessInfoList == null) {
            return false;
        }

        for (ActivityManager.RunningAppProcessInfo appProcessInfo : appProcessInfoList) {
            if (appProcessInfo.processName.equals(packageName) && appProcessInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true;
            }
        }

        return false;
    }

    /**
     * Shows a toast when faultFlag is set or the adapter is off, and otherwise the device-error
     * dialog; in every case lowPassIndex goes up by one as the failure counter.
     */
    public void handleConnectFail(BleDevice bleDevice, BleException e) {
        j_2.o0(tag + "设备类型:" + bleDevice.getName() + "连接失败:" + e.toString() + ",失败次数:" + GlobalState.lowPassIndex);

        HomeFragment2 homeFragment = (HomeFragment2) FragmentFactory.fragments.get(0);
        if (GlobalState.faultFlag || !BleManager.getInstance().isBlueEnable()) {
            String formattedName = String.format("%s %s", (LogUtils.isNotEmpty(bleDevice.getName()) ? bleDevice.getName() : MacUtil.toSerialNumber(bleDevice.getMac())).replace("-", " "), getString(R.string.connect_fail));
            ToastUtils.showToast(BaseApplication.instance, formattedName);
        } else if (homeFragment != null) {
            homeFragment.showDeviceErrorDialog();
        }

        GlobalState.lowPassIndex++;
    }

    /**
     * Works when no timer exists; the started flag is always cleared, so the next processed frame
     * starts a new timer.
     */
    public final void stopLossRateTimer() {
        if (lossRateTimer != null) {
            j_2.x0(tag + "DROP_FRAME_CHECK: stopCalculateLossRateTimer");
            lossRateTimer.cancel();
            // purge removes cancelled tasks from the timer's queue before the reference is
            // dropped.
            lossRateTimer.purge();
            lossRateTimer = null;
        }

        lossRateTimerStarted.set(false);
    }

    /** Default state value, read by DialogDismissTask (type 2). */
    public static final class State {
        public static final int value = 0;
    }

    /**
     * BluetoothStateBroadcastReceive's callback: the receiver reaches the activity through it when
     * the system adapter turns on or off.
     */
    public static class BleStateCallback {
        public final BaseBleActivity activity;

        public BleStateCallback(BaseBleActivity activity) {
            this.activity = activity;
        }
    }
}
