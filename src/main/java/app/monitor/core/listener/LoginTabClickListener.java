package app.monitor.core.listener;

import android.app.Activity;
import android.view.View;

import com.brivibex.monitor.ui.LoginSignupActivity;

import app.common.LogClickListener;

/** The "login" tab: shows the login section. */
public final class LoginTabClickListener extends LogClickListener {
    public final LoginSignupActivity screen;

    public LoginTabClickListener(LoginSignupActivity screen, Activity activity, String label) {
        super(activity, label);
        this.screen = screen;
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        LoginSignupActivity.showLoginMode(screen);
    }
}
