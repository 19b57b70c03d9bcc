/*
 * Paper speed entry in SettingActivity: each click resets GlobalState.waveGainIndex to 13. It then
 * shows a PickerDialogFragment under the tag dialog, seeded with the current tvSettingSpeed text
 * and given the activity's resultHandler.
 */
package app.ui.listener;

import android.app.Activity;
import android.view.View;

import app.common.LogClickListener;
import app.config.GlobalState;
import app.picker.PickerDialogFragment;
import com.brivibex.monitor.ui.SettingActivity;

public final class PaperSpeedItem extends LogClickListener {
    public final SettingActivity settingActivity;

    public PaperSpeedItem(SettingActivity settingActivity, Activity app) {
        super(app, "走纸速度");
        this.settingActivity = settingActivity;
    }

    @Override
    public final void onClick(View view) {
        super.onClick(view);
        GlobalState.waveGainIndex = 13;
        PickerDialogFragment.newInstance(settingActivity.tvSettingSpeed.getText().toString(), settingActivity.resultHandler).show(settingActivity.getSupportFragmentManager(), "dialog");
    }
}
