/*
 * Shows the recorder's sleep (night mode) setting and pushes changes to the server. bindViews
 * fills the result label from GlobalState, and a SleepTimeClickListener handles taps on the row. A
 * RecorderSettingReceiver is registered in onCreate and removed in onDestroy, and it waits for the
 * "SleepSettingOk" local broadcast. On the success reply it copies SleepActivity's values into the
 * label and GlobalState, builds a JSON settings object that includes the saved symptom and state
 * choices, and hands it to uploadSleepSettings. A successful upload shows a toast and sends a
 * "SleepSetOk" local broadcast, while a failed one only shows a toast.
 */
package com.brivibex.monitor.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.j_2;

import com.androidnetworking.AndroidNetworking;
import com.st.app.common.base.BaseApplication;
import com.brivibex.monitor.R;
import ui.ActivityViews;

import app.config.GlobalState;
import app.fragment.BaseAuthActivity;
import app.fragment.ServerConfig;
import app.common.PrefsUtil;
import app.common.ToastUtils;
import error.NetworkError;
import app.ui.listener.SleepTimeClickListener;

import network.NetworkRequest;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import org.json.JSONException;
import org.json.JSONObject;

public class RecorderSettingActivity extends BaseBleActivity {

    public RelativeLayout sleepLayout;
    public TextView sleepResultView;
    public RecorderSettingReceiver syncReceiver;

    /**
     * Order matters here: bindViews fills sleepLayout before initEvents attaches its listener, and
     * sleepResultView is set before the receiver that writes to it is registered.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.monitor_activity_recorder_setting);
        ActivityViews.setupTitleBar(this, this.getResources().getString(R.string.monitor_recorder_settings), true, 2);

        bindViews();
        initEvents();
        j_2.N(tag + "registerSyncOkReceiver");
        // Registered here and unregistered in onDestroy through the same LocalBroadcastManager, so the
        // receiver stays active for the whole activity lifetime, including while the activity is
        // stopped.
        syncReceiver = new RecorderSettingReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("SleepSettingOk");
        LocalBroadcastManager.getInstance(this).registerReceiver(syncReceiver, intentFilter);
    }

    /**
     * Removes the same receiver instance that onCreate registered, so no later broadcast reaches
     * this activity's views after it is destroyed.
     */
    @Override
    public final void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(syncReceiver);
    }

    /**
     * Only forwards to the superclass, so the label is not refreshed on resume; it changes only in
     * bindViews and in the receiver.
     */
    @Override
    public final void onResume() {
        super.onResume();
    }

    /**
     * Looks up the row and its result label, then shows the stored time range when
     * GlobalState.nightModeAuto is set and the "off" string otherwise. GlobalState is read only
     * here, once per creation.
     */
    private void bindViews() {
        sleepLayout = (RelativeLayout) findViewById(R.id.rl_sleep);
        sleepResultView = (TextView) findViewById(R.id.tv_setting_sleep_result);
        if (GlobalState.nightModeAuto)
            sleepResultView.setText(GlobalState.nightModeTimeRange);
        else
            sleepResultView.setText(this.getString(R.string.off));
    }

    private void initEvents() {
        sleepLayout.setOnClickListener(new SleepTimeClickListener(this, this));
    }

    /**
     * 接收指示灯的睡眠设置结果：成功时更新界面并将配置上传到服务器，失败时提示。
     */
    public class RecorderSettingReceiver extends BroadcastReceiver {
        /**
         * Acts only on the "SleepSettingOk" action and then on the reply string in the "msg"
         * extra; a reply matching none of the three known values is ignored with no feedback.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action != null && action.equals("SleepSettingOk")) {
                j_2.o0(tag + "收到指示灯睡眠设置成功定向广播");
                // equals is called on msg itself, so a matching broadcast must carry a non-null
                // "msg" extra.
                String msg = intent.getStringExtra("msg");
                // 指示灯返回设置成功
                if (msg.equals("ff8802060004")) {
                    // The new values are read from SleepActivity's static fields, so they must
                    // already hold the chosen setting when the indicator's reply arrives.
                    if (SleepActivity.timeSettingEnabled) {
                        sleepResultView.setText(SleepActivity.sleepTimeRange);
                    } else {
                        sleepResultView.setText(getString(R.string.off));
                    }
                    // GlobalState is updated only after the success reply, so bindViews shows the
                    // confirmed setting the next time this screen opens.
                    GlobalState.nightModeAuto = SleepActivity.timeSettingEnabled;
                    // The range is stored even when the setting is off, so the last range stays
                    // available in GlobalState.
                    GlobalState.nightModeTimeRange = SleepActivity.sleepTimeRange;
                    JSONObject settingObject = new JSONObject();
                    try {
                        // When enabled, the stored range is sent; when disabled, the fixed range
                        // "00:00-00:00" is sent instead.
                        if (SleepActivity.timeSettingEnabled) {
                            settingObject.put("sleepTime", SleepActivity.sleepTimeRange);
                        }
                        else
                            settingObject.put("sleepTime", "00:00-00:00");

                        // Symptom choices are kept per device under "MonitorSymptomAdd" plus the
                        // serial number, as '#'-separated indices; the default "0#1#2#3#4#5" leads
                        // to an empty field below.
                        String symptoms = PrefsUtil.getString2(RecorderSettingActivity.this, "MonitorSymptomAdd" + GlobalState.serialNumber, "0#1#2#3#4#5");
                        // Any 11-character value, the length of the default, sends an empty
                        // "symptom". Otherwise the default prefix with its trailing '#' is
                        // removed, so "0#1#2#3#4#5#7#9" becomes "7#9".
                        if (symptoms.length() == 11) {
                            settingObject.put("symptom", "");
                        } else {
                            symptoms = symptoms.replace("0#1#2#3#4#5#", "");
                            settingObject.put("symptom", symptoms);
                        }

                        // State choices follow the same scheme under "MonitorStateAdd" plus the
                        // serial number, with the default "0#1#2#3#4".
                        String states = PrefsUtil.getString2(RecorderSettingActivity.this, "MonitorStateAdd" + GlobalState.serialNumber, "0#1#2#3#4");
                        // Any 9-character value sends an empty "state". Otherwise the prefix
                        // "0#1#2#3#4#" is removed, so "0#1#2#3#4#6" becomes "6".
                        if (states.length() == 9) {
                            settingObject.put("state", "");
                        } else {
                            states = states.replace("0#1#2#3#4#", "");
                            settingObject.put("state", states);
                        }
                    } catch (JSONException e) {
                        // A JSONException is only printed; fields put before it stay in the
                        // object, and the upload below still runs.
                        e.printStackTrace();
                    }
                    // The whole object is serialised to a string here, and uploadSleepSettings
                    // wraps that string again instead of nesting an object.
                    uploadSleepSettings(settingObject.toString());
                } else if (msg.equals("ff8802060105") || msg.equals("ff8802060206")) {
                    // 指示灯返回设置失败
                    ToastUtils.showToast(RecorderSettingActivity.this, RecorderSettingActivity.this.getString(R.string.sleep_setting_fail));
                }
            }
        }
    }


    /**
     * Posts the settings string to the appSettings endpoint on ServerConfig.monitorApiUrl, with
     * the serial number as createUserId and a Bearer Authorization header built from
     * GlobalState.patientId.
     */
    public final void uploadSleepSettings(String jsonSettings) {
        j_2.N(tag + "settings:" + jsonSettings);
        JSONObject localJsonObj = new JSONObject();
        try {
            // "settings" holds the JSON text as a string value, so it arrives escaped inside the
            // outer object, e.g. {"settings":"{\"sleepTime\":...}","createUserId":...}.
            localJsonObj.put("settings", jsonSettings);
            localJsonObj.put("createUserId", GlobalState.serialNumber);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // 提交个人配置到服务器
        String apiUrl = ServerConfig.monitorApiUrl + "api-u/appSettings/";
        NetworkRequest.PostRequestBuilder postRequestBuilder = AndroidNetworking.post(apiUrl);
        postRequestBuilder.addHeaders("Authorization", "Bearer " + GlobalState.patientId);
        postRequestBuilder.addJSONObjectBody(localJsonObj);
        NetworkRequest<?> request = new NetworkRequest<>(postRequestBuilder);
        // An anonymous BaseAuthActivity subclass acts as the response callback for this single
        // request.
        request.getAsJSONObject(new BaseAuthActivity() {
            // reloadData repeats the whole call with the same settings string, so the URL, body
            // and Authorization header are rebuilt from the current GlobalState values.
            @Override
            public final void reloadData() {
                uploadSleepSettings(jsonSettings);
            }

            @Override
            public final void onResponse(JSONObject response) {
                j_2.o0(RecorderSettingActivity.this.tag + apiUrl + " onResponse: " + response.toString());
                ToastUtils.showToast(RecorderSettingActivity.this, RecorderSettingActivity.this.getString(R.string.sleep_setting_success));
                j_2.N(RecorderSettingActivity.this.tag + "发送睡眠成功定向广播");
                Intent intent = new Intent();
                // The broadcast uses "SleepSetOk", not the "SleepSettingOk" action this activity's
                // receiver filters on, so it does not trigger that receiver again.
                intent.setAction("SleepSetOk");
                LocalBroadcastManager.getInstance(RecorderSettingActivity.this).sendBroadcast(intent);

            }

            // On failure nothing is retried here; the toast uses the application instance as its
            // context.
            @Override
            public final void onFailure(NetworkError error) {
                j_2.o0(RecorderSettingActivity.this.tag + apiUrl + " onError: ErrorCode:" + error.errorCode + " ErrorDetail:" + error.errorDetail);
                ToastUtils.showToast(BaseApplication.instance, RecorderSettingActivity.this.getString(R.string.config_not_upload));
            }
        });
    }
}
