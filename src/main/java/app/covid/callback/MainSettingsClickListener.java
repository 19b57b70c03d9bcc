/*
 * Opens a system settings screen for MainActivity chosen by the index given at construction. Index
 * 0 opens Bluetooth settings without a result; 1 opens location settings with request code 1; 2
 * and any other value open this app's details page with request codes 2 and 4.
 */
package app.covid.callback;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;

import com.brivibex.covid.ui.MainActivity;

public final class MainSettingsClickListener implements View.OnClickListener {

    /**
     * Chooses the settings screen; the request codes below let onActivityResult tell the returns
     * apart.
     */
    private final int index;
    private final MainActivity activity;

    public MainSettingsClickListener(MainActivity mainActivity, int i) {
        this.index = i;
        this.activity = mainActivity;
    }

    @Override
    public final void onClick(View view) {
        int index = this.index;
        MainActivity activity = this.activity;
        switch (index) {
            case 0:
                // Plain startActivity, so no result comes back for Bluetooth settings.
                activity.startActivity(new Intent("android.settings.BLUETOOTH_SETTINGS"));
                return;
            case 1:
                activity.startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), 1);
                return;
            case 2:
                activity.startActivityForResult(new Intent("android.settings.APPLICATION_DETAILS_SETTINGS", Uri.parse("package:" + activity.getPackageName())), 2);
                return;
            default:
                // Same screen as case 2 but with request code 4, so the return is handled as a
                // different case.
                activity.startActivityForResult(new Intent("android.settings.APPLICATION_DETAILS_SETTINGS", Uri.parse("package:" + activity.getPackageName())), 4);
                return;
        }
    }
}
