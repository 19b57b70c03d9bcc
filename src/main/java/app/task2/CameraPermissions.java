/*
 * Static logging and date helpers that forward to j_2, plus a camera permission callback.
 * PermissionCallback holds its TicketActivity weakly and, on start, requests CAMERA_PERMISSIONS
 * with request code 14. The activity's permission result handler must check for that code.
 */
package app.task2;

import androidx.activity.j_2;

import app.callback3.Cancellable;

import com.brivibex.bp.ui.acitivity.TicketActivity;

import java.lang.ref.WeakReference;

import compat.PermissionCompat;

public final class CameraPermissions {

	public static final String[] CAMERA_PERMISSIONS = {"android.permission.CAMERA"};

	/** Debug line of the covid screens (androidx.activity.j_2.M). */
	public static void log(String message) {
		j_2.M(message);
	}

	/** Information line: logcat and the day's log file (androidx.activity.j_2.o0). */
	public static void logInfo(String message) {
		j_2.o0(message);
	}

	/** Debug line: logcat only (androidx.activity.j_2.M). */
	public static void logDebug(String message) {
		j_2.M(message);
	}

	/** The time the given number of days before now, "yyyy-MM-dd HH:mm:ss" (androidx.activity.j_2.h0). */
	public static String getDateOffset(int days) {
		return j_2.h0(days);
	}


	public static final class PermissionCallback implements Cancellable {

		/**
		 * The weak reference lets the activity be collected while a prompt is pending; start then
		 * does nothing.
		 */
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
