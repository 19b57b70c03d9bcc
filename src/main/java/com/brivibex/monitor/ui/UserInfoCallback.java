/*
 * Handles the response to ChangePhoneActivity.getUserInfo, keeping the loading dialog, the
 * activity and the queried number. Success posts a TaskRunnable carrying the JSON and number, and
 * failure posts an ActionRunnable carrying the dialog; both are delayed 500 ms on
 * MainHandler.MAIN. reloadData reruns the same lookup through the activity.
 */
package com.brivibex.monitor.ui;

import android.app.AlertDialog;

import app.fragment.BaseAuthActivity;
import app.common.MainHandler;
import app.task.TaskRunnable;
import app.util.ActionRunnable;

import error.NetworkError;

import org.json.JSONObject;

public final class UserInfoCallback extends BaseAuthActivity {
    public static final int DEFAULT_ZERO = 0;
    
    public final AlertDialog dialog;
    public final String phone;
    public final ChangePhoneActivity activity;

    public UserInfoCallback(AlertDialog alertDialog, ChangePhoneActivity changePhoneActivity, String str) {
        this.activity = changePhoneActivity;
        this.dialog = alertDialog;
        this.phone = str;
    }

    @Override
    public final void reloadData() {
        this.activity.getUserInfo(this.phone);
    }

    @Override
    public final void onResponse(JSONObject jSONObject) {
        MainHandler.MAIN.postDelayed(new TaskRunnable(this, this.dialog, jSONObject, this.phone), 500L);
    }

    @Override
    public final void onFailure(NetworkError networkError) {
        MainHandler.MAIN.postDelayed(new ActionRunnable(14, this, this.dialog), 500L);
    }
}
