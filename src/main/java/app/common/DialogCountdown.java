package app.common;

import android.app.AlertDialog;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.widget.TextView;

import com.brivibex.monitor.R;

/**
 * Countdown on the leads-off dialog (HomeFragment2.leadsOffHelper): each time the dialog is newly
 * shown, its confirm button (btn_commit) stays disabled for 8 s, counting down in grey, so the
 * electrode diagram is seen before it can be dismissed; then it reads "commit" again in black.
 * A countdown already running is not restarted.
 */
public final class DialogCountdown {
    public static final long DURATION_MS = 8000L;

    public final AlertDialog dialog;
    public CountDownTimer timer;

    public DialogCountdown(AlertDialog dialog) {
        this.dialog = dialog;
    }

    public void start() {
        if (timer != null) {
            return;
        }
        final TextView button = dialog.findViewById(R.id.btn_commit);
        if (button == null) {
            return;
        }
        timer = new CountDownTimer(DURATION_MS, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                button.setText(dialog.getContext().getString(R.string.monitor_format_confirm, Math.round(millisUntilFinished / 1000f)));
                button.setTextColor(Color.parseColor("#666666"));
                button.setEnabled(false);
            }

            @Override
            public void onFinish() {
                button.setText(dialog.getContext().getString(R.string.commit));
                button.setTextColor(Color.parseColor("#000000"));
                button.setEnabled(true);
                timer = null;
            }
        };
        timer.start();
    }
}
