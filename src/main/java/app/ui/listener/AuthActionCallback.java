/*
 * Holds a SettingActivity and an action for an AuthListener; the constructor takes the action as a
 * b_2 and stores it in a Runnable field.
 */
package app.ui.listener;

import androidx.activity.b_2;

import app.auth.AuthListener;
import com.brivibex.monitor.ui.SettingActivity;

public final class AuthActionCallback implements AuthListener {

    public final SettingActivity activity;
    public final Runnable action;

    public AuthActionCallback(SettingActivity activity, b_2 action) {
        this.activity = activity;
        this.action = action;
    }
}
