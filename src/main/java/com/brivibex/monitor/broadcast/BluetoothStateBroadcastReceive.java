/*
 * Reacts to system Bluetooth adapter state broadcasts on behalf of the BLE activity held in
 * callback. Only ACTION_STATE_CHANGED is handled, and within it only STATE_ON and STATE_OFF; the
 * turning-on and turning-off states fall through the switch untouched. When the adapter goes off,
 * GlobalState.faultFlag is raised. If a connected device is also found, the activity's disconnect
 * handling runs, BleManager drops every device and GlobalState.networkEnabled is cleared.
 */
package com.brivibex.monitor.broadcast;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.activity.j_2;

import com.clj.fastble.BleManager;
import com.clj.fastble.data.BleDevice;
import com.brivibex.monitor.ui.BaseBleActivity;
import com.brivibex.monitor.ui.BaseBleActivity.BleStateCallback;

import app.config.GlobalState;

import ble.MacUtil;

public class BluetoothStateBroadcastReceive extends BroadcastReceiver {
    /**
     * Must be set before a STATE_ON or STATE_OFF broadcast arrives, because both cases read its
     * activity field directly.
     */
    public BleStateCallback callback;

    @Override
    public final void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action.equals(BluetoothAdapter.ACTION_STATE_CHANGED)) {
            // A missing extra yields 0, which matches neither case, so such a broadcast does
            // nothing.
            int pairState = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 0);
            switch (pairState){
                case BluetoothAdapter.STATE_ON:
                    j_2.N("BluetoothStateBroadcastReceive系统蓝牙打开");
                    BaseBleActivity activi = ((BleStateCallback) callback).activity;
                    j_2.o0(activi.tag + "系统蓝牙开启");
                    break;
                case BluetoothAdapter.STATE_OFF:
                    j_2.N("BluetoothStateBroadcastReceive关闭系统关闭");
                    BaseBleActivity activity = ((BleStateCallback) callback).activity;
                    j_2.o0(activity.tag + "系统蓝牙关闭");
                    // Set on every STATE_OFF, even when no connected device is found afterwards.
                    GlobalState.faultFlag = true;
                    BleDevice device = MacUtil.getConnectedDevice(activity, false);
                    if (device != null) {
                        j_2.T(activity.tag + " onDisConnected: 手动断开系统蓝牙");
                        // The activity handles this device before BleManager disconnects
                        // everything. If no device was found, networkEnabled keeps its previous
                        // value.
                        activity.handleDisconnect(device);
                        BleManager.getInstance().disconnectAllDevice();
                        GlobalState.networkEnabled = false;
                    }
                    break;
            }
        }
    }
}
