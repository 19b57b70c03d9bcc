package com.brivibex.covid.receiver;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.util.List;

import com.brivibex.covid.ui.MainActivity;

public class NotifyReceiver extends BroadcastReceiver {
    private static final String TAG = "NotifyReceiver";

    // the action the covid DaemonService's notification sends
    private static final String ACTION_DAEMON = "com.brivibex.covid.action.DAEMON_SERVICE";
    @Override
    public final void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        Log.d(TAG, "onReceive: " + action);

        if (ACTION_DAEMON.equals(action)) {
            String activityName = MainActivity.class.getName();
            Log.d("ActivityUtil", "startActivity");
            Log.d("ActivityUtil", "isActivityRunning");
            Log.d("ActivityUtil", "getTopActivity");
            ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningTaskInfo> tasks = activityManager.getRunningTasks(1);
            String topActivity = tasks.isEmpty() ? null : tasks.get(0).topActivity.getClassName();
            Log.d("ActivityUtil", "getTopActivity: " + topActivity);
            // 主界面不在栈顶时重新启动
            if (!activityName.equals(topActivity)) {
                Intent startIntent = new Intent(context, MainActivity.class);
                startIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(startIntent);
            } else {
                Log.w("ActivityUtil", "startActivity: Activity is running");
            }
        }

    }
}
