/*
 * Holds the storage read and write permissions that CreateTicketFragment requests, and the
 * callback its rationale dialog uses to request them again.
 */
package app.workorder;

import android.Manifest;

import app.callback3.Cancellable;

import java.lang.ref.WeakReference;

/**
 * 权限工具类
 */
public final class CreateTicketPermissions {

    // 文件读写
    public static final String[] permissions = { Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE };

    public static final class CreateTicketPermissionCallback implements Cancellable {
        public final WeakReference<CreateTicketFragment> activityRef;

        public CreateTicketPermissionCallback(CreateTicketFragment activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        /**
         * The weak reference keeps the dialog from holding the fragment alive; once it is
         * collected, start does nothing, and otherwise it requests with code 1, which the fragment
         * handles.
         */
        @Override
        public final void start() {
            CreateTicketFragment activity = this.activityRef.get();
            if (activity == null) {
                return;
            }
            activity.requestPermissions(permissions, 1);
        }

        @Override
        public final void cancel() {

        }
    }
}
