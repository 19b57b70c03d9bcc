/*
 * Keeps the app in the foreground with notification id 1 and, on request, runs one of two
 * repeating timer tasks. setAction stores a static Intent that startForegroundNotification hands
 * to the notification builder, so it must run before the service is created for the notification
 * to carry that Intent. onStartCommand reads the "delay_time" extra to pick the task for a fresh
 * Timer; onDestroy cancels that Timer and removes the notifications, and closing the app's task
 * stops the service.
 */
package com.st.app.common.service;

import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.st.app.common.R;
import com.st.app.common.base.BaseApplication;

import java.util.Timer;

import app.daemon.CmsConnectTimerTask;
import app.daemon.DaemonScanTimerTask;
import app.notify.CommonNotificationUtils;
import app.notify.NotifyParams;
import app.common.LogUtils;
import app.common.PrefsUtil;

/**
 * 守护服务
 */
public class DaemonService extends Service {

    public Timer timer;

    /**
     * Static, so one Intent is shared by every instance within the process; it stays null until
     * setAction runs.
     */
    public static Intent serviceIntent;

    /**
     * 供其他页面调用，设置前台通知使用的 Intent
     */
    public static void setAction(Class<?> cls){
        Log.d("DaemonService.java ","DaemonService---->setAction被调用   cls = "+cls.getName());
        // Built from the application context, which needs FLAG_ACTIVITY_NEW_TASK to start an
        // activity from outside an activity.
        serviceIntent = new Intent(BaseApplication.instance, cls);
        serviceIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Log.d("DaemonService.java ","setAction---->mIntent = "+serviceIntent);
    }


    @Override
    public final IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public final void onCreate() {
        super.onCreate();

        Log.d("DaemonService.java ","DaemonService---->onCreate被调用");
        startForegroundNotification();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (timer != null)
            timer.cancel();

        stopForeground(true);
        CommonNotificationUtils.cancelNotification(1);
        CommonNotificationUtils.cancelAllNotifications();

        Log.d("DaemonService.java ","DaemonService---->onDestroy，前台service被杀死");
    }

    @Override
    public final void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
        stopSelf();
    }


    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        //语言改变时，重新启动前台服务
       if(intent.getBooleanExtra("is_changed_language",false)){
           // Rebuilds the notification so its texts, loaded with getString, come from the new
           // language's resources.
           startForegroundNotification();
       }

        // -99 marks a missing extra; only values above it touch the timer. -1 schedules
        // DaemonScanTimerTask after 35 s, then every 70 s; -2 schedules CmsConnectTimerTask after
        // 10 s, then every 5 s; any other value, such as 0, cancels the old Timer and leaves the
        // new one empty.
        long delayTime =intent.getLongExtra("delay_time",-99);

        if (delayTime > -99){
            if (timer != null)
                timer.cancel();

            // A cancelled java.util.Timer cannot take new tasks, so each request needs a new
            // instance.
            timer = new Timer();

            if (delayTime == -1){
                timer.scheduleAtFixedRate(new DaemonScanTimerTask(this),
                        35*1000,70*1000);
            }else if (delayTime == -2){
                timer.scheduleAtFixedRate(new CmsConnectTimerTask(),
                        10*1000, 5*1000);
            }
        }
        return START_NOT_STICKY;
    }

    public final void startForegroundNotification() {

        Log.d("DaemonService.java ","DaemonService---->init被调用，启动前台service");
        Log.d("DaemonService.java ","init---->mIntent = "+serviceIntent);

        NotifyParams notifyParams = new NotifyParams(
                getString(R.string.temp_service_running),
                getString(R.string.temp_service_running_tips),
                R.mipmap.icon_app_small,
                R.mipmap.icon_app_small,
                0
        );
        BaseApplication application = BaseApplication.instance;
        // The channel id is read from the "CommonNotificationUtils" preferences under
        // "allChannelId".
        String channelId = PrefsUtil.getString(application, "CommonNotificationUtils", "allChannelId");
        try {
            Notification notification = CommonNotificationUtils.buildNotification(application, notifyParams, channelId, serviceIntent);
            // The shared counter advances only when building the notification did not throw.
            CommonNotificationUtils.requestCode++;
            startForeground(1, notification);
        } catch (Exception e) {
            LogUtils.log(String.format("%s---->前台服务开启失败(showForegroundNotification)：%s",
                    "CommonNotificationUtils", e));
        }
    }
}
