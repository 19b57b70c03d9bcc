/*
 * Countdown for the get-code control on ChangePhoneActivity. Each tick disables getCodeText and
 * shows the seconds left. On finish it restores the original label and enables the control again.
 */
package app.ui.listener;

import android.os.CountDownTimer;
import android.util.Log;

import com.brivibex.monitor.R;
import com.brivibex.monitor.ui.ChangePhoneActivity;

public final class VerifyCodeCountDown extends CountDownTimer
{
    public final ChangePhoneActivity activity;

    public VerifyCodeCountDown(final ChangePhoneActivity activity) {
        // 59000 ms in total with a tick every 1000 ms; nothing runs until start() is called.
        super(59000L, 1000L);
        this.activity = activity;
    }

    @Override
    public final void onFinish() {
        Log.i(this.activity.tag, "onFinish");
        this.activity.getCodeText.setText(this.activity.getString(R.string.get_verification_code));
        this.activity.getCodeText.setEnabled(true);
    }

    @Override
    public final void onTick(final long n) {
        Log.i(this.activity.tag, "millisUntilFinished = " + n);
        // The remaining milliseconds are rounded to whole seconds, for example 58990 ms shows 59
        // and 1000 ms shows 1.
        this.activity.getCodeText.setText(this.activity.getString(R.string.monitor_count_down_second, Integer.valueOf(Math.round(n / 1000.0f))));
        this.activity.getCodeText.setEnabled(false);
    }
}
