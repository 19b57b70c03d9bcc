package app.monitor.core.listener;

import android.app.Activity;
import android.view.View;

import com.brivibex.monitor.R;
import com.brivibex.monitor.ui.LoginSignupActivity;

import app.common.LogClickListener;

/** The "sign up" tab: the counterpart of LoginSignupActivity.showLoginMode for the sign-up section. */
public final class SignupTabClickListener extends LogClickListener {
    public final LoginSignupActivity screen;

    public SignupTabClickListener(LoginSignupActivity screen, Activity activity, String label) {
        super(activity, label);
        this.screen = screen;
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        LoginSignupActivity obj = screen;
        obj.signupTab.setTextColor(obj.getResources().getColor(R.color.main_blue));
        obj.loginTab.setTextColor(obj.getResources().getColor(R.color.c999999));
        obj.loginLayout.setVisibility(View.GONE);
        obj.signupLayout.setVisibility(View.VISIBLE);
        obj.titleLayout.setVisibility(View.VISIBLE);
        obj.confirmButton.setText(R.string.register);
    }
}
