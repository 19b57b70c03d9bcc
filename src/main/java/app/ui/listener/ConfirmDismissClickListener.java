/*
 * Confirm button for NfcReadActivity's error dialog. After the base handling it only dismisses
 * that dialog and leaves the activity open.
 */
package app.ui.listener;

import android.app.Activity;
import android.view.View;

import app.common.LogClickListener;
import com.brivibex.monitor.ui.NfcReadActivity;

public final class ConfirmDismissClickListener extends LogClickListener {
    public final NfcReadActivity nfcActivity;

    public ConfirmDismissClickListener(NfcReadActivity nfcReadActivity, Activity activity) {
        super(activity, "确定");
        this.nfcActivity = nfcReadActivity;
    }

    @Override
    public final void onClick(View v) {
        super.onClick(v);
        // errorDialog must already be set whenever this listener can be clicked.
        nfcActivity.errorDialog.dismiss();
    }
}
