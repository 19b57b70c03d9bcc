/*
 * Takes message text from an intent's "Content" extra and posts it to the server through
 * ApiServices.bpApi.insertMessage, along with the stored patient and doctor ids. The work runs on
 * the IntentService worker thread, one intent at a time. SendMessageReceiver, given this service
 * and the text, handles the request's result.
 */
package com.brivibex.bp.ui.service;

import android.annotation.SuppressLint;
import android.app.IntentService;
import android.content.Intent;
import android.util.Log;

import com.st.app.common.base.BaseApplication;
import com.brivibex.bp.entity.InsertMsgBean;
import com.brivibex.bp.util.BPKey;

import app.common.PrefsUtil;

import app.message.SendMessageReceiver;

import app.network.ApiServices;

public class SendMsgService extends IntentService {

    public SendMsgService() {
        super("SendMsgService");
    }

    @SuppressLint("LongLogTag")
    @Override
    public void onHandleIntent(Intent intent) {
        if (intent != null) {
            String msgContent = intent.getStringExtra("Content");
            Log.d("SendMessageBroadcastReceiver", "msgContent = " + msgContent);
            // If either id was never stored, the default "" is used and the request is still sent
            // with an empty id.
            String patientId = PrefsUtil.getString(BaseApplication.appContext, BPKey.PATIENT_ID, "");
            String doctorId = PrefsUtil.getString(BaseApplication.appContext, BPKey.DOCTOR_ID, "");
            InsertMsgBean insertMsgBean = new InsertMsgBean(patientId, doctorId, msgContent,
                    1, 4);
            ApiServices.bpApi.insertMessage(insertMsgBean)
                    .subscribe(new SendMessageReceiver(this, msgContent));
        } else {
            Log.d("SendMessageBroadcastReceiver", "Intent is null ");
        }
    }
}
