package app.ui.listener;

import android.app.Activity;
import android.view.View;

import androidx.activity.b_2;

import app.common.LogClickListener;
import com.brivibex.monitor.ui.SettingActivity;

public final class SampleRateClickListener extends LogClickListener {
    public final SettingActivity settingActivity;

    public SampleRateClickListener(SettingActivity settingActivity, Activity activity) {
        super(activity, "采样率");
        this.settingActivity = settingActivity;
    }

    /**
     * The base onClick, built with the label "采样率", runs before the action is passed to
     * SettingActivity.B1, which first syncs the settings with the bound device.
     */
    @Override
    public final void onClick(View view) {
        super.onClick(view);
        b_2 runnable = new b_2(26, this);
        SettingActivity.B1(settingActivity, runnable);
    }
}
