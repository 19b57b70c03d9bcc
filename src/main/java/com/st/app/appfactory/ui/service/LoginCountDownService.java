/*
 * Runs a single 59-second login countdown that sends the remaining seconds under the login event
 * key each second. It sends a login finish event when the countdown ends and again when the
 * service is destroyed. Unlike the general countdown service, it reads no intent extras and does
 * not restart a countdown already in progress. The count field, starting at -1 and reset to 0 on
 * finish, gates whether a new start is allowed.
 */
package com.st.app.appfactory.ui.service;

import android.app.Service;
import android.content.Intent;
import android.os.CountDownTimer;
import android.os.IBinder;
import android.util.Log;

import app.event.EventManager;

public class LoginCountDownService extends Service {
    public LoginCountDownTimer timer;
    public int count = -1;
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        timer = new LoginCountDownTimer(59 * 1000, 1000);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A positive count means ticks are still arriving, so a further start request leaves the
        // running countdown alone; -1 before the first run and 0 after a finish both let it start.
        if (count <= 0) {
            timer.start();
        }
        return START_REDELIVER_INTENT;
    }

    @Override
    public void onDestroy() {
        Log.i("LoginCountDownService", "Service is killed ！！！");
        // 通知登录倒计时结束
        count = 0;
        // Destroying the service ends the countdown for listeners too, so the finish event goes
        // out here whether or not onFinish already sent it.
        EventManager.getInstance().sendEvent(count, "eventKeyLoginCountDownFinish");
        timer.cancel();
        super.onDestroy();
    }

    // Sends the remaining seconds of the login count down every tick
    class LoginCountDownTimer extends CountDownTimer {
        public LoginCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            float seconds = (float) millisUntilFinished / 1000;
            seconds = Math.round(seconds);
            count = (int) seconds;
            EventManager.getInstance().sendEvent(count, "eventKeyLoginCountDown");
            Log.i("LoginCountDownService", "mCount = " + count + ", millisUntilFinished = " + millisUntilFinished);
        }

        @Override
        public void onFinish() {
            count = 0;
            EventManager.getInstance().sendEvent(count, "eventKeyLoginCountDownFinish");
            Log.i("LoginCountDownService", "onFinish");
        }
    }
}
