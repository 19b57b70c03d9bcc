/*
 * A dialog button listener for the NFC reading screen whose behaviour is fixed by mode. Mode 0
 * finishes the activity. Any other value opens the system location settings with request code 1,
 * so the result comes back through the activity's onActivityResult with that code.
 */
package app.ui.listener;

import android.content.DialogInterface;
import android.content.Intent;

import com.brivibex.monitor.ui.NfcReadActivity;

public final class NfcDialogClick implements DialogInterface.OnClickListener {
    public final int mode;
    public final NfcReadActivity activity;

    public NfcDialogClick(NfcReadActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (mode) {
            case 0: {
                activity.finish();
                break;
            }

            default: {
                NfcReadActivity nfcReadActivity = activity;
                nfcReadActivity.startActivityForResult(
                        new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS), 1);
                break;
            }
        }
    }
}
