/*
 * Click handler for the pacemaker-type row on the settings screen, built like the add-patient
 * pacemaker listener but bound to SettingActivity. The base LogClickListener runs first with the
 * label 起搏器类型, then the picker is shown under the fragment tag "dialog".
 */
package app.ui.listener;

import android.app.Activity;
import android.view.View;

import app.common.LogClickListener;
import app.config.GlobalState;
import app.picker.PickerDialogFragment;
import com.brivibex.monitor.ui.SettingActivity;

public final class PacemakerTypeSettingClickListener extends LogClickListener {
    public final SettingActivity activity26;

    public PacemakerTypeSettingClickListener(SettingActivity settingActivity, Activity activity) {
        super(activity, "起搏器类型");
        this.activity26 = settingActivity;
    }

    @Override
    public final void onClick(View view) {
        super.onClick(view);
        // This is the same value, 15, that the add-patient pacemaker-type listener uses. It is set
        // before newInstance, so it is already in place when the picker is built.
        GlobalState.waveGainIndex = 15;
        SettingActivity settingActivity = this.activity26;
        // The current pace-type text is the starting value, and the result comes back through
        // settingActivity.resultHandler.
        PickerDialogFragment.newInstance(settingActivity.tvPaceType.getText().toString(), settingActivity.resultHandler).show(settingActivity.getSupportFragmentManager(), "dialog");
    }
}
