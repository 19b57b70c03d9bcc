/*
 * Shows a list of Bluetooth LE devices for manual connection, lets the user scan, and connects to
 * a chosen device through FastBle's BleManager. onCreate wires the list adapter, the scan button
 * and the NFC-switch text to listener objects, builds the permission helper and registers a local
 * receiver for "BLE_CONNECT_SUCCESS", which closes the screen; onDestroy unregisters it.
 * connectToDevice stores a serial-number title derived from the MAC, then connects with a callback
 * that retries failed attempts at one-second intervals and updates the adapter on success or
 * disconnect. Depending on GlobalState flags, that callback may also reconnect after a disconnect.
 * The callback shares retryCount, the inherited bluetoothGatt field and several GlobalState
 * statics with the rest of the screen.
 */
package com.brivibex.monitor.ui;

import android.app.AlertDialog;
import android.bluetooth.BluetoothGatt;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.activity.b_2;
import androidx.activity.j_2;

import app.monitor.ui.BleDeviceAdapter;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import app.covid.callback.BleDeviceItemClickListener;
import app.common.PrefsUtil;
import app.config.GlobalState;
import app.data.UiCallbacks;
import app.ui.listener.BleScanListener;
import app.ui.listener.FragmentFactory;
import app.ui.listener.RssiLogCallback;
import app.ui.listener.ScanToggleTask;
import app.ui.listener.SwitchNfcClick;

import com.clj.fastble.BleManager;
import com.clj.fastble.callback.BleGattCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.BleException;
import com.brivibex.monitor.R;
import ui.ActivityViews;
import com.wang.avi.AVLoadingIndicatorView;

import permission.PermissionHelper;

import app.statusbar.StatusBarUtils2;

import ble.MacUtil;

import app.util.ActionRunnable;

public class BleListActivity extends BaseBleActivity {
    public BleDeviceAdapter adapter;
    public Button scanButton;
    public AVLoadingIndicatorView connectingIndicator;
    public PermissionHelper permissionHelper;
    public BleReceiver bleReceiver;
    public TextView nfcSwitchText;
    public static final int DEFAULT_ZERO = 0;
    public BleDevice currentDevice = null;
    public EditText firstCodeEdit;
    public EditText secondCodeEdit;
    public AlertDialog connectingDialog;
    public AlertDialog codeDialog;
    /**
     * Counts failed connection attempts for the retry rule in onConnectFail, which retries only
     * while this is below 3.
     */
    public int retryCount = DEFAULT_ZERO;
    public AVLoadingIndicatorView loadingIndicator;
    /**
     * Two-character code built by the watchers below once both single-character fields hold
     * exactly one character each; for example "4" and "7" give "47". It stays null until that
     * happens.
     */
    public String inputCode;

    /**
     * When the first field reaches exactly one character, this either builds inputCode (if the
     * second field also holds one character) or moves focus to the second field so entry continues
     * there. Any other length leaves inputCode unchanged, so deleting a character does not clear
     * it.
     */
    public final TextWatcher firstCodeWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (s.toString().length() == 1) {
                if (secondCodeEdit.getText().toString().length() == 1) {
                    inputCode = (firstCodeEdit.getText().toString() + secondCodeEdit.getText().toString());
                }else {
                    secondCodeEdit.requestFocus();
                }
            }
        }
    };
    /**
     * Mirrors the first watcher: it reads its own text from s, and sends focus back to the first
     * field while that field does not hold exactly one character.
     */
    public final TextWatcher secondCodeWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (s.toString().length() == 1) {
                if (firstCodeEdit.getText().toString().length() == 1) {
                    inputCode = (firstCodeEdit.getText().toString() + s.toString());
                }else {
                    firstCodeEdit.requestFocus();
                }
            }
        }
    };

    @Override
    // 准备连接设备
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        j_2.N(tag + "onCreate");
        // The content view must be set before any findViewById call, or the lookups below return
        // null.
        setContentView(R.layout.monitor_activity_ble_list);
        StatusBarUtils2.tintStatusBar(this, getResources().getColor(R.color.white));
        ActivityViews.setupTitleBar(this, getString(R.string.monitor_hand_connection), false, 2);
        loadingIndicator = (AVLoadingIndicatorView) findViewById(R.id.avi_loading);
        nfcSwitchText = (TextView) findViewById(R.id.tv_change_nfc);
        // The NFC switch is only hidden when alarms are disabled; its click listener is still
        // attached below.
        if (!GlobalState.alarmEnabled) {
            nfcSwitchText.setVisibility(View.GONE);
        }
        scanButton = (Button) findViewById(R.id.btn_scan);
        ListView deviceList = (ListView) findViewById(R.id.list_ble_device);
        adapter = new BleDeviceAdapter(this);
        deviceList.setAdapter(adapter);
        adapter.removeDisconnected();
        adapter.notifyDataSetChanged();
        // Item clicks, the NFC switch and the scan button each delegate to listener objects that
        // receive this activity.
        deviceList.setOnItemClickListener(new BleDeviceItemClickListener(this, 2));

        SwitchNfcClick switchClick = new SwitchNfcClick(this, this);
        nfcSwitchText.setOnClickListener(switchClick);


        ScanToggleTask scanToggler = new ScanToggleTask(this, this);
        scanButton.setOnClickListener(scanToggler);

        // Both objects must exist before onRequestPermissionsResult and onDestroy use them.
        initPermissionHelper();
        registerBleConnectReceiver();
    }

    /**
     * 注册广播
     */
    private void registerBleConnectReceiver() {
        bleReceiver = new BleReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("BLE_CONNECT_SUCCESS");
        // Registered with LocalBroadcastManager, so only broadcasts sent through the same manager
        // inside this process reach BleReceiver.
        LocalBroadcastManager.getInstance(this).registerReceiver(bleReceiver, intentFilter);
    }

    /**
     * 初始化权限管理
     */
    private void initPermissionHelper() {
        permissionHelper = new PermissionHelper(new UiCallbacks(15, this));
    }



    @Override
    public final void onDestroy() {
        super.onDestroy();
        // 注销广播
         LocalBroadcastManager.getInstance(this).unregisterReceiver(bleReceiver);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 starts a fresh scan only if GPS is now on. Scan rules are reapplied and
        // the GATT cache is refreshed before scanning, and BleScanListener receives the results.
        // Other codes, or GPS still off, do nothing here.
        if (requestCode == 1 && isGpsEnabled()) {
            initScanRule2();
            refreshGattCache();
            BleManager.getInstance().scan(new BleScanListener(this));
        }
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(DEFAULT_ZERO, permissions, grantResults);
        j_2.N(tag + "onRequestPermissionsResult");
        this.permissionHelper.handlePermissionResult(this, permissions, grantResults);
    }

    @Override
    // 停止搜索设备
    public final void onStop() {
        super.onStop();
        // The try block means a failure in cancelScan or in the cache refresh is only logged, and
        // stopping continues normally.
        try {
            BleManager.getInstance().cancelScan();
            j_2.N(tag + "stop Sacn success");
            refreshGattCache();
        } catch (Exception e1) {
            j_2.N(tag + "stop Sacn fail");
        }
    }

    @Override
    public final void handleNotifySuccess(BleDevice device) {
        super.handleNotifySuccess(device);
        // Once the base class has handled a successful notify setup, this screen closes.
        finish();
    }

    /**
     * Saves the device's derived serial number under "MonitorSnTitle" plus the current
     * GlobalState.serialNumber, refreshes the GATT cache, then connects and keeps the returned
     * GATT in bluetoothGatt. onDisConnected calls this method again to reconnect.
     */
    public final void connectToDevice(BleDevice device) {
        j_2.o0(tag + "connect:mac=" + device.getMac());
        PrefsUtil.putString(this, "MonitorSnTitle" + GlobalState.serialNumber, MacUtil.toSerialNumber(device.getMac()));

        refreshGattCache();
        this.bluetoothGatt = BleManager.getInstance().connect(device, new ScanListener() {
            @Override
            public void onStartConnect() {
                connectingIndicator.setVisibility(View.VISIBLE);
            }

            @Override
            public void onConnectFail(BleDevice bleDevice, BleException bleException) {
                // Worked example: failures seen with retryCount 0, 1 and 2 each schedule another
                // attempt, raising the count to 1, 2 and 3. The next failure sees 3 and gives up.
                // networkEnabled stays true while retries are pending.
                if (BleListActivity.this.retryCount < 3) {
                    GlobalState.networkEnabled = true;
                    retryCount++;
                    j_2.o0(tag + "retryCount:" + retryCount);
                    // 延迟后重连
                    new Handler().postDelayed(new ActionRunnable(13, BleListActivity.this, bleDevice), 1000L);
                } else {
                    // Giving up resets the scan button label, hides the indicator, lets the base
                    // class report the failure and clears networkEnabled. The connecting dialog is
                    // cancelled only if it exists and is showing.
                    scanButton.setText(R.string.monitor_start_scan);
                    connectingIndicator.setVisibility(View.GONE);
                    handleConnectFail(bleDevice, bleException);
                    GlobalState.networkEnabled = false;
                    if (connectingDialog != null && connectingDialog.isShowing()) {
                        connectingDialog.cancel();
                    }
                }
            }

            @Override
            public void onConnectSuccess(BleDevice bleDevice, BluetoothGatt bluetoothGatt, int status) {
                connectingIndicator.setVisibility(View.GONE);
                // The connected device is added to the list before its RSSI is read and before the
                // base class handles the success.
                adapter.addDevice(bleDevice);
                adapter.notifyDataSetChanged();
                BleManager.getInstance().readRssi(bleDevice, new RssiLogCallback(BleListActivity.this, bleDevice));
                handleConnectSuccess(bleDevice);
                new Handler().postDelayed(new b_2(19, this), 3000L);
            }

            @Override
            public void onDisConnected(boolean isActiveDisConnected, BleDevice bleDevice, BluetoothGatt gatt, int status) {
                connectingIndicator.setVisibility(View.GONE);
                connectingIndicator.clearAnimation();
                adapter.removeDevice(bleDevice);
                adapter.notifyDataSetChanged();
               GlobalState.networkEnabled = false;

               j_2.o0(tag + "onDisConnected: 蓝牙连接断开, isActiveDisConnected: " + GlobalState.faultFlag);
                handleDisconnect(bleDevice);
                // Reconnects at once when faultFlag is clear, waveSpeedIndex is 2 and Bluetooth is
                // on; networkEnabled is set back to true first.
                if (!GlobalState.faultFlag && GlobalState.waveSpeedIndex == 2 && BleManager.getInstance().isBlueEnable()) {
                    GlobalState.networkEnabled = true;
                    connectToDevice(bleDevice);
                }
                // Runs independently of the reconnect above: with faultFlag clear and Bluetooth
                // on, the first fragment in FragmentFactory.fragments is asked to show its device
                // error dialog, provided that slot is not null.
                if (!GlobalState.faultFlag && BleManager.getInstance().isBlueEnable()) {
                    HomeFragment2 homeFragment = (HomeFragment2) FragmentFactory.fragments.get(0);
                    if (homeFragment != null) {
                        homeFragment.showDeviceErrorDialog();
                    }
                }
            }
        });
    }

    /**
     * The connect callback of connectToDevice. b_2 kind 19, posted 3 s after a successful
     * connection, reaches this screen through outer to close its connecting dialog.
     */
    public abstract class ScanListener extends BleGattCallback {
        public final BleListActivity outer = BleListActivity.this;
    }

    /**
     * Closes the activity on the local "BLE_CONNECT_SUCCESS" broadcast. The null check skips
     * intents that have no action.
     */
    public class BleReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action != null && action.equals("BLE_CONNECT_SUCCESS")) {
                j_2.o0(tag + "手动连接成功");
                BleListActivity.this.finish();

            }
        }
    }
}
