/*
 * Confirm handler for a dialog on the plan detail screen. Confirming raises isReconnecting, drops
 * every BLE connection, then re-runs the BLE permission check on the main handler 500 ms later.
 * Cancelling only clears the click-to-connect flag.
 */
package app.task2;

import com.brivibex.bp.ui.acitivity.PlanDetailActivity;
import com.brivibex.bp.util.BleUtils;

import app.common.MainHandler;
import app.dialog3.ConfirmDialog;

public final class BleDisconnectCallback implements ConfirmDialog.ConfirmCallback {
    public final PlanDetailActivity activity;

    public BleDisconnectCallback(PlanDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        activity.isReconnecting = true;
        BleUtils.getInstance().disAllConnect(false);
        MainHandler.MAIN.postDelayed(new Runnable() {
            @Override
            public void run() {
                PlanDetailActivity.checkBlePermissions(activity);
            }
        }, 500);
    }

    @Override
    public void onCancel() {
        activity.isClickConnect = false;
    }
}
