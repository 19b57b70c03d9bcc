package compat;

import android.app.Activity;

import androidx.core.app.ActivityCompat;

/**
 * Runtime permission requests and the "should a rationale be shown" question, as androidx's
 * ActivityCompat answers them. The result of a request arrives in the activity's
 * onRequestPermissionsResult with the same request code.
 */
public final class PermissionCompat {
    private PermissionCompat() {
    }

    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }

    /**
     * True when the user denied the permission before without choosing "don't ask again", so the
     * app should explain why it needs it; false when never asked or permanently denied.
     */
    public static boolean shouldShowRationale(Activity activity, String permission) {
        return ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
    }
}
