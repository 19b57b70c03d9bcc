/*
 * Dismisses the given dialog after the base click handling, labelled "取消" with the given activity.
 */
package app.covid.callback;

import android.app.AlertDialog;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import app.common.LogClickListener;

public final class DismissDialogListener extends LogClickListener {

    private final AlertDialog dialog;

    public DismissDialogListener(FragmentActivity activity, AlertDialog alertDialog) {
        super(activity, "取消");
        this.dialog = alertDialog;
    }

    @Override
    public final void onClick(View view) {
        super.onClick(view);
        // Only the dialog is closed; nothing else changes.
        this.dialog.dismiss();
    }
}
