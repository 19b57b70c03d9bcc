/*
 * Opens the value picker for the power-line filter setting. It sets GlobalState.waveGainIndex to
 * 11 before the picker is created, then passes the current text of tvSettingFilter3 and the
 * activity's resultHandler and shows the dialog with the tag "dialog".
 */
package app.ui.listener;

import android.app.Activity;
import android.view.View;

import app.common.LogClickListener;
import app.config.GlobalState;
import app.picker.PickerDialogFragment;
import com.brivibex.monitor.ui.SettingActivity;

public final class FilterClick extends LogClickListener {
    public final SettingActivity settingActivity;

    public FilterClick(SettingActivity settingActivity, Activity activity) {
        super(activity, "工频滤波");
        this.settingActivity = settingActivity;
    }

    @Override
    public final void onClick(View v) {
        super.onClick(v);
        GlobalState.waveGainIndex = 11;
        PickerDialogFragment.newInstance(settingActivity.tvSettingFilter3.getText().toString(), settingActivity.resultHandler)
                .show(settingActivity.getSupportFragmentManager(), "dialog");
    }
}
