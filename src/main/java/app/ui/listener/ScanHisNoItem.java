/*
 * HIS No. scan button in AddPatientActivity: it stores 1005 in requestCount before asking
 * PermissionHelper for CAMERA under request code 1000.
 */
package app.ui.listener;

import android.app.Activity;
import android.view.View;

import app.common.LogClickListener;
import app.common.LogUtils;
import com.brivibex.monitor.ui.AddPatientActivity;
import permission.PermissionHelper;

public final class ScanHisNoItem extends LogClickListener {
    public final AddPatientActivity patientActivity;
    public ScanHisNoItem(AddPatientActivity patientActivity, Activity app) {
        super(app, "扫描HIS No.");
        this.patientActivity = patientActivity;
    }

    @Override
    public final void onClick(View view) {
        super.onClick(view);
        // Request code 1000 is shared with the electrode and user QR scans, so this value is what
        // marks the scan as HIS No.; it is set before the check starts.
        patientActivity.requestCount = 1005;
        PermissionHelper permissionHelper = patientActivity.permissionHelper;
        LogUtils.log("PermissionHelper.java checkCameraPermission");
        LogUtils.log("PermissionHelper.java checkSinglePermission");
        permissionHelper.checkPermissions(patientActivity, new String[]{"android.permission.CAMERA"}, 1000);
    }
}
