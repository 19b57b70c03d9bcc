/*
 * Click handler for a ConfirmDialog's confirm button: it calls the dialog's callback onConfirm if
 * one is set, then dismisses the dialog either way.
 */
package app.dialog3;

import android.view.View;

public final class ConfirmClickListener implements View.OnClickListener {

    public final ConfirmDialog dialog;

    public ConfirmClickListener(ConfirmDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        ConfirmDialog d = dialog;
        ConfirmDialog.ConfirmCallback callback = d.callback;
        if (callback != null) {
            callback.onConfirm();
        }
        d.dismiss();
    }
}
