/*
 * Sixty-second countdown for the verification code button. Each one-second tick disables
 * getCodeView and shows the whole seconds left, and finishing re-enables it with its get-code
 * label.
 */
package app.task2;

import android.os.CountDownTimer;

import com.brivibex.bp.R;
import com.brivibex.bp.ui.acitivity.ModifyPrivacyActivity;

public final class VerificationCodeTimer extends CountDownTimer {
    public final ModifyPrivacyActivity activity;

    public VerificationCodeTimer(ModifyPrivacyActivity activity) {
        super(60000, 1000);
        this.activity = activity;
    }

    @Override
    public void onFinish() {
        activity.getCodeView.setEnabled(true);
        activity.getCodeView.setText(R.string.bp_get_verification_code);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Integer division truncates, so 42,500 ms left shows 42.
        activity.getCodeView.setText(activity.getString(R.string.bp_second, millisUntilFinished / 1000));
        activity.getCodeView.setEnabled(false);
    }
}
