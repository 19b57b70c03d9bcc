package app.task2;

import app.callback3.Cancellable;

import com.brivibex.bp.ui.acitivity.TicketActivity;

import java.lang.ref.WeakReference;

import compat.PermissionCompat;

public final class CameraPermissions {

	public static final String[] CAMERA_PERMISSIONS = {"android.permission.CAMERA"};


	public static final class PermissionCallback implements Cancellable {

		public final WeakReference<TicketActivity> activityRef;

		public PermissionCallback(TicketActivity ticketActivity) {
			this.activityRef = new WeakReference<>(ticketActivity);
		}

		@Override
		public final void start() {
			TicketActivity activity = this.activityRef.get();
			if (activity != null) {
				PermissionCompat.requestPermissions(activity, CAMERA_PERMISSIONS, 14);
			}
		}

		@Override
		public final void cancel() {
		}
	}

}
