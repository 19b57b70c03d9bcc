/*
 * Lifecycle observer for the customer list whose meaning depends on mode. Mode 1 stores the
 * emitted string as the connected patient id. Every other mode reloads the patient list with
 * fetchPatients(true) when the emitted value is TRUE.
 */
package app.customerlist.listeners;

import androidx.lifecycle.Observer;

import com.brivibex.bp.ui.fragmentcustomers.doctor.customerlist.CustomerListFragment;

public final class CustomerListObserver implements Observer {

    public final CustomerListFragment f;
    public final int mode;

    public CustomerListObserver(CustomerListFragment f, int mode) {
        this.mode = mode;
        this.f = f;
    }

    @Override
    public void onChanged(Object o) {
        switch (mode) {
            case 0: {
                Boolean bool = (Boolean) o;
                // Boolean.TRUE.equals treats null and false alike, so only a TRUE value triggers a
                // reload.
                if (Boolean.TRUE.equals(bool)) {
                    f.fetchPatients(true);
                }
                break;
            }
            case 1: {
                // CustomerListUpdateTask's default branch looks up this id to mark the connected
                // row.
                f.connectedPatientId = (String) o;
                break;
            }
            case 2: {
                Boolean bool = (Boolean) o;
                if (Boolean.TRUE.equals(bool)) {
                    f.fetchPatients(true);
                }
                break;
            }
            default: {
                Boolean bool = (Boolean) o;
                if (Boolean.TRUE.equals(bool)) {
                    f.fetchPatients(true);
                }
                break;
            }
        }
    }

}
