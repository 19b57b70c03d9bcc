/*
 * Dialog-button handler for the BLE list screen whose action is fixed at construction: type 0
 * closes the screen, and any other value opens the system location settings.
 */
package app.ui.listener;

import android.content.DialogInterface;
import android.content.Intent;

import com.brivibex.monitor.ui.BleListActivity;

public final class BleDialogClickListener implements DialogInterface.OnClickListener{

    public final int actionType;
    public final BleListActivity bleActivity;

    public BleDialogClickListener(BleListActivity bleListActivity, int i) {
        this.actionType = i;
        this.bleActivity = bleListActivity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (this.actionType){
            case 0:
                bleActivity.finish();
                return;
            default:
                // Started for a result with request code 1, so the activity's onActivityResult
                // runs when the user comes back from settings.
                bleActivity.startActivityForResult(new Intent("android.settings.LOCATION_SOURCE_SETTINGS"), 1);
                return;
        }
    }
}
