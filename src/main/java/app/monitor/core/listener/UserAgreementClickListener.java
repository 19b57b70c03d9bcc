package app.monitor.core.listener;

import android.app.Activity;
import android.view.View;

import com.brivibex.monitor.R;
import com.brivibex.monitor.ui.LoginSignupActivity;

import app.common.LogClickListener;

/** The user-agreement link: opens the user agreement page the user centre names (getPrivacyAgreement's userProtocolUrl). */
public final class UserAgreementClickListener extends LogClickListener {
    public final LoginSignupActivity screen;

    public UserAgreementClickListener(LoginSignupActivity screen, Activity activity, String label) {
        super(activity, label);
        this.screen = screen;
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        PrivacyPolicyClickListener.openAgreement(screen, R.string.monitor_user_agreement, "userProtocolUrl");
    }
}
