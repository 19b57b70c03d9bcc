/*
 * Logs each broadcast it receives, with the current time, under the tag DataAbnormalService, and
 * does nothing else.
 */
package com.brivibex.bp.ui.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.util.Date;

/**
 * 广播处理
 */
public class AlarmReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.i("DataAbnormalService", "发送广播：" + new Date().toString());
    }
}
