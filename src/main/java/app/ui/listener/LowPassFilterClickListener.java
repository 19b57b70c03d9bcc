/*
 * Opens a picker dialog for the first filter setting, seeded with the text currently shown in
 * tvSettingFilter1 and reporting to the activity's resultHandler.
 */
package app.ui.listener;

import android.app.Activity;
import android.view.View;

import app.common.LogClickListener;
import app.config.GlobalState;
import app.picker.PickerDialogFragment;
import com.brivibex.monitor.ui.SettingActivity;

public final class LowPassFilterClickListener extends LogClickListener {
    public final SettingActivity settingActivity;

    public LowPassFilterClickListener(SettingActivity settingActivity, Activity activity) {
        super(activity, "低通滤波");
        this.settingActivity = settingActivity;
    }

    @Override
    public final void onClick(View view) {
        super.onClick(view);
        // The shared index is set to 9 before the picker is created, so it already holds 9 when
        // the dialog and handler run.
        GlobalState.waveGainIndex = 9;
        PickerDialogFragment dialog = PickerDialogFragment.newInstance(settingActivity.tvSettingFilter1.getText().toString(), settingActivity.resultHandler);
        dialog.show(settingActivity.getSupportFragmentManager(), "dialog");
    }
}
