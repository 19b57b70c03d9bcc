/*
 * Every 10 seconds from creation, reads from BleUtils when BLE data last arrived. If that time is
 * five minutes or more in the past, it asks BleUtils to send a data-abnormal notification. The
 * timer starts in onCreate and is cancelled in onDestroy, while onStartCommand only logs.
 */
package com.brivibex.bp.ui.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.brivibex.bp.util.BleUtils;

import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

public class DataAbnormalService extends Service {
    /**
     * Written on the Timer thread and only read for logging.
     */
    public long lastDataTime;
    public Timer timer;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                lastDataTime = BleUtils.getInstance().getLastHasDataTime();
                // 5 * 60 * 1000 = 300000 ms. Since the check runs on every 10-second tick, the
                // notification is requested again on each tick until newer data moves lastDataTime
                // forward. A value of 0 counts as stale at once.
                if ((System.currentTimeMillis() - lastDataTime) >= 5 * 60 * 1000) {
                    BleUtils.getInstance().sendDataAbnormalNotify();
                }
                Log.i("DataAbnormalService", "TimerTask = " + lastDataTime);
            }
        }, 0, 10000);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.i("DataAbnormalService", "启动服务：" + new Date().toString());
        // START_NOT_STICKY: if the system kills the service, it is not recreated, and the polling
        // stops with it.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        timer.cancel();
        Log.i("DataAbnormalService", "Service is killed ！！！");
        super.onDestroy();
    }
}
