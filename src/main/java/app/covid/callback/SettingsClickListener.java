/*
 * Opens a system settings screen for the covid BleListActivity chosen by the index given at
 * construction. Indexes 0 and 3 open this app's details page with request code 4, 1 opens location
 * settings with code 1, 2 opens app details with code 2, and any other value opens Bluetooth
 * settings without a result.
 */
package app.covid.callback;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;

import com.brivibex.covid.ui.BleListActivity;

public final class SettingsClickListener implements View.OnClickListener {

    /**
     * The mapping differs from MainSettingsClickListener: here 0 means app details, not Bluetooth.
     */
    private final int index;
    private final BleListActivity activity;

    public SettingsClickListener(BleListActivity bleListActivity, int index) {
        this.index = index;
        this.activity = bleListActivity;
    }

    @Override
    public final void onClick(View view) {
        int index = this.index;
        BleListActivity activity = this.activity;
        switch (index) {
            case 0:
                // Cases 0 and 3 send the same intent and code, so the activity can't tell them
                // apart on return.
                activity.startActivityForResult(new Intent("android.settings.APPLICATION_DETAILS_SETTINGS", Uri.parse("package:" + activity.getPackageName())), 4);
                return;
            case 1:
                activity.startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), 1);
                return;
            case 2:
                activity.startActivityForResult(new Intent("android.settings.APPLICATION_DETAILS_SETTINGS", Uri.parse("package:" + activity.getPackageName())), 2);
                return;
            case 3:
                activity.startActivityForResult(new Intent("android.settings.APPLICATION_DETAILS_SETTINGS", Uri.parse("package:" + activity.getPackageName())), 4);
                return;
            default:
                // Started without a result, so nothing returns to onActivityResult.
                activity.startActivity(new Intent("android.settings.BLUETOOTH_SETTINGS"));
                return;
        }
    }
}
