/*
 * Permission callback for SuggestionActivity's storage request. A denial is only logged. A full
 * grant is logged and then takes one of two paths: when j_2.D() returns true, it posts
 * LogoutRunnable(14) to the main thread after 100 ms. Otherwise it opens the activity's image
 * picker.
 */
package app.ui.listener;

import androidx.activity.j_2;
import com.hjq.permissions.OnPermissionCallback;
import com.brivibex.monitor.ui.SuggestionActivity;

import java.util.List;

import app.common.MainHandler;
import app.task2.LogoutRunnable;

public final class StoragePermissionCallback2 implements OnPermissionCallback {
    public final SuggestionActivity activity;

    public StoragePermissionCallback2(SuggestionActivity suggestionActivity) {
        this.activity = suggestionActivity;
    }

    @Override
    public final void onDenied(List<String> permissions, boolean never) {
        j_2.N("[SuggestionActivity.java] 获取存储权限失败");
    }

    @Override
    public final void onGranted(List<String> permissions, boolean all) {
        // A partial grant, where all is false, does nothing, so the picker opens only when every
        // requested permission is granted.
        if (all) {
            j_2.N("[SuggestionActivity.java] 存储权限申请成功");
            if (j_2.D()) {
                MainHandler.postToMainDelayed(new LogoutRunnable(14), 100L);
            } else {
                int i = SuggestionActivity.defaultCode;
                this.activity.pickImage();
            }
        }
    }
}
