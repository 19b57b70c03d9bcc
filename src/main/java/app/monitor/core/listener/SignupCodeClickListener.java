package app.monitor.core.listener;

import android.app.Activity;
import android.view.View;

import com.brivibex.monitor.R;
import com.brivibex.monitor.ui.LoginSignupActivity;

import app.common.LogClickListener;
import app.common.ToastUtils;

/** Gets a sign-up code for the phone in the sign-up phone field (11 digits); the button waits out its countdown. */
public final class SignupCodeClickListener extends LogClickListener {
    public final LoginSignupActivity screen;

    public SignupCodeClickListener(LoginSignupActivity screen, Activity activity, String label) {
        super(activity, label);
        this.screen = screen;
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        LoginSignupActivity obj = screen;
        String phone = obj.signupPhoneInput.getText().toString().trim();
        if (phone.length() != 11) {
            ToastUtils.showToast(obj, obj.getString(R.string.monitor_pls_input_correct_phone));
            return;
        }
        obj.countdown2Seconds = 60;
        obj.getCodeButton2.setEnabled(false);
        obj.getCode2Timer.start();
        LoginSignupActivity.sendSmsCode(obj, phone);
    }
}
