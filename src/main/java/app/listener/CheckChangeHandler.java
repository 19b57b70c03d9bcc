/*
 * Routes check-box changes for several screens through one listener. The type given at
 * construction picks the branch, and target is cast to the screen or listener that branch expects.
 * Types 0 and 2 toggle password visibility on a login screen, type 1 stores notification
 * preferences and syncs the related switches, and any other type shows or hides a sleep screen's
 * time settings. If the target does not match the type, the cast throws a ClassCastException when
 * the box changes.
 */
package app.listener;

import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.CompoundButton;

import app.common.PrefsUtil;
import app.notify.CommonNotificationUtils;
import app.task2.NotificationSettingListener;
import com.st.app.appfactory.ui.LoginActivity;
import com.brivibex.bp.ui.acitivity.NotificationActivity;
import com.brivibex.bp.widget.SettingsLinearyLayout;
import com.brivibex.monitor.ui.SleepActivity;

public final class CheckChangeHandler implements CompoundButton.OnCheckedChangeListener {
    /**
     * Cast on every change to the class that the type selects, so it must be an instance of that
     * class.
     */
    public final Object target;
    public final int type;

    public CheckChangeHandler(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // type is final, so one instance always takes the same branch. For example, type 3 and
        // type -1 both reach the sleep branch.
        switch (type) {
            case 0: {
                LoginActivity that = (LoginActivity) target;
                if (isChecked) {
                    // HideReturnsTransformationMethod shows the characters as plain text, and
                    // PasswordTransformationMethod masks them.
                    that.passwordEditText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    that.passwordEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                // After the swap the cursor is moved to the end of the text. Null text becomes ""
                // and empty text skips setSelection, so "abc" puts the cursor at 3 and "" leaves
                // it alone.
                String pwd = that.passwordEditText.getText() == null ? "" : that.passwordEditText.getText().toString();
                if (!TextUtils.isEmpty(pwd)) that.passwordEditText.setSelection(pwd.length());
                break;
            }
            case 1: {
                SettingsLinearyLayout.CheckedListener listener = (SettingsLinearyLayout.CheckedListener) target;
                // The target arrives as the settings-layout listener type and is narrowed to
                // NotificationSettingListener. Its mode chooses which notification setting this
                // box controls.
                NotificationSettingListener that0 = (NotificationSettingListener) listener;
                switch (that0.mode) {
                    case 0: {
                        that0.activity.notificationSettingsLayout.setChecked(isChecked);
                        // Mode 0 is the notification-bar master switch. Turning it off also clears
                        // the vibration, ring and low-battery switches on screen, but only the bar
                        // flag is written to storage.
                        PrefsUtil.putBoolean(that0.activity, "spKeyNotifyBar", isChecked);
                        if (isChecked) {
                            that0.activity.notificationSettingsLayout.setChecked(true);
                        } else {
                            that0.activity.notificationSettingsLayout.setChecked(false);
                            that0.activity.vibrationLayout.setChecked(false);
                            that0.activity.ringLayout.setChecked(false);
                            that0.activity.lowBatteryLayout.setChecked(false);
                        }
                        // Each mode ends with this call after its own preference write, so the
                        // call runs with the new value already stored.
                        CommonNotificationUtils.updateNotifyChannelPref();
                        break;
                    }
                    // Mode 2 (vibration) and any unlisted mode (ring) only store their own flag and
                    // touch no views.
                    case 2: {
                        int type = NotificationActivity.DEFAULT_INDEX;
                        PrefsUtil.putBoolean(that0.activity, "spKeyNotifyVibration", isChecked);
                        CommonNotificationUtils.updateNotifyChannelPref();
                        break;
                    }
                    // Placing default before case 1 does not change dispatch. Mode 1 still goes to
                    // case 1, and only modes other than 0, 1 and 2 land here.
                    default: {
                        int type0 = NotificationActivity.DEFAULT_INDEX;
                        PrefsUtil.putBoolean(that0.activity, "spKeyNotifySound", isChecked);
                        CommonNotificationUtils.updateNotifyChannelPref();
                        break;
                    }
                    case 1: {
                        // Turning the low-battery warning on also turns on the bar switch and its
                        // stored flag. Turning it off leaves the bar as it is.
                        that0.activity.lowBatteryLayout.setChecked(isChecked);
                        PrefsUtil.putBoolean(that0.activity, "spKeyLowBatteryWarning", isChecked);
                        if (isChecked) {
                            that0.activity.notificationSettingsLayout.setChecked(true);
                            that0.activity.lowBatteryLayout.setChecked(true);
                            PrefsUtil.putBoolean(that0.activity, "spKeyNotifyBar", true);
                        } else {
                            that0.activity.lowBatteryLayout.setChecked(false);
                        }
                        CommonNotificationUtils.updateNotifyChannelPref();
                        break;
                    }
                }
                break;
            }
            case 2: {
                // Casts to a second LoginActivity class, written out in full because the other one
                // is imported. Unlike type 0, this branch does not move the cursor.
                com.brivibex.covid.ui.LoginActivity that1 = (com.brivibex.covid.ui.LoginActivity) target;
                if (isChecked) {
                    that1.passwordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    that1.passwordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                break;
            }
            default: {
                // Checked shows the time settings, and unchecked removes them from layout with
                // GONE rather than just hiding them.
                SleepActivity that2 = (SleepActivity) target;
                if (isChecked) {
                    that2.timeSettingLayout.setVisibility(View.VISIBLE);
                } else {
                    that2.timeSettingLayout.setVisibility(View.GONE);
                }
                break;
            }
        }
    }
}
