/*
 * Handles a tap on a notification by opening the patient or doctor main screen, but only for
 * notifications whose type extra is 0.
 */
package com.brivibex.bp.ui.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.brivibex.bp.ui.acitivity.ClientActivity;
import com.brivibex.bp.ui.acitivity.DoctorActivity;
import com.brivibex.bp.util.GlobalVars;

/**
 * 点击手机栏消息
 */
public class NotifyBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d("NotifyBroadcastReceiver", "触发通知栏点击事件");
        // A missing extra yields -1, so such intents are ignored.
        int messageType = intent.getIntExtra("bpIntentKeyNotificationType", -1);
        if (messageType == 0) {
            Class bpMainActivity;
            bpMainActivity = GlobalVars.isIsPatient() ? ClientActivity.class : DoctorActivity.class;
            Intent activityIntent = new Intent(context, bpMainActivity);
            // The receiver's context is not an activity, so the activity needs NEW_TASK to start.
            activityIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(activityIntent);
        }
    }
}
