/*
 * Keeps a sticky foreground service running behind a low-importance, ongoing notification.
 * onCreate registers the notification channel, builds the notification and promotes the service
 * with notification id 2. onDestroy cancels that same id, so the two numbers must stay equal.
 * Binding is not supported.
 */
package com.brivibex.bp.ui.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.IBinder;

import com.brivibex.bp.R;

public class BlueForegroundService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        String notifyId = "bpChannelId";
        CharSequence notifyName = getString(R.string.bp_channel_name);
        // IMPORTANCE_LOW lets the notification show without sound. Creating a channel that already
        // exists with this id does no harm, so running onCreate again is fine.
        NotificationChannel notificationChannel = new NotificationChannel(notifyId, notifyName, NotificationManager.IMPORTANCE_LOW);
        NotificationManager notificationManager = getSystemService(NotificationManager.class);
        notificationManager.createNotificationChannel(notificationChannel);

        // The builder's channel id must match the channel registered above, or the notification is
        // not tied to that channel.
        Notification.Builder builder = new Notification.Builder(this, notifyId);
        builder.setSmallIcon(R.mipmap.icon_app);
        builder.setLargeIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.icon_app));
        builder.setContentTitle(getString(R.string.bp_temp_service_running));
        builder.setContentText(getString(R.string.bp_temp_service_running_tips));
        builder.setOngoing(true);

        Notification notification = builder.build();
        startForeground(2, notification);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY asks the system to recreate the service after it is killed. The intent may
        // then be null, but it is not read here.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        manager.cancel(2);
    }
}
