package app.monitor.core.listener;

import android.app.Activity;
import android.view.View;

import com.brivibex.monitor.R;
import com.brivibex.monitor.ui.LoginSignupActivity;

import app.common.LogClickListener;
import app.common.ToastUtils;

/** Gets a login code: the phone in the user-name field must have 11 digits; the button waits out its countdown. */
public final class LoginCodeClickListener extends LogClickListener {
    public final LoginSignupActivity screen;

    public LoginCodeClickListener(LoginSignupActivity screen, Activity activity, String label) {
        super(activity, label);
        this.screen = screen;
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        LoginSignupActivity obj = screen;
        String phone = obj.loginUsernameInput.getText().toString().trim();
        if (phone.length() != 11) {
            ToastUtils.showToast(obj, obj.getString(R.string.monitor_pls_input_correct_phone));
            return;
        }
        obj.countdown1Seconds = 60;
        obj.getCodeButton1.setEnabled(false);
        obj.getCode1Timer.start();
        LoginSignupActivity.sendSmsCode(obj, phone);
    }
}
