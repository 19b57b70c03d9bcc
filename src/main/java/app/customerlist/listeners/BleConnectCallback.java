/*
 * Handles the confirm button of a connect prompt for one row of the customer list. It marks the
 * fragment as connecting and saves that row's device SN, ids and telephone to preferences. It then
 * asks the fragment to bind the patient by SN; cancelling does nothing.
 */
package app.customerlist.listeners;

import com.st.app.common.base.BaseApplication;
import com.brivibex.bp.ui.fragmentcustomers.doctor.customerlist.CustomerListFragment;

import app.common.PrefsUtil;
import app.dialog3.ConfirmDialog;

public final class BleConnectCallback implements ConfirmDialog.ConfirmCallback {

    public final CustomerListFragment f;
    public final int position;

    public BleConnectCallback(CustomerListFragment f, int position) {
        this.f = f;
        this.position = position;
    }

    @Override
    public void onConfirm() {
        // The shared position is set before the bind starts because BleSwitchCallback and the
        // default branch of CustomerListDialogListener read it later.
        f.isClickConnect = true;
        f.position = position;
        String snNumber = f.patients.get(position).getSnNumber();
        String patientId = f.patients.get(position).getId();
        String createUserId = f.patients.get(position).getCreateUserId();
        String telephone = f.patients.get(position).getTelephone();
        PrefsUtil.putString(BaseApplication.appContext, "BpconnectSnNumber", snNumber);
        PrefsUtil.putString(BaseApplication.appContext, "BpconnectPatientId", patientId);
        PrefsUtil.putString(BaseApplication.appContext, "BpconnectPatientTelephone", telephone);
        PrefsUtil.putString(BaseApplication.appContext, "BpconnectCreateId", createUserId);
        f.bindPatientBySn(f.patients.get(position).getSnNumber(), false);
    }

    @Override
    public void onCancel() {

    }
}
