/*
 * Handles taps on picker buttons. Code 0 (cancel) calls the listener's onCancel and any other code
 * calls onConfirm; both then dismiss the picker. When there is no listener, only the callback is
 * skipped and the dismiss still happens.
 */
package ui.picker2;

import android.view.View;

public final class ButtonClickListener implements View.OnClickListener {
    public final int action;
    public final BasePickerDialogFragment dialog;

    public ButtonClickListener(BasePickerDialogFragment dialog, int value) {
        this.action = value;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0: {
                OnPickerActionListener listener = dialog.listener;
                if (listener != null) {
                    // The listener runs before dismiss, while the fragment is still
                    // showing.
                    listener.onCancel(dialog);
                }
                dialog.dismiss();
                return;
            }
            default: {
                OnPickerActionListener listener = dialog.listener;
                if (listener != null) {
                    // Confirm also runs before dismiss, so the listener can still read the
                    // picker's current selection.
                    listener.onConfirm(dialog);
                }
                dialog.dismiss();
                return;
            }
        }
    }
}
