/*
 * Button listener for the dialog held in BaseDialogActivity.dialog: it dismisses that dialog if
 * showing, then forwards the click to the wrapped listener.
 */
package app.covid.callback;

import android.view.View;

public final class DialogClickListener implements View.OnClickListener {
    public final int mode;
    public final BaseDialogActivity activity;
    public final View.OnClickListener onClickListener;

    public DialogClickListener(BaseDialogActivity activity, View.OnClickListener onClickListener, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.onClickListener = onClickListener;
    }

    @Override
    public final void onClick(View v) {
        // Dismissal comes first so a dialog the listener opens, now stored in the field, is not
        // closed. Mode 0 needs a non-null listener; other modes skip a null one.
        switch (mode) {
            case 0:
                if (activity.dialog != null && activity.dialog.isShowing())
                    activity.dialog.dismiss();
                onClickListener.onClick(v);
                break;
            default:
                if (activity.dialog != null && activity.dialog.isShowing())
                    activity.dialog.dismiss();
                if (onClickListener != null)
                    onClickListener.onClick(v);
        }
    }
}
