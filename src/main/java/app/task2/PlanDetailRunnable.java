/*
 * Deferred actions for the plan detail screen, chosen by mode. Mode 0 shows the calibration
 * not-wear tip, logs the same text, stops the pressure run and closes the detail dialog. Every
 * other mode only closes the loading dialog.
 */
package app.task2;

import com.brivibex.bp.R;
import com.brivibex.bp.ui.acitivity.PlanDetailActivity;
import com.brivibex.bp.util.BpToastUtils;
import com.brivibex.bp.util.LogToFileUtil;
import com.brivibex.bp.util.WearPressureUtil;

public final class PlanDetailRunnable implements Runnable {
    public final int mode;
    public final PlanDetailActivity activity;

    public PlanDetailRunnable(PlanDetailActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void run() {
        switch (mode) {
            case 0:
                BpToastUtils.showToast(activity.getString(R.string.bp_calibration_not_wear_tips));
                LogToFileUtil.d("PlanDetailActivity", ", " + activity.getString(R.string.bp_calibration_not_wear_tips));
                WearPressureUtil.getInstance().stopPressure();
                // Both dialogs are null-checked because they may not have been created when this
                // runs.
                if (activity.detailDialog != null) {
                    activity.detailDialog.dismissDialog();
                }
                break;
            case 1:
                if (activity.loadingDialog != null) {
                    activity.loadingDialog.dismiss();
                }
                break;
            default:
                if (activity.loadingDialog != null) {
                    activity.loadingDialog.dismiss();
                }
                break;
        }
    }
}
