/*
 * Counts down 59 seconds in one-second ticks, showing the remaining seconds on
 * activity.getCodeView and keeping it disabled. When the count ends, it restores the get
 * verification code text and enables the view again.
 */
package app.ui.listener;

import android.os.CountDownTimer;
import android.util.Log;

import com.brivibex.monitor.R;
import com.brivibex.monitor.ui.LogoutAccountActivity;

/**
 * 计时器
 */
public final class VerificationCodeTimer extends CountDownTimer {
    public final LogoutAccountActivity activity;

    public VerificationCodeTimer(LogoutAccountActivity activity) {
        super(59000L, 1000L);
        this.activity = activity;
    }

    @Override
    public final void onFinish() {
        Log.i(activity.tag, "onFinish");
        activity.getCodeView.setText(activity.getString(R.string.get_verification_code));
        activity.getCodeView.setEnabled(true);
    }

    @Override
    public final void onTick(long millisUntilFinished) {
        Log.i(activity.tag, "millisUntilFinished = " + millisUntilFinished);
        // Milliseconds are rounded to whole seconds, so 58990 ms shows 59 and 499 ms shows 0.
        activity.getCodeView.setText(activity.getString(R.string.monitor_count_down_second, Math.round(millisUntilFinished / (float) 1000)));
        activity.getCodeView.setEnabled(false);
    }
}
