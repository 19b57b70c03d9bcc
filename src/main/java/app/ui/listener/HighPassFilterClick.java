/*
 * Opens the value picker for the high-pass filter setting. It sets GlobalState.waveGainIndex to 10
 * before the picker is created, then passes the current text of tvSettingFilter2 and the
 * activity's resultHandler and shows the dialog with the tag "dialog".
 */
package app.ui.listener;

import android.app.Activity;
import android.view.View;

import app.common.LogClickListener;
import app.config.GlobalState;
import app.picker.PickerDialogFragment;
import com.brivibex.monitor.ui.SettingActivity;

public final class HighPassFilterClick extends LogClickListener {
    public final SettingActivity settingActivity;
    
    public HighPassFilterClick(SettingActivity settingActivity, Activity activity) {
        super(activity, "高通滤波");
        this.settingActivity = settingActivity;
    }

    @Override
    public final void onClick(View v) {
        super.onClick(v);
        GlobalState.waveGainIndex = 10;
        PickerDialogFragment.newInstance(settingActivity.tvSettingFilter2.getText().toString(), settingActivity.resultHandler)
                .show(settingActivity.getSupportFragmentManager(), "dialog");
    }
}
