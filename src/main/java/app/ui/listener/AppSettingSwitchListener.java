/*
 * Stores the three notification switches of AppSettingActivity as boolean preferences and keeps
 * them consistent. switchType picks the key: 0 writes MonitorNotification, 1 writes
 * MonitorVibrate, and any other value writes MonitorBell. Turning notification off also clears
 * vibrate and bell. Turning vibrate or bell on also turns notification on.
 */
package app.ui.listener;

import android.widget.CompoundButton;

import app.common.PrefsUtil;
import com.brivibex.monitor.ui.AppSettingActivity;

public final class AppSettingSwitchListener implements CompoundButton.OnCheckedChangeListener {
    public final int switchType;
    public final AppSettingActivity appSettingActivity;

    public AppSettingSwitchListener(AppSettingActivity appSettingActivity, int i) {
        this.switchType = i;
        this.appSettingActivity = appSettingActivity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        switch (this.switchType) {
            case 0:
                int i = AppSettingActivity.DEFAULT_OPERATE;
                this.appSettingActivity.getClass();
                PrefsUtil.putBoolean(this.appSettingActivity, "MonitorNotification", isChecked);
                if (!isChecked) {
                    // If these boxes carry their own listeners, those listeners get false. The
                    // vibrate and bell branches only act when checked, so notification is not
                    // switched back on.
                    this.appSettingActivity.vibrateCheckBox.setChecked(false);
                    this.appSettingActivity.bellCheckBox.setChecked(false);
                }
                return;
            case 1:
                int i2 = AppSettingActivity.DEFAULT_OPERATE;
                this.appSettingActivity.getClass();
                PrefsUtil.putBoolean(this.appSettingActivity, "MonitorVibrate", isChecked);
                if (isChecked) {
                    // If the notification box has a type-0 listener, this re-enters it with true.
                    // That path only stores the value, because clearing happens only on false.
                    this.appSettingActivity.notificationCheckBox.setChecked(true);
                    return;
                }
                return;
            default:
                int i3 = AppSettingActivity.DEFAULT_OPERATE;
                this.appSettingActivity.getClass();
                PrefsUtil.putBoolean(this.appSettingActivity, "MonitorBell", isChecked);
                if (isChecked) {
                    this.appSettingActivity.notificationCheckBox.setChecked(true);
                    return;
                }
                return;
        }
    }
}
