/*
 * Holds the storage permissions UpdateLeaveFragment requests and the callback its rationale dialog
 * uses to request them again with code 0.
 */
package app.workorder;

import android.Manifest;

import app.callback3.Cancellable;

import java.lang.ref.WeakReference;

/**
 * 权限工具类
 */
public final class UpdatePermissions {

    // 存储读写
    public static final String[] permissions = { Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE };

    public static final class UpdatePermissionCallback implements Cancellable {
        public final WeakReference<UpdateLeaveFragment> activityRef;

        public UpdatePermissionCallback(UpdateLeaveFragment activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public final void start() {
            // The weak reference keeps the dialog from holding the fragment alive; once it is
            // collected, start does nothing.
            UpdateLeaveFragment activity = this.activityRef.get();
            if (activity == null) {
                return;
            }
            activity.requestPermissions(permissions, 0);
        }

        @Override
        public final void cancel() {

        }
    }
}
