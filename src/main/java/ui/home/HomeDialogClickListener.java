/*
 * Handles a click on a home-screen dialog, with the action chosen by the selector passed to the
 * constructor, not by the button index given to onClick. Selector 0 reloads the connected MAC list
 * and starts a permission check with upload, 1 checks BLE permissions, and any other value opens
 * the system app-details settings page.
 */
package ui.home;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.brivibex.bp.ui.fragmentcustomers.home.HomeFragment;
import com.brivibex.bp.util.DcbManager;

public final class HomeDialogClickListener implements DialogInterface.OnClickListener {
    public final int which;
    public final HomeFragment fragment;

    public HomeDialogClickListener(HomeFragment fragment, int which) {
        this.which = which;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (which) {
            case 0:
                // While an automatic upload is running, the MAC list is left untouched and no new
                // upload is started.
                if (!fragment.isAutoUploading) {
                    fragment.connectedMacList.clear();
                    fragment.connectedMacList.addAll(DcbManager.getInstance().getDcbMacAddressList());
                    fragment.checkPermissionsAndUpload(true);
                }
                break;
            case 1:
                fragment.checkBlePermissions();
                break;
            default:
                Uri uri = Uri.parse("package:com.st.app.appfactory");
                fragment.startActivity(new Intent("android.settings.APPLICATION_DETAILS_SETTINGS", uri));
                break;
        }
    }
}
