/*
 * Click handler for the screenshot button on HomeFragment2 that picks how to get storage access by
 * Android level. On API 30 and above, saveEcg runs at once if the app is the external storage
 * manager; otherwise a file-permission dialog is shown with a StoragePermissionCallback carrying
 * 3. Below API 30, checkStoragePermission is called with 3 and READ_EXTERNAL_STORAGE.
 */
package app.ui.listener;

import android.os.Build;
import android.os.Environment;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import app.common.LogClickListener;
import com.brivibex.monitor.ui.HomeFragment2;
import permission.PermissionDialog;

public final class ScreenshotClickListener extends LogClickListener
{
    public final HomeFragment2 homeFragment;

    public ScreenshotClickListener(final HomeFragment2 fragment, final FragmentActivity activity) {
        super(activity, "\u622a\u56fe");
        this.homeFragment = fragment;
    }

    @Override
    public final void onClick(final View view) {
        super.onClick(view);
        final int sdkInt = Build.VERSION.SDK_INT;
        // Logs the SDK level on every click.
        androidx.activity.j_2.o0("[HomeFragment.java] \u70b9\u51fb[\u622a\u56fe]\u6309\u94ae,\u5f53\u524d\u624b\u673a\u7248\u672cSDK:" + sdkInt);
        // Environment.isExternalStorageManager exists only from API 30, so older levels take the
        // runtime-permission path.
        if (sdkInt >= 30) {
            if (Environment.isExternalStorageManager()) {
                final int zero = HomeFragment2.DEFAULT_ZERO;
                this.homeFragment.saveEcg();
            }
            else {
                final int zero = HomeFragment2.DEFAULT_ZERO;
                final HomeFragment2 homeFragment2 = this.homeFragment;
                // Both permission paths use the same request code, 3.
                PermissionDialog.showFilePermissionDialog(homeFragment2.getActivity(), "\u4f7f\u7528\u3010\u622a\u56fe\u3011\u529f\u80fd\u9700\u8981\u83b7\u53d6\u60a8\u7684\u6587\u4ef6\u7ba1\u7406\u6743\u9650\u5b58\u50a8\u622a\u56fe\u5230\u6307\u5b9a\u8def\u5f84", new StoragePermissionCallback(3, homeFragment2));
            }
        }
        else {
            final int zero = HomeFragment2.DEFAULT_ZERO;
            this.homeFragment.checkStoragePermission(3, "android.permission.READ_EXTERNAL_STORAGE");
        }
    }
}
