/*
 * Runs as a foreground service whose only job is to keep a silent, ongoing notification posted,
 * which keeps the process at foreground priority. onCreate posts the notification through
 * startForegroundNotification. onDestroy removes it and immediately starts a fresh instance, so
 * the service re-creates itself whenever it is destroyed. startForeground and cancel share the
 * notification id 1000, and both must keep the same value.
 */
package com.brivibex.monitor.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.IBinder;

import com.brivibex.monitor.R;
import com.brivibex.monitor.broadcast.MonitorNotifyReceiver;

import app.common.LogUtils;

/**
 * 前台守护服务
 *
 */

public class MonitorDaemonService extends Service {

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        LogUtils.info("[MonitorDaemonService.java] ---->onStartCommand");
        // START_NOT_STICKY means the system does not recreate the service after killing the
        // process; restarting is left to the startService call in onDestroy.
        return START_NOT_STICKY;
    }

    @Override
    public final IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        LogUtils.debug("[MonitorDaemonService.java] ---->onCreate");
        // A failure to go foreground is logged and swallowed, so the service keeps running as an
        // ordinary background service.
        try {
            startForegroundNotification();
        } catch (Exception e) {
            LogUtils.info(String.format("%s---->前台服务开启失败：%s", "[MonitorDaemonService.java] ", e));
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        LogUtils.info("[MonitorDaemonService.java] ---->onDestroy");
        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        notificationManager.cancel(1000);
        // 销毁后重新拉起自身
        startService(new Intent(getApplicationContext(), MonitorDaemonService.class));
    }


    public final void startForegroundNotification() {
        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        Notification.Builder builder = new Notification.Builder(this);
        int importance = NotificationManager.IMPORTANCE_HIGH;
        NotificationChannel channel = new NotificationChannel("MonitorDaemonServiceChannelId", "MonitorDaemonServiceChannelId", importance);
        // Register the channel with the system; you can't change the importance
        // or other notification behaviors after this

        channel.setSound(null, null);

        notificationManager.createNotificationChannel(channel);
        builder.setChannelId("MonitorDaemonServiceChannelId");
        Intent notificationIntent = new Intent(this, MonitorNotifyReceiver.class);
        notificationIntent.setAction("com.st.app.common.DAEMON_SERVICE");
        // Tapping the notification sends a broadcast with this action to MonitorNotifyReceiver
        // instead of opening an activity; request code 0 gives a single shared PendingIntent.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 0, notificationIntent, PendingIntent.FLAG_MUTABLE);
        builder.setContentIntent(pendingIntent);
        builder.setSmallIcon(R.mipmap.icon_app_small);
        builder.setLargeIcon(BitmapFactory.decodeResource(this.getResources(), R.mipmap.icon_app_small));
        builder.setContentTitle(this.getString(R.string.service_run_title));
        builder.setContentText(this.getString(R.string.service_run_content));

        Notification notification = builder.build();
        LogUtils.info("[MonitorDaemonService.java] startForegroundNotification");
        startForeground(1000, notification);
    }
}
