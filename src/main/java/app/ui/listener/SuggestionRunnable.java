/*
 * A runnable with two modes. Mode 0 dismisses the activity's alert dialog if it is showing, then
 * posts a mode-1 copy with the same text through runOnUiThread, which runs it at once when already
 * on the UI thread. Any other mode shows the text as a toast.
 */
package app.ui.listener;

import app.common.ToastUtils;
import com.brivibex.monitor.ui.SuggestionActivity;

public final class SuggestionRunnable implements Runnable {
    public final int mode;
    public final SuggestionActivity activity;
    public final String text;

    public SuggestionRunnable(SuggestionActivity activity, String text, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.text = text;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0: {
                if (activity.alertDialog != null && activity.alertDialog.isShowing()) {
                    activity.alertDialog.dismiss();
                }
                activity.runOnUiThread(new SuggestionRunnable(activity, text, 1));
                break;
            }

            default: {
                ToastUtils.showToast(activity, text);
                break;
            }
        }
    }
}
