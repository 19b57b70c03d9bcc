/*
 * Shows the sleep (night mode) schedule screen. onCreate copies the automatic-mode flag and time
 * range from GlobalState into static fields and shows them in a checkbox, a collapsible time
 * section and two time labels. It also gives listeners for the checkbox, both time rows and the
 * confirm button a reference to this activity. timePickerCallback writes a confirmed picker time
 * into the start or end label, chosen by pickerType. A local "SleepSetOk" broadcast closes the
 * screen; its receiver is registered in onCreate and removed in onDestroy.
 */
package com.brivibex.monitor.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.j_2;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import com.brivibex.bp.util.CommonUtils;
import app.config.GlobalState;
import app.listener.CheckChangeHandler;
import app.ui.listener.SleepEndTimeClickListener;
import app.ui.listener.SleepStartTimeClickListener;
import app.ui.listener.SleepSyncClickListener;
import app.statusbar.StatusBarUtils2;

import com.brivibex.monitor.R;
import ui.ActivityViews;

import java.util.Date;

import ui.picker2.BasePickerDialogFragment;
import ui.picker2.DateTimePickerFragment;
import ui.picker2.OnPickerActionListener;

public class SleepActivity extends BaseBleActivity {
    /**
     * Routes a confirmed picker time: 1 goes to the start label, 2 to the end label, and any other
     * value makes the callback ignore the pick.
     */
    public int pickerType = 1;
    public LinearLayout timeSettingLayout;
    public RelativeLayout endTimeLayout;
    public RelativeLayout startTimeLayout;

    public CheckBox timeSettingCheckBox;
    public TextView endTimeText;
    public TextView startTimeText;
    public Button confirmButton;

    /**
     * Static, so it is shared by every instance; onCreate overwrites it from GlobalState each
     * time.
     */
    public static boolean timeSettingEnabled = true;
    /**
     * Expected as "HH:mm-HH:mm": characters 0–4 are the start and 6–10 the end, so "22:00-06:00"
     * splits into "22:00" and "06:00".
     */
    public static String sleepTimeRange = "22:00-06:00";


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.monitor_activity_sleep);
        StatusBarUtils2.tintStatusBar(this, getResources().getColor(R.color.white));
        ActivityViews.setupTitleBar(this, this.getResources().getString(R.string.indicator_light_sleep), true, 2);


        timeSettingLayout = findViewById(R.id.ll_detail_time_setting);
        timeSettingCheckBox = findViewById(R.id.cb_time_setting);
        startTimeLayout = findViewById(R.id.rl_start_time);
        endTimeLayout = findViewById(R.id.rl_end_time);
        startTimeText = findViewById(R.id.tv_start_time);
        endTimeText = findViewById(R.id.tv_end_time);
        confirmButton = findViewById(R.id.btn_confirm);

        // Both static fields are refreshed here, so their initial values only hold until the first
        // onCreate runs.
        timeSettingEnabled = GlobalState.nightModeAuto;
        sleepTimeRange = GlobalState.nightModeTimeRange;
        if (timeSettingEnabled) {
            timeSettingCheckBox.setChecked(true);
            timeSettingLayout.setVisibility(View.VISIBLE);
            // The fixed substring bounds need a range of at least 11 characters in the
            // start-dash-end layout.
            startTimeText.setText(sleepTimeRange.substring(0, 5));
            endTimeText.setText(sleepTimeRange.substring(6, 11));
        } else {
            timeSettingCheckBox.setChecked(false);
            // When automatic mode is off, the time rows are hidden and the labels keep their
            // layout text.
            timeSettingLayout.setVisibility(View.GONE);
        }

        timeSettingCheckBox.setOnCheckedChangeListener(new CheckChangeHandler(3, this));
        startTimeLayout.setOnClickListener(new SleepStartTimeClickListener(this, this));
        endTimeLayout.setOnClickListener(new SleepEndTimeClickListener(this, this));
        confirmButton.setOnClickListener(new SleepSyncClickListener(this, this));

        // 注册广播
        j_2.N(tag + "registerSleepSetOkReceiver");
        // Kept in a field so onDestroy can unregister this same instance.
        sleepSetOkReceiver = new SleepSetOkReceiver();
        IntentFilter filter2 = new IntentFilter("SleepSetOk");
        // Registered with the in-process LocalBroadcastManager, so only local broadcasts with
        // action "SleepSetOk" reach it.
        LocalBroadcastManager.getInstance(this).registerReceiver(sleepSetOkReceiver, filter2);
    }


    public final OnPickerActionListener timePickerCallback = new OnPickerActionListener() {
        @Override
        public final void onCancel(BasePickerDialogFragment picker) {
        }

        @Override
        public final void onConfirm(BasePickerDialogFragment picker) {
            // Only a DateTimePickerFragment carries a selected date; any other picker is ignored.
            if (picker instanceof DateTimePickerFragment) {
                final DateTimePickerFragment dtPicker = (DateTimePickerFragment) picker;
                final Date date = dtPicker.picker.getSelectedDate().getTime();
                String fullTime = CommonUtils.formatDateTimeMinutes(date);
                switch (pickerType) {
                    case 1:
                        // Keeps the characters from index 11 onward, which is the part after an
                        // 11-character date-and-separator prefix of the formatted string.
                        startTimeText.setText(fullTime.substring(11));
                        break;
                    case 2:
                        endTimeText.setText(fullTime.substring(11));
                        break;
                }
            }
        }
    };


    public SleepSetOkReceiver sleepSetOkReceiver;

    public class SleepSetOkReceiver extends BroadcastReceiver {
        @Override
        public final void onReceive(Context context, Intent intent) {
            // Any matching broadcast closes the screen, whatever extras the intent carries.
            finish();
        }
    }


    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate so the receiver does not outlive the activity.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(sleepSetOkReceiver);
    }


}
