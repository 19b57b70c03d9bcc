/*
 * Electrode code scan button in AddPatientActivity: it records 1006 in requestCount, then has the
 * activity's PermissionHelper check CAMERA with request code 1000.
 */
package app.ui.listener;

import android.app.Activity;
import android.view.View;

import app.common.LogClickListener;
import app.common.LogUtils;
import com.brivibex.monitor.ui.AddPatientActivity;
import permission.PermissionHelper;

public final class ScanElectrodeItem extends LogClickListener {

    public final AddPatientActivity addPatientActivity;
    public ScanElectrodeItem(AddPatientActivity addPatientActivity, Activity activity) {
        super(activity, "扫描电极编码");
        this.addPatientActivity = addPatientActivity;
    }

    @Override
    public final void onClick(View view) {
        super.onClick(view);
        // The HIS No. and user QR buttons use the same request code 1000 with 1005 and 1011 here,
        // so requestCount is the only value telling the three scans apart.
        addPatientActivity.requestCount = 1006;
        PermissionHelper permissionHelper = addPatientActivity.permissionHelper;
        LogUtils.log("PermissionHelper.java checkCameraPermission");
        LogUtils.log("PermissionHelper.java checkSinglePermission");
        permissionHelper.checkPermissions(addPatientActivity, new String[]{"android.permission.CAMERA"}, 1000);
    }
}
