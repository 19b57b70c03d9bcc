package app.covid.callback;

import android.app.AlertDialog;
import android.view.View;

import app.common.LogClickListener;
import com.brivibex.covid.ui.MainActivity;

/**
 * cancel click listener
 */
public final class CancelClickListener extends LogClickListener {
    /**
     * a dialog param
     */
    private final AlertDialog dialog;

    /**
     * constructor
     * @param activity param
     * @param dialog param
     */
    public CancelClickListener(MainActivity activity,AlertDialog dialog) {
        // Cancel button of the sync dialog. It closes the dialog without sending anything.
        super(activity,"取消");
        this.dialog = dialog;
    }
    /**
     * onClick
     * @param v param
     */
    @Override
    public final void onClick(View v) {
        super.onClick(v);
        // cancel runs the dialog's cancel listener, if any, then dismisses it.
        this.dialog.cancel();
    }
}
