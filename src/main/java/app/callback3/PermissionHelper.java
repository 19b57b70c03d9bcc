package app.callback3;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.fragment.app.Fragment;

import app.fragment.callback.AppSettings;

import compat.PermissionCompat;

/**
 * Static permission checks of the bp screens: whether permissions are held, whether a request's
 * results granted everything, and whether a rationale is due before asking again.
 */
public final class PermissionHelper {
    private PermissionHelper() {
    }

    /** True when every given permission is held (also for an empty list). */
    public static boolean hasPermissions(Context context, String... permissions) {
        for (String permission : permissions) {
            if (AppSettings.checkPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * True when a request returned results and each of them is a grant; an empty result (the
     * request was interrupted) counts as not granted.
     */
    public static boolean allGranted(int... grantResults) {
        if (grantResults.length == 0) {
            return false;
        }
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * True when at least one of the permissions was denied before without "don't ask again", so
     * the user should be told why before asking again.
     */
    public static boolean shouldShowRationale(Activity activity, String... permissions) {
        for (String permission : permissions) {
            if (PermissionCompat.shouldShowRationale(activity, permission)) {
                return true;
            }
        }
        return false;
    }

    /** As for an activity, asked of the activity the fragment is attached to. */
    public static boolean shouldShowRationale(Fragment fragment, String... permissions) {
        return shouldShowRationale(fragment.requireActivity(), permissions);
    }
}
