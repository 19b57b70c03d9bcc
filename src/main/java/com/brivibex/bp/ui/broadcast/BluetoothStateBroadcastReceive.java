/*
 * Reacts to the system Bluetooth switch on behalf of the first device address held by DcbManager.
 * When Bluetooth comes on, it reports a connect status for that address through
 * ConnectionEventSubject. When Bluetooth goes off, it marks the disconnect as automatic and then
 * disconnects that address through BleUtils. Other states, or an empty or null address list, do
 * nothing.
 */
package com.brivibex.bp.ui.broadcast;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.connect.ConnectionEventSubject;

import com.brivibex.bp.util.BleUtils;
import com.brivibex.bp.util.DcbManager;
import com.brivibex.bp.util.LogToFileUtil;

import java.util.List;

/**
 * 监听系统蓝牙开关状态
 */
public class BluetoothStateBroadcastReceive extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action.equals(BluetoothAdapter.ACTION_STATE_CHANGED)) {
            // The list is read once per broadcast, and only its first entry is ever used.
            final List<String> dcbMacList = DcbManager.getInstance().getDcbMacAddressList();
            // A missing state extra reads as 0, which matches no case and falls to default.
            int blueState = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 0);
            switch (blueState) {
                // The transitional turning-on and turning-off states are ignored; only the final
                // states act.
                case BluetoothAdapter.STATE_TURNING_ON:
                    break;
                case BluetoothAdapter.STATE_ON:
                    LogToFileUtil.d("BluetoothStateBroadcastReceive", "开启系统蓝牙");
                    if (dcbMacList != null && !dcbMacList.isEmpty()) {
                        // Only the first stored address is reported, with status code 3.
                        ConnectionEventSubject.getInstance()
                                .notifyConnectStatus(3,
                                        dcbMacList.get(0));
                    }
                    break;
                case BluetoothAdapter.STATE_TURNING_OFF:
                    break;
                case BluetoothAdapter.STATE_OFF:
                    LogToFileUtil.d("BluetoothStateBroadcastReceive", "关闭系统蓝牙");
                    if (dcbMacList != null && !dcbMacList.isEmpty()) {
                        // The auto-disconnect flag is set before the disconnect call, so the
                        // disconnect that follows is seen as automatic.
                        BleUtils.getInstance().setAutoDisconnect(true);
                        BleUtils.getInstance().bleDisConnected(dcbMacList.get(0));
                    }
                    break;
                default:
            }
        }
    }
}
