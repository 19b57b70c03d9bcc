/*
 * Timer job that forwards a HistoryFragment refresh to the UI thread, because TimerTask.run
 * executes on the timer's own thread.
 */
package app.covid.callback;

import androidx.activity.b_2;
import com.brivibex.covid.ui.MainActivity;

import java.util.TimerTask;

// 定时任务：在UI线程上执行刷新操作
public final class UiRefreshTask extends TimerTask {
    public static final int INITIAL_VALUE = 0;
    public final HistoryFragment fragment;

    public UiRefreshTask(HistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        final MainActivity activity = (MainActivity) fragment.getActivity();
        // Skipped while the fragment has no activity, so a detached fragment gets no refresh.
        if (activity != null) activity.runOnUiThread(new b_2(12, this));
    }
}
