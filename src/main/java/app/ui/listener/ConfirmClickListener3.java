/*
 * Confirm button handler for a dialog in AddPatientActivity: after the base handler runs, it
 * cancels the dialog and then looks up a patient by the text in phoneEdit.
 */
package app.ui.listener;

import android.app.AlertDialog;
import android.view.View;

import app.common.LogClickListener;
import com.brivibex.monitor.ui.AddPatientActivity;

public final class ConfirmClickListener3 extends LogClickListener {

    public final AlertDialog dialog;
    public final AddPatientActivity activity;

    public ConfirmClickListener3(AddPatientActivity addPatientActivity, AddPatientActivity addPatientActivity2, AlertDialog alertDialog) {
        super(addPatientActivity2, "确定");
        this.activity = addPatientActivity;
        this.dialog = alertDialog;
    }

    @Override
    public final void onClick(View view) {
        super.onClick(view);
        this.dialog.cancel();
        // The text is passed as typed with no format or length check here, so an empty field
        // reaches queryPatientByPhone as an empty string.
        this.activity.queryPatientByPhone(this.activity.phoneEdit.getText().toString());
    }
}
