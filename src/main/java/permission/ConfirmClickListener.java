/*
 * Button listener that runs the inherited click handling with a fixed confirm label, dismisses its
 * dialog and only then calls the ConfirmListener's onConfirm.
 */
package permission;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;

import app.common.LogClickListener;

public final class ConfirmClickListener extends LogClickListener {
    public final AlertDialog dialog;
    public final PermissionDialog.ConfirmListener listener;
    public ConfirmClickListener(Activity context, AlertDialog dialog, PermissionDialog.ConfirmListener listener) {
        super(context, "确定");
        this.dialog = dialog;
        this.listener = listener;
    }

    @Override
    public final void onClick(View v) {
        super.onClick(v);
        dialog.dismiss();
        listener.onConfirm();
    }
}
