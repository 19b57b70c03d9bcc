package app.ui.listener;

import android.app.Activity;
import android.view.View;

import app.common.LogClickListener;
import app.config.GlobalState;
import com.brivibex.monitor.R;
import com.brivibex.monitor.ui.SettingActivity;

/**
 * Pacemaker switch of the collection settings. The switch is not flipped here: the pace frame is
 * written to the recorder, and the reply (ACTION_ECG_RESPONSE, setting type 3) flips the switch,
 * the "MonitorPace" preferences and the server copy, because isPaceTypeEditing is set.
 */
public final class PaceSwitchClickListener extends LogClickListener {
    public final SettingActivity settingActivity;

    public PaceSwitchClickListener(SettingActivity settingActivity, Activity activity) {
        super(activity, "起搏开关");
        this.settingActivity = settingActivity;
    }

    @Override
    public final void onClick(View view) {
        super.onClick(view);
        SettingActivity activity = this.settingActivity;
        // Same guard as the pacemaker type picker: nothing is sent without a bound device or a
        // network.
        if (activity.D1()) {
            return;
        }
        // While collecting, the recorder can't be set; the sync-fail dialog is shown instead.
        if (GlobalState.demoMode) {
            activity.F1();
            return;
        }
        activity.isPaceTypeEditing = true;
        GlobalState.printSpeedIndex = 3;
        // The type row is visible while pacing is on. Turning it off sends pace code 00;
        // turning it on starts from the default type NON (code 01), which is also what the
        // preferences hold while pacing is off.
        activity.pickResult = "NON";
        if (activity.relayPaceType.getVisibility() == View.VISIBLE) {
            activity.ecgSetHexStr = "ffffff00ff";
            activity.G1();
        } else {
            activity.tvPaceType.setText(R.string.monitor_default_non);
            SettingActivity.C1(activity, "NON");
        }
    }
}
