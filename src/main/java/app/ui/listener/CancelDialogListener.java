/*
 * Click handler for a cancel button. It runs the superclass click handling and then dismisses the
 * AlertDialog given at construction, so each instance is bound to exactly one dialog.
 */
package app.ui.listener;

import android.app.AlertDialog;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import app.common.LogClickListener;

public final class CancelDialogListener extends LogClickListener {
    public final AlertDialog dialog;

    public CancelDialogListener(FragmentActivity fragmentActivity, AlertDialog dialog) {
        super(fragmentActivity, "取消");
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        super.onClick(v);
        dialog.dismiss();
    }
}
