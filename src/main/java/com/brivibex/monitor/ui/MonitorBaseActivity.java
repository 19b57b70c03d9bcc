/*
 * Base for the monitor flow's activities. Each instance that starts with a non-empty
 * GlobalState.patientId registers two receivers: finishReceiver for the local "MonitorFinish"
 * action, and NotifyUtil's receiver for the notification-delete action. onDestroy unregisters
 * both. onTrimMemory logs device and heap memory figures; for levels above TRIM_MEMORY_COMPLETE it
 * disconnects every BLE device, sets memoryTrimming and broadcasts "MonitorFinish" so that every
 * registered instance finishes. When patientId is null or empty, onCreate skips all of this and
 * calls onTrimMemory(81) itself.
 */
package com.brivibex.monitor.ui;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.config.GlobalState;

import com.clj.fastble.BleManager;
import com.google.gson.JsonObject;
import com.st.app.common.base.BaseActivity;
import com.brivibex.monitor.util.NotifyUtil;

import app.task2.CameraPermissions;

import ble.MacUtil;

/**
 * 整个流程的所有 Activity 的基类，继承 BaseActivity，实现内存紧张时，关闭所有 Activity<br/>
 * 启动时如果无法获取 token，则手动触发 onTrimMemory 关闭
 *
 */
public class MonitorBaseActivity extends BaseActivity {

    /**
     * One receiver per activity instance, so a single "MonitorFinish" broadcast reaches every live
     * instance that registered its own.
     */
    public final MonitorFinishReceiver finishReceiver = new MonitorFinishReceiver();

    /**
     * Set only when onCreate took the registering path. onDestroy checks it because
     * Context.unregisterReceiver throws IllegalArgumentException for a receiver that was never
     * registered.
     */
    private boolean receiversRegistered = false;

    /**
     * Static, so all instances share it. It is set to true just before the finish broadcast and
     * reset by the next onCreate that finds a patient id.
     */
    public static boolean memoryTrimming = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        //启动之前判断 token
        String patientId = GlobalState.patientId;
        // 如果无法获取 token，则手动触发 onTrimMemory
        if ((patientId == null) || (patientId.equals(""))) {
            CameraPermissions.logInfo(tag + "无法获取 token，手动触发 onTrimMemory");
            // 81 exceeds TRIM_MEMORY_COMPLETE (80), so onTrimMemory takes its close-all branch for
            // this instance.
            this.onTrimMemory(81);
        } else {
            super.onCreate(savedInstanceState);
            memoryTrimming = false;
            IntentFilter filter = new IntentFilter("MonitorFinish");
            LocalBroadcastManager.getInstance(this).registerReceiver(finishReceiver, filter);
            // 监听 notification 删除事件
            IntentFilter intentFilter = new IntentFilter("com.brivibex.monitor.NOTIFY_DELETE_ACTION");
            NotifyUtil util = NotifyUtil.getInstance();
            registerReceiver(util, intentFilter);
            receiversRegistered = true;
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (receiversRegistered) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(finishReceiver);
            NotifyUtil util = NotifyUtil.getInstance();
            unregisterReceiver(util);
            receiversRegistered = false;
        }
    }

    /**
     * 内存紧张时，关闭所有 Activity
     *
     * @param level 内存回收级别
     */
    @Override
    public final void onTrimMemory(int level) {
        super.onTrimMemory(level);
        CameraPermissions.logInfo(tag + "onTrimMemory - level: " + level);

        StringBuilder builder = new StringBuilder();
        builder.append(tag).append("onTrimMemory - ");
        ActivityManager am = (ActivityManager) getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(mi);
        JsonObject data = new JsonObject();
        // Byte counts are divided by 1048576 (1024 × 1024) to give MB; for example, 2147483648
        // bytes is logged as 2048.0 MB.
        data.addProperty("deviceTotalMem", (mi.totalMem / 1048576.0f) + " MB");
        data.addProperty("deviceAvailMem", (mi.availMem / 1048576.0f) + " MB");
        data.addProperty("deviceLowMemory", mi.lowMemory);
        data.addProperty("deviceThreshold", (mi.threshold / 1048576.0f) + " MB");
        data.addProperty("appMaxMemory", (Runtime.getRuntime().maxMemory() / 1048576.0f) + " MB");
        data.addProperty("appTotalMemory", (Runtime.getRuntime().totalMemory() / 1048576.0f) + " MB");
        data.addProperty("appFreeMemory", (Runtime.getRuntime().freeMemory() / 1048576.0f) + " MB");
        builder.append(data.toString());
        CameraPermissions.logInfo(builder.toString());

        // Reached with the 81 passed from onCreate. The BLE disconnect and the flag happen before
        // the broadcast, so activities that react to it already see memoryTrimming as true.
        if (level > TRIM_MEMORY_COMPLETE) {
            CameraPermissions.logInfo(tag + "onTrimMemory - " + "sendBroadcast, " + "Device: " + BleManager.getInstance().getAllConnectedDevice());
            memoryTrimming = true;
            MacUtil.disconnectAll();
            Intent intent = new Intent("MonitorFinish");
            LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
            // Finishes this instance itself after 50 ms. This also covers an instance whose
            // onCreate never registered finishReceiver.
            new Handler().postDelayed(this::finish, 50);
        }
    }


    public final class MonitorFinishReceiver extends BroadcastReceiver {

        @Override
        public final void onReceive(Context context, Intent intent) {
            CameraPermissions.logInfo(tag + "onTrimMemory - " + "finish");
            // This finish() belongs to the enclosing activity, so each registered instance closes
            // only itself.
            finish();
        }
    }
}
