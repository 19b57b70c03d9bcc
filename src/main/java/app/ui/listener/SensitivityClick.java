/*
 * Opens the value picker for the sensitivity setting. It sets GlobalState.waveGainIndex to 12
 * before the picker is created, then passes the current text of tvSettingSensitivity and the
 * activity's resultHandler and shows the dialog with the tag "dialog".
 */
package app.ui.listener;

import android.app.Activity;
import android.view.View;

import app.common.LogClickListener;
import app.config.GlobalState;
import app.picker.PickerDialogFragment;
import com.brivibex.monitor.ui.SettingActivity;

public final class SensitivityClick extends LogClickListener {
    public final SettingActivity settingActivity;

    public SensitivityClick(SettingActivity settingActivity, Activity activity) {
        super(activity, "灵敏度");
        this.settingActivity = settingActivity;
    }

    @Override
    public final void onClick(View v) {
        super.onClick(v);
        GlobalState.waveGainIndex = 12;
        PickerDialogFragment.newInstance(settingActivity.tvSettingSensitivity.getText().toString(), settingActivity.resultHandler)
                .show(settingActivity.getSupportFragmentManager(), "dialog");
    }
}
