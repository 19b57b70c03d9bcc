package app.customerlist.listeners;

import com.brivibex.bp.ui.fragmentcustomers.doctor.customerlist.CustomerListFragment;
import com.brivibex.bp.util.BleUtils;

import app.dialog3.ConfirmDialog;

/**
 * The flag on the old position is cleared before position is overwritten, then all
 * connections are dropped.
 */
public final class BleSwitchCallback implements ConfirmDialog.ConfirmCallback {

    public final CustomerListFragment f;
    public final int position;

    public BleSwitchCallback(CustomerListFragment f, int position) {
        this.f = f;
        this.position = position;
    }

    @Override
    public void onConfirm() {
        f.patients.get(f.position).setBlueConnected(false);
        f.position = position;
        BleUtils.getInstance().disAllConnect(false);
    }

    @Override
    public void onCancel() {

    }
}
