/*
 * Storage permission callback for HomeFragment2, keyed by the requestCode given at construction.
 * On a full grant it posts LogoutRunnable(9) after 100 ms when j_2.D() is true. Otherwise
 * requestCode 3 calls saveEcg and 5 calls showUsbConnectDialog.
 */
package app.ui.listener;

import androidx.activity.j_2;

import app.common.MainHandler;
import app.task2.LogoutRunnable;
import com.hjq.permissions.OnPermissionCallback;
import com.brivibex.monitor.ui.HomeFragment2;

import java.util.List;

public final class StoragePermissionCallback3 implements OnPermissionCallback {

    public final HomeFragment2 homeFragment;
    public final int requestCode;

    public StoragePermissionCallback3(int requestCode, HomeFragment2 homeFragment) {
        this.homeFragment = homeFragment;
        this.requestCode = requestCode;
    }

    @Override
    public final void onGranted(List<String> permissions, boolean allGranted) {
        if (allGranted) {
            j_2.N("[HomeFragment.java] 存储权限申请成功");
            if (j_2.D()) {
                MainHandler.postToMainDelayed(new LogoutRunnable(9), 100L);
            } else {
                // Any requestCode other than 3 or 5 does nothing after a grant, and a partial
                // grant does nothing at all.
                if (3 == requestCode) {
                    homeFragment.saveEcg();
                }
                else if (5 == requestCode) {
                    homeFragment.showUsbConnectDialog();
                }
            }
        }
    }

    @Override
    public final void onDenied(List<String> permissions, boolean never) {
        // On a permanent denial the request is retried for MANAGE_EXTERNAL_STORAGE with
        // the same requestCode.
        if (never) {
            j_2.N("[HomeFragment.java] 请手动授予存储权限");
            homeFragment.checkStoragePermission(requestCode, "android.permission.MANAGE_EXTERNAL_STORAGE");
        } else {
            j_2.N("[HomeFragment.java] 获取存储权限失败");
        }
    }
}
