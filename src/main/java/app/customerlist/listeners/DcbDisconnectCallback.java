/*
 * On confirm, destroys the DcbManager connection, clears the connected flag of the patient at the
 * given position and redraws only that row; cancel does nothing.
 */
package app.customerlist.listeners;

import com.brivibex.bp.ui.fragmentcustomers.doctor.customerlist.CustomerListFragment;
import com.brivibex.bp.util.DcbManager;

import app.dialog3.ConfirmDialog;

public final class DcbDisconnectCallback implements ConfirmDialog.ConfirmCallback {

    public final CustomerListFragment f;
    public final int position;

    public DcbDisconnectCallback(CustomerListFragment f, int position) {
        this.f = f;
        this.position = position;
    }

    @Override
    public void onConfirm() {
        DcbManager.getInstance().destroyDcb();
        f.patients.get(position).setBlueConnected(false);
        // position must index the same row in f.patients and in the adapter for the right item to
        // redraw.
        f.adapter.notifyItemChanged(position);
    }

    @Override
    public void onCancel() {

    }
}
