/*
 * Opens SleepActivity from the recorder settings screen when the sleep-time control is tapped.
 */
package app.ui.listener;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import app.common.LogClickListener;
import com.brivibex.monitor.ui.RecorderSettingActivity;
import com.brivibex.monitor.ui.SleepActivity;

public final class SleepTimeClickListener extends LogClickListener {
    public final RecorderSettingActivity recorderSettingActivity;

    public SleepTimeClickListener(RecorderSettingActivity recorderSettingActivity, Activity activity) {
        super(activity, "设置睡眠时间");
        this.recorderSettingActivity = recorderSettingActivity;
    }

    @Override
    public final void onClick(View view) {
        super.onClick(view);
        RecorderSettingActivity recorderSettingActivity = this.recorderSettingActivity;
        // It is started for a result, so SleepActivity's outcome returns to this
        // RecorderSettingActivity's onActivityResult under request code 1007.
        recorderSettingActivity.startActivityForResult(new Intent(recorderSettingActivity, SleepActivity.class), 1007);
    }
}
