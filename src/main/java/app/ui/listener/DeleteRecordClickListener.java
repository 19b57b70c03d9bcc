/*
 * Delete button handler for AddRecordActivity that asks for confirmation in a custom alert dialog,
 * in edit mode only. The event id is read up front and handed with the dialog to
 * ConfirmDeleteClick for the commit button. CancelDialogClick gets the dialog for the cancel
 * button.
 */
package app.ui.listener;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import app.common.LogClickListener;
import com.brivibex.monitor.R;
import com.brivibex.monitor.ui.AddRecordActivity;

public final class DeleteRecordClickListener extends LogClickListener {
    public final AddRecordActivity recordActivity;

    public DeleteRecordClickListener(AddRecordActivity activity, Activity hostActivity) {
        super(hostActivity, "删除");
        this.recordActivity = activity;
    }

    @Override
    public final void onClick(View v) {
        super.onClick(v);
        // Outside edit mode the tap does nothing beyond the base handling.
        if (recordActivity.editMode) {
            String id = recordActivity.event.getId();
            AlertDialog dialog = new AlertDialog.Builder(recordActivity).create();
            View dialogView = View.inflate(recordActivity, R.layout.monitor_dialog_alert, null);
            ((TextView) dialogView.findViewById(R.id.tv_msg)).setText(R.string.confirm_delete_event);
            dialog.setView(dialogView);
            // Not cancelable, so back presses and outside taps do not close it.
            dialog.setCancelable(false);
            dialog.show();
            // Window attributes are changed after show(), once the dialog's window exists.
            Window window = dialog.getWindow();
            Display defaultDisplay = window.getWindowManager().getDefaultDisplay();
            WindowManager.LayoutParams attributes = window.getAttributes();
            // Width is 95% of the display width, truncated to an int; a 1080-pixel-wide display
            // gives 1026.
            attributes.width = (int) (defaultDisplay.getWidth() * 0.95d);
            attributes.gravity = 17;
            window.setAttributes(attributes);
            TextView commitButton = (TextView) dialogView.findViewById(R.id.btn_commit);
            TextView cancelButton = (TextView) dialogView.findViewById(R.id.btn_cancel);
            commitButton.setOnClickListener(new ConfirmDeleteClick(recordActivity, recordActivity, dialog, id));
            cancelButton.setOnClickListener(new CancelDialogClick(recordActivity, dialog));
        }
    }
}
