/*
 * User QR scan button in AddPatientActivity, built on SafeClickListener with 1000L as its third
 * argument. After super.onClick it sets requestCount to 1011 and asks PermissionHelper for CAMERA
 * under the shared request code 1000.
 */
package app.ui.listener;

import android.app.Activity;
import android.view.View;

import app.common.LogUtils;
import app.common.SafeClickListener;
import com.brivibex.monitor.ui.AddPatientActivity;
import permission.PermissionHelper;

public final class ScanUserQrItem extends SafeClickListener {
    public final AddPatientActivity patientActivity;
    public ScanUserQrItem(AddPatientActivity patientActivity, Activity activity) {
        super(activity, "扫描用户二维码", 1000L);
        this.patientActivity = patientActivity;
    }

    @Override
    public final void onClick(View view) {
        super.onClick(view);
        // 1011 is the one value that separates this scan from the 1005 and 1006 buttons sharing
        // request code 1000.
        patientActivity.requestCount = 1011;
        PermissionHelper permissionHelper = patientActivity.permissionHelper;
        LogUtils.log("PermissionHelper.java checkCameraPermission");
        LogUtils.log("PermissionHelper.java checkSinglePermission");
        permissionHelper.checkPermissions(patientActivity, new String[]{"android.permission.CAMERA"}, 1000);
    }
}
