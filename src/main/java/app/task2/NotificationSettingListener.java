/*
 * Check-change listener for a notification settings row; its handler body is empty, so toggling
 * the switch triggers nothing here in any mode.
 */
package app.task2;

import com.brivibex.bp.ui.acitivity.NotificationActivity;
import com.brivibex.bp.widget.SettingsLinearyLayout;

public final class NotificationSettingListener implements SettingsLinearyLayout.CheckedListener {
    public final int mode;
    public final NotificationActivity activity;

    public NotificationSettingListener(NotificationActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(SettingsLinearyLayout mSettings, boolean isChecked) {
    }
}
