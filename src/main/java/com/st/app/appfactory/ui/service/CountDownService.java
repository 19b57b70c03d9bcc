/*
 * Runs one 59-second countdown that publishes the remaining seconds through EventManager each
 * second, under the event key passed in the start intent. When the countdown ends, it publishes a
 * finish event chosen from that key. onCreate builds the timer once. Every onStartCommand stores
 * the new key and restarts the timer from the full duration, so the shared count and countDownType
 * fields belong to the most recent start.
 */
package com.st.app.appfactory.ui.service;

import android.app.Service;
import android.content.Intent;
import android.os.CountDownTimer;
import android.os.IBinder;
import android.util.Log;

import app.event.EventManager;

public class CountDownService extends Service {
    public CountDownTimerTask timer;
    public int count = -1;
    public String countDownType;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // 59 * 1000 ms with a 1000 ms interval gives ticks reporting roughly 59 down to 1 before
        // onFinish runs.
        timer = new CountDownTimerTask(59 * 1000, 1000);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        countDownType = intent.getStringExtra("keyCountDownType");
        // Cancelling before starting means a repeated start request begins again from the full 59
        // seconds.
        timer.cancel();
        timer.start();
        return START_REDELIVER_INTENT;
    }

    @Override
    public void onDestroy() {
        Log.i("CountDownService", "Service is killed ！！！");
        timer.cancel();
        super.onDestroy();
    }

    // Sends the remaining seconds under the current count down type every tick
    class CountDownTimerTask extends CountDownTimer {
        public CountDownTimerTask(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Rounding to whole seconds absorbs timer drift: 58,990 ms gives 58.99, which rounds
            // to 59 instead of truncating to 58.
            float seconds = (float) millisUntilFinished / 1000;
            seconds = Math.round(seconds);
            count = (int) seconds;
            EventManager.getInstance().sendEvent(count, countDownType);
            Log.i("CountDownService", "mCountDownType = " + countDownType + ", mCount = " + count + ", millisUntilFinished = " + millisUntilFinished);
        }

        @Override
        public void onFinish() {
            count = 0;
            // Any key other than the login or register key falls through to the forget finish
            // event.
            if (countDownType.equals("eventKeyLoginCountDown")) {
                EventManager.getInstance().sendEvent(count, "eventKeyLoginCountDownFinish");
            } else if (countDownType.equals("eventKeyRegisterCountDown")) {
                EventManager.getInstance().sendEvent(count, "eventKeyRegisterCountDownFinish");
            } else {
                EventManager.getInstance().sendEvent(count, "eventKeyForgetCountDownFinish");
            }
            Log.i("CountDownService", "onFinish");
        }
    }
}
