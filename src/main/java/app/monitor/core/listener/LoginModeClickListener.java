package app.monitor.core.listener;

import android.app.Activity;
import android.text.InputType;
import android.view.View;

import com.brivibex.monitor.R;
import com.brivibex.monitor.ui.LoginSignupActivity;

import app.common.LogClickListener;

/**
 * Switches the login section between password login and SMS-code login (the two forms
 * LoginSignupActivity.autoLogin sets up).
 */
public final class LoginModeClickListener extends LogClickListener {
    public final LoginSignupActivity screen;

    public LoginModeClickListener(LoginSignupActivity screen, Activity activity, String label) {
        super(activity, label);
        this.screen = screen;
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        LoginSignupActivity obj = screen;
        if (obj.verifyCodeLayout.getVisibility() == View.VISIBLE) {
            obj.verifyCodeLayout.setVisibility(View.GONE);
            obj.loginUsernameInput.setInputType(InputType.TYPE_CLASS_TEXT);
            obj.passwordLayout.setVisibility(View.VISIBLE);
            obj.switchLoginModeText.setText(R.string.monitor_sms_login);
        } else {
            obj.verifyCodeLayout.setVisibility(View.VISIBLE);
            obj.passwordLayout.setVisibility(View.GONE);
            obj.loginUsernameInput.setInputType(InputType.TYPE_CLASS_NUMBER);
            obj.switchLoginModeText.setText(R.string.psw_login);
        }
    }
}
