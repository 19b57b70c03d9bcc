/*
 * Button listener that first runs the inherited click handling with a fixed cancel label and then
 * dismisses the dialog it was given.
 */
package permission;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;

import app.common.LogClickListener;

public final class CancelClickListener extends LogClickListener {
    public final AlertDialog dialog;

    public CancelClickListener(Activity context, AlertDialog dialog) {
        super(context, "取消");
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        super.onClick(v);
        dialog.dismiss();
    }
}
