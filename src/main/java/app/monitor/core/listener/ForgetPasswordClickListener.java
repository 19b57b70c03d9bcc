package app.monitor.core.listener;

import android.app.Activity;
import android.view.View;

import com.brivibex.monitor.ui.ForgetPasswordActivity;
import com.brivibex.monitor.ui.LoginSignupActivity;

import app.common.LogClickListener;

/** "Forgot password": opens the module's ForgetPasswordActivity. */
public final class ForgetPasswordClickListener extends LogClickListener {
    public final LoginSignupActivity screen;

    public ForgetPasswordClickListener(LoginSignupActivity screen, Activity activity, String label) {
        super(activity, label);
        this.screen = screen;
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        screen.launch(screen, ForgetPasswordActivity.class);
    }
}
