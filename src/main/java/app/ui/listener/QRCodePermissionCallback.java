/*
 * Permission callbacks for QRCodeScanActivity. As a dialog confirm listener, it requests
 * MANAGE_EXTERNAL_STORAGE through XXPermissions with a QrPermissionCallback. As a grant listener,
 * it opens the image picker once READ_EXTERNAL_STORAGE is granted.
 */
package app.ui.listener;

import android.app.Activity;
import android.content.Intent;

import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.brivibex.monitor.ui.QRCodeScanActivity;

import permission.PermissionDialog;
import permission.PermissionHelper;

public final class QRCodePermissionCallback implements PermissionHelper.PermissionGrantedListener,
        PermissionDialog.ConfirmListener {

    public final QRCodeScanActivity activity;

    public QRCodePermissionCallback(QRCodeScanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        int value = QRCodeScanActivity.DEFAULT_VALUE;
        QRCodeScanActivity activity = this.activity;
        XXPermissions.with(activity).permission(Permission.MANAGE_EXTERNAL_STORAGE)
                     .request(new QrPermissionCallback(activity));
    }

    @Override
    public void onPermissionGranted(String permission) {
        int value = QRCodeScanActivity.DEFAULT_VALUE;
        Activity activity = this.activity;
        // Grants for any other permission are ignored; the picked image comes back to the
        // activity's onActivityResult with request code 2.
        if (Permission.READ_EXTERNAL_STORAGE.equals(permission)) {
            Intent intent = new Intent("android.intent.action.PICK");
            intent.setType("vnd.android.cursor.dir/image");
            activity.startActivityForResult(intent, 2);
        }
    }
}
