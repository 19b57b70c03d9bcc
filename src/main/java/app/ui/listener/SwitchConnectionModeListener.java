/*
 * Opens a picker dialog for the app settings' connection mode. The picker starts from the current
 * operateText and reports the choice through the activity's pickListener.
 */
package app.ui.listener;

import android.app.Activity;
import android.view.View;

import app.common.LogClickListener;
import app.config.GlobalState;
import app.picker.PickerDialogFragment;
import com.brivibex.monitor.ui.AppSettingActivity;

public final class SwitchConnectionModeListener extends LogClickListener {
    public final AppSettingActivity appSettingActivity;

    public SwitchConnectionModeListener(AppSettingActivity appSettingActivity, Activity activity) {
        super(activity, "切换连接方式");
        this.appSettingActivity = appSettingActivity;
    }

    @Override
    public final void onClick(View v) {
        super.onClick(v);
        // Sets the shared index to 1 before the picker is built. GenderSelectListener writes 5 at
        // the same point before showing the same picker class.
        GlobalState.waveGainIndex = 1;
        PickerDialogFragment dialog = PickerDialogFragment.newInstance(
                appSettingActivity.operateText.getText().toString(),
                appSettingActivity.pickListener
        );
        dialog.show(appSettingActivity.getSupportFragmentManager(), "dialog");
    }
}
