/*
 * Runs a countdown on a button. For eight seconds, ticking once a second, the button is disabled,
 * greyed and labelled with the remaining seconds. At the end it is restored to black text, enabled
 * and labelled with the commit string. Both callbacks catch any exception, so a failure such as
 * getString on a fragment that is no longer attached does not escape the timer.
 */
package app.ui.listener;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.widget.TextView;

import com.brivibex.monitor.R;
import com.brivibex.monitor.ui.HomeFragment2;

public final class CodeCountDownTimer extends CountDownTimer {
    public final TextView textView;
    public final HomeFragment2 fragment;

    public CodeCountDownTimer(HomeFragment2 fragment, TextView textView) {
        // The countdown lasts 8000 ms in total and ticks every 1000 ms.
        super(8000L, 1000L);
        this.fragment = fragment;
        this.textView = textView;
    }

    @Override
    public final void onFinish() {
        TextView btn = textView;

        try {
            btn.setText(fragment.getString(R.string.commit));
            btn.setTextColor(Color.parseColor("#000000"));
            btn.setEnabled(true);
        } catch (Exception e) {
            androidx.activity.j_2.o0("[HomeFragment.java] CountDownTimer onFinish error:" + e);
        }
    }

    @Override
    @SuppressLint("StringFormatInvalid")
    public final void onTick(long millisUntilFinished) {
        TextView btn = textView;
        try {
            // Seconds are rounded rather than truncated. With 7990 ms left the value is 7.99,
            // which rounds to 8, whereas integer division would show 7.
            btn.setText(fragment.getString(R.string.monitor_format_confirm, Math.round((float) millisUntilFinished / 1000f)));
            btn.setTextColor(Color.parseColor("#666666"));
            btn.setEnabled(false);
        } catch (Exception e) {
            androidx.activity.j_2.o0("[HomeFragment.java] CountDownTimer onTick error:" + e);
        }
    }
}
