/*
 * Brings MainActivity forward when a broadcast with the daemon action arrives and MainActivity is
 * not the top activity of the first running task. The top activity's class name is compared with
 * MainActivity's name; on a match, only a log line is written.
 */
package com.brivibex.monitor.broadcast;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.List;

import androidx.activity.j_2;

import com.brivibex.monitor.ui.MainActivity;

import app.common.LogUtils;

public class MonitorNotifyReceiver extends BroadcastReceiver {
        @Override
        public final void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            j_2.o0("MonitorNotifyReceiver onReceive: "+action);
            if ("com.st.app.common.DAEMON_SERVICE".equals(action)) {
                ActivityManager manager = (ActivityManager) context.getSystemService(context.ACTIVITY_SERVICE);
                // The running-task list may come back empty; then no top activity is known.
                List<ActivityManager.RunningTaskInfo> runningTasks = manager.getRunningTasks(1);
                // 获取最顶端的活动名
                String className = runningTasks.isEmpty() ? null : runningTasks.get(0).topActivity.getClassName();
                LogUtils.e("CommonActivityUtil getTopActivity: "+ className);
                // A null className from an empty task list fails this test, so MainActivity is
                // started in that case too.
                if (MainActivity.class.getName().equals(className)) {
                    LogUtils.log("CommonActivityUtil startActivity: Activity is running");
                } else {
                    Intent intent2 = new Intent(context, MainActivity.class);
                    // NEW_TASK is required to start an activity from a receiver's non-activity
                    // context. CLEAR_TOP removes any activities stacked above an existing
                    // MainActivity in its task.
                    intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    context.startActivity(intent2);
                }
            }
        }
    }
