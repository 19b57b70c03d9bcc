/*
 * Dialog button handler for the customer list whose action is chosen by mode. Modes 0 and 1 both
 * open the system app-details settings screen for the package in the URI. Any other mode unbinds
 * the institution of the patient at the fragment's current position.
 */
package app.customerlist.listeners;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.brivibex.bp.ui.fragmentcustomers.doctor.customerlist.CustomerListFragment;

public final class CustomerListDialogListener implements DialogInterface.OnClickListener {

    public final CustomerListFragment f;
    public final int mode;

    public CustomerListDialogListener(CustomerListFragment f, int mode) {
        this.mode = mode;
        this.f = f;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        switch (mode) {
            case 0: {
                Uri uri = Uri.parse("package:com.st.app.appfactory");
                Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS", uri);
                f.startActivity(intent);
                break;
            }
            case 1: {
                Uri uri = Uri.parse("package:com.st.app.appfactory");
                Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS", uri);
                f.startActivity(intent);
                break;
            }
            default: {
                // With an empty list nothing is unbound; f.position is the shared row index that
                // BleConnectCallback and BleSwitchCallback also set.
                if (!f.patients.isEmpty()) {
                    f.unbindInstitution(f.patients.get(f.position).getId(), f.patients.get(f.position).getInstitutionId());
                }
                break;
            }
        }
    }

}
