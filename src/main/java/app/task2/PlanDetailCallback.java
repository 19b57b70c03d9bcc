/*
 * Confirm handler on the plan detail screen. Confirming clears the reconnect flag and checks BLE
 * permissions at once, with no disconnect or delay; cancelling clears the click-to-connect flag.
 */
package app.task2;

import com.brivibex.bp.ui.acitivity.PlanDetailActivity;

import app.dialog3.ConfirmDialog;

public final class PlanDetailCallback implements ConfirmDialog.ConfirmCallback {
    public final PlanDetailActivity activity;

    public PlanDetailCallback(PlanDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        activity.isReconnecting = false;
        PlanDetailActivity.checkBlePermissions(activity);
    }

    @Override
    public void onCancel() {
        activity.isClickConnect = false;
    }
}
