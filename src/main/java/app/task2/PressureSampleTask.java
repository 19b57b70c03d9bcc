/*
 * Timer task that counts calibration samples. Each run appends one entry to the shared results
 * list on the timer thread, then posts CallbackRunnable mode 0 to the main thread, which updates
 * the countdown text and ends the sampling at ten entries.
 */
package app.task2;

import android.widget.TextView;

import com.brivibex.bp.ui.acitivity.PlanDetailActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.TimerTask;

import app.common.MainHandler;

public final class PressureSampleTask extends TimerTask {
    public final PlanDetailActivity activity;
    public final List results;
    public final TextView view;

    public PressureSampleTask(PlanDetailActivity activity, ArrayList results, TextView view) {
        this.activity = activity;
        this.results = results;
        this.view = view;
    }

    @Override
    public void run() {
        results.add(true);
        MainHandler.postToMain(new CallbackRunnable(this, view, results, 0));
    }
}
