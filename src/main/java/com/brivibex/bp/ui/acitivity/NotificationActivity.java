/*
 * Shows four switch rows for notification preferences. initView restores their checked state from
 * stored preferences, and initListener attaches one NotificationSettingListener to each row,
 * giving it this activity and a row index from 0 to 3. initListener needs initView to have run
 * first, because the listeners are attached to the row fields that initView fills.
 */
package com.brivibex.bp.ui.acitivity;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import app.listener.ActivityFinishClickListener;
import app.common.PrefsUtil;
import app.task2.NotificationSettingListener;

import com.brivibex.bp.R;
import com.brivibex.bp.widget.SettingsLinearyLayout;

public class NotificationActivity extends BaseNormalActivity {
    public SettingsLinearyLayout notificationSettingsLayout;
    public SettingsLinearyLayout vibrationLayout;
    public SettingsLinearyLayout ringLayout;
    public SettingsLinearyLayout lowBatteryLayout;

    public static final int DEFAULT_INDEX = 0;

    @Override
    public final int getLayoutId() {
        return R.layout.bp_activity_notification;
    }

    @Override
    public final void initData() {

    }

    @Override
    public final void initView() {
        Toolbar toolbar = (Toolbar)findViewById(R.id.toolbar);
        // The toolbar's back navigation is handed to ActivityFinishClickListener, which receives
        // this activity and the value 7.
        toolbar.setNavigationOnClickListener(new ActivityFinishClickListener(this, 7));
        TextView tvTitle = (TextView) findViewById(R.id.tvTitle);
        notificationSettingsLayout = (SettingsLinearyLayout)findViewById(R.id.notification_settings);
        vibrationLayout = (SettingsLinearyLayout)findViewById(R.id.notification_vibration);
        ringLayout = (SettingsLinearyLayout)findViewById(R.id.notification_ring);
        lowBatteryLayout = (SettingsLinearyLayout)findViewById(R.id.low_battery_reminder);
        tvTitle.setText(getString(R.string.bp_prompt_settings));
        // The notify-bar key gates the other three rows: when it is stored as false, every row
        // shows unchecked whatever its own key holds. Each key defaults to true when absent, so
        // with nothing stored all four rows show checked.
        if(PrefsUtil.getBoolean2(this, "spKeyNotifyBar", true)) {
            notificationSettingsLayout.setChecked(true);
            vibrationLayout.setChecked(PrefsUtil.getBoolean2(this, "spKeyNotifyVibration", true));
            ringLayout.setChecked(PrefsUtil.getBoolean2(this, "spKeyNotifySound", true));
            lowBatteryLayout.setChecked(PrefsUtil.getBoolean2(this, "spKeyLowBatteryWarning", true));
        }else {
            notificationSettingsLayout.setChecked(false);
            vibrationLayout.setChecked(false);
            ringLayout.setChecked(false);
            lowBatteryLayout.setChecked(false);
        }

    }

    @Override
    public final void initListener() {
        // The index is the only value that tells the four listeners apart: 0 for the notify-bar
        // row, 1 for low battery, 2 for vibration and 3 for ring.
        notificationSettingsLayout.setOnCheckedChangeListener(new NotificationSettingListener( this, 0));
        lowBatteryLayout.setOnCheckedChangeListener(new NotificationSettingListener( this,1));
        vibrationLayout.setOnCheckedChangeListener(new NotificationSettingListener( this, 2));
        ringLayout.setOnCheckedChangeListener(new NotificationSettingListener( this,  3));
    }

    public void onClick(View v) {
    }
}
