/*
 * Handles the storage permission result for QRCodeScanActivity. When every requested permission is
 * granted, it either posts LogoutRunnable(12) to the main thread after 100 ms, if j_2.D() is true,
 * or opens the system image picker with request code 2.
 */
package app.ui.listener;

import android.content.Intent;

import androidx.activity.j_2;

import app.common.MainHandler;
import app.task2.LogoutRunnable;
import com.hjq.permissions.OnPermissionCallback;
import com.brivibex.monitor.ui.QRCodeScanActivity;

import java.util.List;

public final class QrPermissionCallback implements OnPermissionCallback {

    public final QRCodeScanActivity activity;

    public QrPermissionCallback(QRCodeScanActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onGranted(List<String> permissions, boolean allGranted) {
        // A partial grant, with allGranted false, does nothing at all.
        if (allGranted) {
            j_2.N("[QRCodeScanActivity.java] 存储权限申请成功");
            if (j_2.D()) {
                MainHandler.postToMainDelayed(new LogoutRunnable(12), 100L);
            } else {
                Intent intent = new Intent(Intent.ACTION_PICK);
                intent.setType("vnd.android.cursor.dir/image");
                activity.startActivityForResult(intent, 2);
            }
        }
    }

    @Override
    public final void onDenied(List<String> permissions, boolean never) {
        j_2.N("[QRCodeScanActivity.java] 获取存储权限失败");
    }
}
