/*
 * Posts a device-connection error notification once and re-arms it when that notification is
 * deleted. The singleton's tipShown flag is shared between both paths: showTipNotification sets it
 * before posting, and onReceive clears it on the matching delete action. Until then, further calls
 * post nothing. For the flag to be cleared, the delete broadcast must reach this same instance.
 */
package com.brivibex.monitor.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.activity.j_2;

import com.clj.fastble.data.BleDevice;
import com.brivibex.monitor.R;
import com.brivibex.monitor.ui.BaseBleActivity;

import app.common.PrefsUtil;

import ble.MacUtil;

import app.notify.CommonNotificationUtils;
import app.notify.NotifyParams;

public class NotifyUtil extends BroadcastReceiver {

    public static NotifyUtil instance;

    public long lastNotifyTime = 0;
    public boolean tipShown = false;

    public static NotifyUtil getInstance() {
        if (instance == null) {
            synchronized (NotifyUtil.class) {
                instance = new NotifyUtil();
            }
        }
        return instance;
    }

    private NotifyUtil() {

    }


    public final void showTipNotification(BaseBleActivity context) {
        BleDevice bleDevice = MacUtil.getConnectedDevice(context, false);
        // Posts only when no tip is pending and MacUtil reports a connected device; setting the
        // flag first keeps repeated calls from posting again.
        if (!tipShown && bleDevice != null) {
            tipShown = true;
            j_2.o0("NotifyUtil.java showTipNotification:");
            lastNotifyTime = System.currentTimeMillis();
            //判断当前是否静音、震动
            boolean isVibrate = PrefsUtil.getBoolean2(context, "MonitorVibrate", true);
            boolean isBell = PrefsUtil.getBoolean2(context, "MonitorBell", true);
            String msg = context.getString(R.string.device_connect_error);
            NotifyParams params = new NotifyParams(msg,
                    "",
                    R.mipmap.icon_app_small, R.mipmap.icon_app_small,
                    1);
            // The delete intent carries the action onReceive matches, which is how dismissing the
            // notification resets tipShown.
            Intent intent = new Intent("com.brivibex.monitor.NOTIFY_DELETE_ACTION");
            CommonNotificationUtils.showNotification(context, 10001, isVibrate, isBell, params, intent);
        }
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        j_2.o0("NotifyUtil.java onReceive:" + action);
        if ("com.brivibex.monitor.NOTIFY_DELETE_ACTION".equals(action)) {
            // Notification dismissed: allow the tip to be shown again
            tipShown = false;
        }
    }
}
