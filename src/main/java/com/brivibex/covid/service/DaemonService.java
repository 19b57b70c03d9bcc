package com.brivibex.covid.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;

import com.brivibex.covid.R;
import com.brivibex.covid.receiver.NotifyReceiver;

import h.app.covid.task.DaemonTimerTask;

import java.util.Timer;

public class DaemonService extends Service {

    public Timer timer;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        // Posts a foreground notification right away; the service only runs in the foreground with
        // it.
        super.onCreate();
        Log.d("Covid","DaemonService.java DaemonService---->onCreate被调用，启动前台service");
        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        Notification.Builder builder = new Notification.Builder(this);

        // Notification channels exist only from API 26. Clearing the sound keeps this
        // high-importance channel silent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel("DaemonServiceChannelId", "DaemonServiceChannelId", NotificationManager.IMPORTANCE_HIGH);
            channel.setSound(null, null);
            notificationManager.createNotificationChannel(channel);
            builder.setChannelId("DaemonServiceChannelId");
        }

        Intent intent = new Intent(this, NotifyReceiver.class);
        intent.setAction("com.brivibex.covid.action.DAEMON_SERVICE");
        builder.setContentIntent(PendingIntent.getBroadcast(this,1000,intent,PendingIntent.FLAG_MUTABLE));
        builder.setSmallIcon(R.mipmap.covid_ic_launcher);
        builder.setLargeIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.covid_ic_launcher));
        builder.setContentTitle(getString(R.string.temp_service_running));
        builder.setContentText(getString(R.string.temp_service_running_tips));
        Log.d("Covid", "DaemonService.java startForeground");
        // Id 1000 must match the cancel(1000) in onDestroy, or the notification stays after the
        // service stops.
        startForeground(1000, builder.build());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        notificationManager.cancel(1000);
        Log.d("Covid","DaemonService.java DaemonService---->onDestroy，前台service被杀死");
        //重启自己
        Intent intent = new Intent(getApplicationContext(), DaemonService.class);
        startService(intent);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Repeated start commands keep a single timer. The first run is after 35 s, then one every
        // 70 s.
        if (timer == null) {
            timer = new Timer();
            timer.scheduleAtFixedRate(new DaemonTimerTask(this), 35 * 1000, 70 * 1000);
        }

        // Not sticky: after a process kill the system does not recreate the service.
        return START_NOT_STICKY;
    }
}
