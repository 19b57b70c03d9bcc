/*
 * A confirm button for deleting an event from the add-record screen. It cancels the confirmation
 * dialog first, then calls AddRecordActivity.deleteEvent with the stored event name. The second
 * activity argument only feeds the logging base class.
 */
package app.ui.listener;

import android.app.AlertDialog;
import android.view.View;

import app.common.LogClickListener;
import com.brivibex.monitor.ui.AddRecordActivity;

public final class ConfirmDeleteClick extends LogClickListener {
    public final AlertDialog dialog;
    public final String text;
    public final AddRecordActivity recordActivity;

    public ConfirmDeleteClick(AddRecordActivity recordActivity, AddRecordActivity activity, AlertDialog dialog, String eventName) {
        super(activity, "确定");
        this.recordActivity = recordActivity;
        this.dialog = dialog;
        this.text = eventName;
    }

    @Override
    public final void onClick(View v) {
        super.onClick(v);
        dialog.cancel();
        AddRecordActivity.deleteEvent(recordActivity, text);
    }
}
