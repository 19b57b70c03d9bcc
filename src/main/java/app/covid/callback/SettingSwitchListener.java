/*
 * Persists each alert checkbox on the settings screen to a boolean preference and keeps the master
 * notification switch consistent with the individual alerts. Turning the master off clears the
 * alert boxes. Turning any alert on turns the master back on. Each setChecked call here can fire
 * another instance of this listener, so a change can cascade through several preferences.
 */
package app.covid.callback;

import android.widget.CompoundButton;

import app.common.PrefsUtil;

// 支持预警开关
public final class SettingSwitchListener implements CompoundButton.OnCheckedChangeListener {
    /**
     * Chooses the preference key. SettingsFragment passes 0 to 8, one value per checkbox, and any
     * value not matched by cases 0 to 7 (such as 8) falls to the low-battery branch.
     */
    public final int kind;
    public final SettingsFragment settingsFragment;

    public SettingSwitchListener(SettingsFragment settingsFragment, int kind) {
        this.kind = kind;
        this.settingsFragment = settingsFragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton b, boolean checked) {
        switch (kind) {
            case 0:
                PrefsUtil.putBoolean(settingsFragment.getActivity(), "CovidNotification", checked);

                // Unchecking the seven alert boxes fires their own listeners with false, which
                // stores false for each. Because none of them is being checked, none turns the
                // master back on. The connection-state box is left alone.
                if (!checked) {
                    settingsFragment.vibrateCheck.setChecked(false);
                    settingsFragment.bellCheck.setChecked(false);
                    settingsFragment.highTempCheck.setChecked(false);
                    settingsFragment.lowTempCheck.setChecked(false);
                    settingsFragment.lowSpo2Check.setChecked(false);
                    settingsFragment.fastBreathCheck.setChecked(false);
                    settingsFragment.lowBatteryCheck.setChecked(false);
                }
                break;

            case 1:
                PrefsUtil.putBoolean(settingsFragment.getActivity(), "CovidVibrate", checked);

                // Re-enables the master switch. That switch's own listener then stores true. If
                // the master is already checked, CompoundButton does not notify, so there is no
                // loop.
                if (checked) {
                    settingsFragment.notificationCheck.setChecked(true);
                }
                break;

            case 2:
                PrefsUtil.putBoolean(settingsFragment.getActivity(), "CovidBell", checked);

                if (checked) {
                    settingsFragment.notificationCheck.setChecked(true);
                }
                break;

            case 3:
                PrefsUtil.putBoolean(settingsFragment.getActivity(), "CovidHighTemp", checked);

                if (checked) {
                    settingsFragment.notificationCheck.setChecked(true);
                }
                break;

            case 4:
                PrefsUtil.putBoolean(settingsFragment.getActivity(), "CovidLowTemp", checked);

                if (checked) {
                    settingsFragment.notificationCheck.setChecked(true);
                }
                break;

            case 5:
                PrefsUtil.putBoolean(settingsFragment.getActivity(), "CovidLowSpo2", checked);

                if (checked) {
                    settingsFragment.notificationCheck.setChecked(true);
                }
                break;

            case 6:
                PrefsUtil.putBoolean(settingsFragment.getActivity(), "CovidFastBreath", checked);

                if (checked) {
                    settingsFragment.notificationCheck.setChecked(true);
                }
                break;

            case 7:
                // Connection state is stored only: it neither re-enables nor depends on the master
                // switch.
                PrefsUtil.putBoolean(settingsFragment.getActivity(), "CovidConnectState", checked);

                break;

            // Reached for kind 8, and for any other unmatched kind.
            default:
                PrefsUtil.putBoolean(settingsFragment.getActivity(), "CovidLow_Battery", checked);

                if (checked) {
                    settingsFragment.notificationCheck.setChecked(true);
                }
                break;
        }
    }
}
