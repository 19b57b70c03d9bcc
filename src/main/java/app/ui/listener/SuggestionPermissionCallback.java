/*
 * Serves SuggestionActivity in two roles. As a dialog confirm listener, it requests
 * MANAGE_EXTERNAL_STORAGE and hands the outcome to StoragePermissionCallback2. As a
 * granted-permission listener, a granted camera permission empties the Crop folder and starts the
 * camera with a fresh output file, and a granted read-storage permission opens the image picker.
 * Each branch also needs its view field on the activity to be non-null, and any other permission
 * is ignored.
 */
package app.ui.listener;

import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

import com.hjq.permissions.XXPermissions;
import com.brivibex.monitor.ui.SuggestionActivity;

import java.io.File;

import app.config.MonitorPaths;
import app.common.LogUtils;
import permission.PermissionDialog;
import permission.PermissionHelper;

public final class SuggestionPermissionCallback implements PermissionHelper.PermissionGrantedListener, PermissionDialog.ConfirmListener {
    public final SuggestionActivity activity;

    public SuggestionPermissionCallback(SuggestionActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onConfirm() {
        int i = SuggestionActivity.defaultCode;
        XXPermissions.with(activity).permission("android.permission.MANAGE_EXTERNAL_STORAGE").request(new StoragePermissionCallback2(activity));
    }

    @Override
    public final void onPermissionGranted(String permissionString) {
        int i = SuggestionActivity.defaultCode;
        if ("android.permission.CAMERA".equals(permissionString) && activity.hintText != null) {
            // camera permission granted: create Crop dir, delete existing files, capture photo
            File targetDir = new File(LogUtils.buildPath(new StringBuilder(), MonitorPaths.monitorDir, "Crop/"));
            if (!targetDir.exists()) {
                targetDir.mkdirs();
            }
            // Only plain files are deleted; subfolders stay. If mkdirs failed, the folder is still
            // missing and deletion is skipped, but the capture still goes ahead.
            if (targetDir.exists() && targetDir.isDirectory()) {
                File[] existingFiles = targetDir.listFiles();
                if (existingFiles != null) {
                    for (File file : existingFiles) {
                        if (file.isFile()) {
                            file.delete();
                        }
                    }
                }
            }
            // A clock value of 12345 would name the photo "Crop/12345.jpg" under monitorDir, and
            // the same name is kept on the activity.
            activity.cropFileName = Long.toString(System.currentTimeMillis());
            File photoFile = new File(LogUtils.buildPath(new StringBuilder().append(MonitorPaths.monitorDir)
                    .append("Crop/"), activity.cropFileName, ".jpg"));
            // FileProvider throws IllegalArgumentException when the file lies outside the paths
            // configured for that authority.
            Uri photoUri = FileProvider.getUriForFile(activity.getApplicationContext(), "com.st.app.appfactory.provider", photoFile);
            activity.cameraUri = photoUri;
            Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
            intent.putExtra("output", photoUri);
            activity.startActivityForResult(intent, 1012);
        } else if ("android.permission.READ_EXTERNAL_STORAGE".equals(permissionString) && activity.tipText != null) {
            activity.pickImage();
        }
    }
}
