/*
 * Reads a Bluetooth MAC address from an NFC tag and connects to that device. onNewIntent drops
 * intents that arrive within 1 s of the last accepted one. Otherwise it stores the intent in
 * nfcIntent and, when Bluetooth is on, asks permissionHelper to check the Bluetooth or location
 * permissions. readNfcTag parses the first NDEF Text record from the stored intent. A valid
 * address opens a loading dialog and calls connectBleDevice, guarded by the connecting flag;
 * invalid reads raise failCount until an error dialog appears at five. The activity finishes on
 * notify success, on a local BLE_CONNECT_SUCCESS broadcast, or after a failure, which also
 * launches BleListActivity.
 */
package com.brivibex.monitor.ui;

import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.nfc.NdefMessage;
import android.nfc.NdefRecord;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.Ndef;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.data.UiCallbacks;

import app.common.DialogClickListener;
import app.common.LogUtils;
import app.common.MainHandler;
import app.common.ToastUtils;

import app.config.GlobalState;

import app.statusbar.StatusBarUtils2;

import app.ui.listener.ConfirmDismissClickListener;
import app.ui.listener.SwitchToManualConnectListener;
import app.ui.listener.SwitchToQrScanListener;

import app.task2.CameraPermissions;

import app.util.ActionRunnable;

import com.clj.fastble.BleManager;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.BleException;
import com.brivibex.monitor.R;
import ui.ActivityViews;

import java.util.Arrays;
import java.util.concurrent.atomic.AtomicInteger;

import monitor.ActionClickListener;

import ble.MacUtil;

import permission.PermissionHelper;

public class NfcReadActivity extends BaseNfcActivity {

    public NFCReceiver nfcReceiver;
    public PermissionHelper permissionHelper;
    public Intent nfcIntent;
    public AlertDialog connectingDialog;
    /**
     * Counts consecutive tags that did not yield a valid address. It goes back to 0 when a valid
     * address is read and each time the count reaches 5.
     */
    public final AtomicInteger failCount = new AtomicInteger(defaultValue);
    public static final int defaultValue = 0;
    public TextView changeQrcodeView, changeHandView;  // 切换到二维码扫描，切换到直接输入
    public AlertDialog errorDialog;
    /**
     * Lock against starting a second connection. Set just before connectBleDevice, and cleared on
     * success, on failure, on an exception in the connect path, and in onDestroy.
     */
    public boolean connecting = false;
    /**
     * Starts at 0, so the first intent is always far more than 1000 ms after it and is accepted.
     */
    public long lastIntentTime = 0; // 记录上次处理NFC Intent的时间

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.monitor_activity_nfc_read);
        StatusBarUtils2.tintStatusBar(this, getResources().getColor(R.color.white));
        nfcAdapter = NfcAdapter.getDefaultAdapter(this);
        // A null adapter means the device has no NFC. Only a toast is shown, and the rest of
        // onCreate still sets up the views and the receiver.
        if (nfcAdapter == null) {
            ToastUtils.showToast(this, getString(com.st.app.common.R.string.nfc_adapter_null));
        } else {
            if (!nfcAdapter.isEnabled()) {
                View dialogView = View.inflate(this, com.st.app.common.R.layout.dialog_nfc, null);
                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
                AlertDialog alertDialog = dialogBuilder.setView(dialogView).setCancelable(false).create();
                alertDialog.show();
                Window dialogWindow = alertDialog.getWindow();
                Display d = dialogWindow.getWindowManager().getDefaultDisplay();  // 获取屏幕宽、高
                WindowManager.LayoutParams p = dialogWindow.getAttributes();  // 获取对话框当前的参数值
                // The dialog takes 95% of the display width; on a 1080 px wide display that is
                // 1026 px.
                p.width = (int) (d.getWidth() * 0.95);    // 宽度设置为屏幕的0.95
                p.gravity = Gravity.CENTER;              //设置重力
                dialogWindow.setAttributes(p);
                TextView confirm = dialogView.findViewById(com.st.app.common.R.id.btn_confirm);
                TextView cancel = dialogView.findViewById(com.st.app.common.R.id.btn_cancel);
                confirm.setOnClickListener(new ActionClickListener(this, alertDialog, 1));
                // The dialog cannot be cancelled by touch or back, so one of these two buttons
                // must dismiss it.
                cancel.setOnClickListener(new DialogClickListener(alertDialog, 0));
            }
        }
        ActivityViews.setupTitleBar(this, getResources().getString(R.string.nfc_connection), false, 2);
        //切换方式的textview
        changeQrcodeView = findViewById(R.id.tv_change_qrcode);
        changeHandView = findViewById(R.id.tv_change_hand);
        changeQrcodeView.setOnClickListener(new SwitchToQrScanListener(this, this));
        changeHandView.setOnClickListener(new SwitchToManualConnectListener(this, this));
        permissionHelper = new PermissionHelper(new UiCallbacks(17, this));
        // 注册广播：设备连接成功时关闭当前页面
        nfcReceiver = new NFCReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("BLE_CONNECT_SUCCESS");
        // Unregistered in onDestroy, so the register and unregister calls pair for each instance.
        LocalBroadcastManager.getInstance(this).registerReceiver(nfcReceiver, filter);
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(0, permissions, grantResults);
        CameraPermissions.logDebug(tag + "onRequestPermissionsResult");
        permissionHelper.handlePermissionResult(this,permissions,grantResults);
    }

    @Override
    public final void onStop() {
        super.onStop();
        if (connectingDialog != null) {
            connectingDialog.cancel();
            // Nulling the field means readNfcTag's "dialog showing" check no longer sees a dialog
            // after the activity is stopped.
            connectingDialog = null;
        }
    }

    @Override
    public final void handleNotifySuccess(BleDevice bleDevice) {
        super.handleNotifySuccess(bleDevice);
        connecting = false; // 连接成功，解锁
        // 连接成功然后返回到之前界面。
        finish();
    }

    @Override
    public final void handleNotifyFailure(BleDevice bleDevice) {
        super.handleNotifyFailure(bleDevice);
        // The device list is started before finish, so the user lands there instead of the
        // previous screen.
        launch(this, BleListActivity.class);
        connecting = false; // 连接失败，解锁
        finish();
    }

    @Override
    public final void handleConnectFail(final BleDevice bleDevice, BleException exception) {
        // The device action runs 500 ms later on the main thread, after this activity has already
        // been asked to finish.
        MainHandler.postToMainDelayed(new ActionRunnable(21, this, bleDevice), 500);
        launch(this, BleListActivity.class);
        connecting = false; // 连接失败，解锁
        finish();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        connecting = false; // 销毁时，解锁
        nfcIntent = null;
        LocalBroadcastManager.getInstance(this).unregisterReceiver(nfcReceiver);
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // 防抖动：如果1秒内重复处理同一个Intent，忽略
        long currentTime = System.currentTimeMillis();
        // Measured from the last accepted intent, because lastIntentTime is only updated below.
        // Example: last accepted at t=10000 ms; an intent at 10600 is ignored (600 < 1000), while
        // one at 11200 is accepted.
        if (currentTime - lastIntentTime < 1000) {
            return;
        }
        lastIntentTime = currentTime;
        // readNfcTag works only from this stored intent and returns at once while it is null.
        this.nfcIntent = intent;

        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (bluetoothAdapter == null) {
            ToastUtils.showToast(this, getString(R.string.bluetooth_adapter_null));
        } else if (!bluetoothAdapter.isEnabled()) {//检测蓝牙是否打开
            ToastUtils.showToast(this, getString(R.string.please_open_blue));
        } else {
            // 检查权限并执行相应操作
            if (Build.VERSION.SDK_INT >= 31) {
                permissionHelper.checkPermissions(this,
                        new String[]{"android.permission.BLUETOOTH_SCAN", "android.permission.BLUETOOTH_CONNECT"}, 1001);
            } else {
                LogUtils.log("PermissionHelper.java checkSinglePermission");
                permissionHelper.checkPermissions(this, new String[]{"android.permission.ACCESS_FINE_LOCATION"}, 1002);
            }
        }
    }

    public final void readNfcTag() {
        if(nfcIntent == null){
            return;
        }
        Tag nfcTag = nfcIntent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
        // Ndef.get returns null for a tag without NDEF support. The whole parse-and-connect block
        // is then skipped, and failCount does not change.
        Ndef ndef = Ndef.get(nfcTag);
        String tagContent="";
        if(ndef!=null){
            NdefMessage[] ndefMessages=null;
            String action = nfcIntent.getAction();
            // Only ACTION_NDEF_DISCOVERED intents are parsed. Any other action leaves tagContent
            // as "", which falls into the failure branch below.
            if (NfcAdapter.ACTION_NDEF_DISCOVERED.equals(action)) {
                //取出封装在intent中的NDEF消息
                Parcelable[] rawMessages = nfcIntent.getParcelableArrayExtra(NfcAdapter.EXTRA_NDEF_MESSAGES);
                if (rawMessages != null) {
                    ndefMessages = new NdefMessage[rawMessages.length];
                    for (int i = 0; i < rawMessages.length; i++) {
                        ndefMessages[i] = (NdefMessage) rawMessages[i];
                    }
                }
                //拿到ndefMessage对象后进行解析
                if (ndefMessages != null) {
                    try {
                        //先获取第一个record,根据Type判断后面解析的方式
                        NdefRecord record0 = ndefMessages[0].getRecords()[0];
                        int tnf0 = record0.getTnf();
                        if (tnf0 == NdefRecord.TNF_WELL_KNOWN && Arrays.equals(record0.getType(), NdefRecord.RTD_TEXT)) { //文本类型数据
                            try {
                                byte[] payload = record0.getPayload();
                                String payloadText = "";
                                // The Text record's status byte carries the encoding in bit 7 and
                                // the language code length in bits 0–5 (mask 63). For example,
                                // status 0x02 with "zh" means UTF-8 with a 2-byte language code,
                                // so the text starts at offset 3.
                                String textEncoding = ((payload[0] & 128) == 0) ? "UTF-8" : "UTF-16";
                                int languageCodeLength = payload[0] & 63;
                                payloadText = new String(payload, languageCodeLength + 1, payload.length - languageCodeLength - 1, textEncoding);
                                tagContent = payloadText;
                            } catch (Exception e) {
                                // Caught by the outer catch below, so a malformed payload leaves
                                // tagContent as "" and the read counts as a failure.
                                throw new IllegalArgumentException();
                            }
                        } else {
                            // 非文本类型数据
                            tagContent = null;
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }
            CameraPermissions.logDebug(tag +"NFC标签信息：" + tagContent);
            // 17 characters is six hex pairs joined by five colons, as in "00:A0:51:AA:BB:FF".
            // checkBluetoothAddress also requires uppercase hex digits.
            if (tagContent != null && tagContent.length() == 17 && BluetoothAdapter.checkBluetoothAddress(tagContent)
            ) {
                try {
                    String mac = tagContent;
                    //已连接或正在显示连接框时，如果连接中则不再连接
                    if (BleManager.getInstance().isConnected(mac)
                            || (connectingDialog != null && connectingDialog.isShowing())
                    ) {
                        // The return happens only when both conditions hold: the device is
                        // connected or a dialog is showing, and connecting is still true. A device
                        // that is connected while connecting is false gets connected again.
                        if (connecting) return; // 连接中，不再连接 修复多次回调后，导致多次连接
                    }
                    connecting = true;
                    // A valid address ends the run of failures, so the error dialog needs five new
                    // bad reads.
                    failCount.set(defaultValue);
                    CameraPermissions.logDebug(tag + "当前已断开，准备直连此mac:" + mac);
                    if (GlobalState.waveSpeedIndex == 1) {
                        this.connectingDialog = ToastUtils.showLoadingDialog(this, getString(R.string.tips_nfc_ok));
                        connectBleDevice(mac, this.connectingDialog);
                    } else {
                        CameraPermissions.logDebug(tag + "GlobalVars.getPatient().getBoxNo:" + GlobalState.patient.getSnNo());
                        //设备号
                        if (LogUtils.isNotEmpty(GlobalState.patient.getSnNo()) &&
                                !MacUtil.toSerialNumber(mac).equals(GlobalState.patient.getSnNo())
                        ) {
                            // Reached only when the patient has a non-empty serial number that
                            // differs from MacUtil.toSerialNumber of the tag's address.
                            ToastUtils.showLongToast(this, getString(R.string.sn_not_match_can_not_connect));
                        } else {
                            this.connectingDialog = ToastUtils.showLoadingDialog(this, getString(R.string.tips_nfc_ok));
                            connectBleDevice(mac, this.connectingDialog);
                        }
                    }
                } catch (Exception e) {
                    // Any exception in the connect path releases the lock, so the next tag can try
                    // again.
                    connecting = false;
                }
            } else {
                failCount.incrementAndGet();
                // On the fifth consecutive failure the dialog is shown, unless one is already
                // showing. The count then resets to 0 either way; reads 6 to 9 show nothing, and
                // read 10 triggers it again.
                if (failCount.get() >= 5) {
                    if (errorDialog == null || !errorDialog.isShowing()) {
                        errorDialog = new AlertDialog.Builder(this).create();
                        View errorView = View.inflate(this, R.layout.monitor_dialog_device_connect_error, null);
                        errorDialog.setView(errorView);
                        errorDialog.setCancelable(false);
                        errorDialog.show();
                        if (errorDialog != null) {
                            Window window = errorDialog.getWindow();
                            Display d = window.getWindowManager().getDefaultDisplay();  // 获取屏幕宽、高
                            WindowManager.LayoutParams p = window.getAttributes();  // 获取对话框当前的参数值
                            p.width = (int) (d.getWidth() * 0.95);    // 宽度设置为屏幕的0.95
                            p.gravity = Gravity.CENTER;              //设置重力
                            window.setAttributes(p);
                        }
                        TextView errorYesBtn = errorView.findViewById(R.id.btn_commit);
                        errorYesBtn.setOnClickListener(new ConfirmDismissClickListener(this, this));
                    }
                    failCount.set(defaultValue);
                }
            }
        }
    }

    /**
     * Finishes on any local BLE_CONNECT_SUCCESS broadcast, independently of the
     * handleNotifySuccess path.
     */
    public class NFCReceiver extends BroadcastReceiver {
        @Override
        public final void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action != null) {
                if (action.equals("BLE_CONNECT_SUCCESS")) {
                    CameraPermissions.logInfo(tag + "NFC连接成功");
                    finish();
                }
            }
        }
    }

}
