/*
 * Cancel button handler for a dialog in AddPatientActivity: after the base handler runs, it
 * cancels the dialog and finishes the activity.
 */
package app.ui.listener;

import android.app.AlertDialog;
import android.view.View;

import app.common.LogClickListener;
import com.brivibex.monitor.ui.AddPatientActivity;

public final class CancelClickListener3 extends LogClickListener {

    public final AlertDialog dialog;
    public final AddPatientActivity activity;

    /**
     * Takes the activity twice: the first is the one finished, the second goes to the base class
     * with the button label.
     */
    public CancelClickListener3(AddPatientActivity addPatientActivity, AddPatientActivity addPatientActivity2, AlertDialog alertDialog) {
        super(addPatientActivity2, "取消");
        this.activity = addPatientActivity;
        this.dialog = alertDialog;
    }

    @Override
    public final void onClick(View view) {
        super.onClick(view);
        this.dialog.cancel();
        this.activity.finish();
    }
}
