/*
 * Receives Tinker's final patch result and hands it to an optional static ResultCallBack on the
 * main thread, blocking until it finishes or times out. The callback and the waitScreenOff flag
 * are static, so they are shared by every instance and set through the setters. On success it
 * reports and deletes the raw patch file. When a restart is needed and waitScreenOff is true, it
 * waits for the screen to turn off, then restartInBackground schedules a restart broadcast and
 * kills the process.
 */
package com.tordavex.sdk.tinker.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Process;

import com.tencent.tinker.lib.service.DefaultTinkerResultService;
import com.tordavex.sdk.server.utils.ReportBroadCast;
import com.tordavex.sdk.server.utils.ReportUtil;
import com.tordavex.sdk.tinker.callback.ResultCallBack;
import com.tordavex.sdk.util.AppContextHolder;
import com.tordavex.sdk.util.ChannelUtils;

import com.tencent.tinker.lib.service.PatchResult;
import f.u.a.c.g.b_2;

import java.io.File;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class TinkerServerResultService extends DefaultTinkerResultService {

    public static final String TAG = "Tinker.TinkerServerResultService";

    /**
     * When false, onPatchResult schedules no restart after a successful patch.
     */
    public static boolean waitScreenOff = false;

    public static ResultCallBack callback = null;

    public Handler handler;

    public CountDownLatch latch;

    public static ResultCallBack getCallback() {
        return callback;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Bound to the main looper so that callbacks posted from onPatchResult run on the main
        // thread.
        handler = new Handler(getMainLooper());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops any callback still pending so it cannot run after the service is destroyed.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onPatchResult(final PatchResult result) {
        if (result == null) {
            f.u.a.c.g.a.b(TAG, "received null result!!!!");
            return;
        }

        f.u.a.c.g.a.c(TAG, "receive result: %s", result.toString());

        b_2.u(getApplicationContext());

        // hand the result to the callback on the main thread and wait for it
        if (callback != null && handler != null) {
            // A fresh latch is created for each result and counted down only after the callback
            // returns. The await gives up after 60 seconds, and processing continues either way.
            latch = new CountDownLatch(1);
            handler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onPatchResult(result);
                    latch.countDown();
                }
            });
            f.u.a.c.g.a.c(TAG, "wait main handler callback finish");
            try {
                latch.await(60, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                f.u.a.c.g.a.b(TAG, "Latch wait Error", e);
            }
            f.u.a.c.g.a.c(TAG, "handler callback finish had finish, just continue");
        }

        if (result.isSuccess) {
            f.u.a.c.g.a.c(TAG, "patch success, please restart process");
            ReportUtil.reportTordaVexSuccess();
            deleteRawPatchFile(new File(result.rawPatchFilePath));
            // checkIfNeedKill is inherited from DefaultTinkerResultService; when it returns false,
            // nothing more is done for this result.
            if (checkIfNeedKill(result)) {
                if (waitScreenOff) {
                    f.u.a.c.g.a.c(TAG, "tinker wait screen to restart process");
                    new ChannelUtils.ScreenMonitorRegistry(getApplicationContext(), new ChannelUtils.ScreenListener() {
                        @Override
                        public void onScreenOff() {
                            restartInBackground();
                        }
                    });
                }
            } else {
                f.u.a.c.g.a.c(TAG, "I have already install the newly patch version!");
            }
        } else {
            f.u.a.c.g.a.c(TAG, "patch fail, please check reason");
        }
    }

    public void restartInBackground() {
        Context context = AppContextHolder.getContext();
        Intent alarmIntent = new Intent(context, ReportBroadCast.class);
        alarmIntent.putExtra("tordavex_intent_patch_restart", true);
        f.u.a.c.g.a.c(TAG, "app is background now, send broadcast to restart");
        // FLAG_CANCEL_CURRENT with request code 0 replaces any earlier restart PendingIntent for
        // ReportBroadCast.
        PendingIntent pi = PendingIntent.getBroadcast(context, 0, alarmIntent, PendingIntent.FLAG_CANCEL_CURRENT);
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // schedule the restart broadcast one second from now, then kill this process
        if (am != null) {
            try {
                // If setExact throws anything, the inexact set is used with the same trigger one
                // second ahead. A null AlarmManager sets no alarm, but the process is still
                // killed.
                am.setExact(AlarmManager.RTC, System.currentTimeMillis() + 1000, pi);
            } catch (Throwable t) {
                am.set(AlarmManager.RTC, System.currentTimeMillis() + 1000, pi);
            }
        }
        f.u.a.c.g.a.c(TAG, "app is background now, kill process now");
        // Ends the current process, so nothing after this call runs.
        Process.killProcess(Process.myPid());
    }

    public static void setWaitScreenOff(boolean wait) {
        TinkerServerResultService.waitScreenOff = wait;
    }

    public static void setCallback(ResultCallBack callback) {
        TinkerServerResultService.callback = callback;
    }

    /**
     * Returns the latch of the given instance, which stays null until a result is processed with a
     * callback set.
     */
    public static CountDownLatch latchOf(TinkerServerResultService tinkerServerResultService) {
        return tinkerServerResultService.latch;
    }
}
