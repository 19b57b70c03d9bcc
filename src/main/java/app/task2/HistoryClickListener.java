package app.task2;

import android.view.View;

import com.brivibex.bp.ui.acitivity.HistoryActivity;

public final class HistoryClickListener implements View.OnClickListener {
    public final int mode;
    public final HistoryActivity activity;

    public HistoryClickListener(HistoryActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Mode 0 closes the screen. Any other mode (the empty layout) loads the history again.
        switch (mode) {
            case 0:
                activity.finish();
                break;
            default:
                activity.initData();
                break;
        }
    }
}
