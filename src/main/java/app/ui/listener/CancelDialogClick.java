/*
 * A cancel button for an add-record dialog that logs the click through the base class, then
 * cancels the dialog it was given. Any cancel listener set on that dialog also runs.
 */
package app.ui.listener;

import android.app.AlertDialog;
import android.view.View;

import app.common.LogClickListener;
import com.brivibex.monitor.ui.AddRecordActivity;

public final class CancelDialogClick extends LogClickListener {
    public final AlertDialog dialog;

    public CancelDialogClick(AddRecordActivity activity, AlertDialog dialog) {
        super(activity, "取消");
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        super.onClick(v);
        dialog.cancel();
    }
}
