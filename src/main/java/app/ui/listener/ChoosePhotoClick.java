/*
 * Starts image picking for the feedback screen once storage access is available. On API 30 and
 * later it checks all-files access: if granted, it shows tipText and calls pickImage; if not, it
 * shows a file-permission dialog with a SuggestionPermissionCallback bound to the activity. On
 * older versions it asks the activity's permission helper for READ_EXTERNAL_STORAGE with request
 * code 1000 instead of picking directly.
 */
package app.ui.listener;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Environment;
import android.view.View;

import app.common.LogClickListener;
import app.common.LogUtils;
import com.brivibex.monitor.ui.SuggestionActivity;
import permission.PermissionDialog;
import permission.PermissionHelper;

public final class ChoosePhotoClick extends LogClickListener {
    public final SuggestionActivity activity;

    public ChoosePhotoClick(SuggestionActivity activity, SuggestionActivity suggestionActivity) {
        super(suggestionActivity, "选取照片");
        this.activity = activity;
    }

    @Override
    @SuppressLint("IntentReset")
    public final void onClick(View v) {
        super.onClick(v);
        SuggestionActivity activity = this.activity;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            androidx.activity.j_2.o0("[SuggestionActivity.java]  扫码--相册--" + "当前手机版本SDK > 30");
            // Environment.isExternalStorageManager exists only from API 30 onward, which is why
            // this check sits inside the version branch.
            if (Environment.isExternalStorageManager()) {
                activity.tipText.setVisibility(View.VISIBLE);
                activity.pickImage();
            } else {
                // This second local holds the same activity as the one above. Both references
                // point to the field passed in the constructor.
                SuggestionActivity suggestionActivity = this.activity;

                PermissionDialog.showFilePermissionDialog(suggestionActivity,
                        "【建议与反馈】功能上传建议与反馈图片需要获取您的文件管理权限",
                        new SuggestionPermissionCallback(activity));
            }
        } else {
            androidx.activity.j_2.o0("[SuggestionActivity.java]  扫码--相册--" + "当前手机版本SDK < 30");

            PermissionHelper permissionHelper = activity.permissionHelper;
            String[] permissions = new String[]{"android.permission.READ_EXTERNAL_STORAGE"};

            LogUtils.logDebug("PermissionHelper.java checkCustomPermissions");
            permissionHelper.checkPermissions(activity, permissions, 1000);
        }
    }
}
