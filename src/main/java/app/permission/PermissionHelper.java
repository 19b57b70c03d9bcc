/*
 * Checks and requests Android runtime permissions and reports each outcome through one
 * PermissionCallback. Permissions already held are reported as granted at once. The missing ones
 * are batched into a single PermissionCompat.requestPermissions call, and the activity must
 * forward the later result to onRequestPermissionsResult, which reports each returned permission.
 * The dialog and backgroundRequestCount are shared with the confirm and cancel buttons: both close
 * the dialog, and cancel also raises the count.
 */
package app.permission;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.pm.PackageManager;
import android.util.Log;

import app.fragment.callback.AppSettings;

import compat.PermissionCompat;

import java.util.ArrayList;
import java.util.List;

public final class PermissionHelper {
    /**
     * Counts background location refusals, including cancel clicks, and goes back to 0 only when
     * that permission is granted in the location branch.
     */
    public int backgroundRequestCount = 0;
    /**
     * Must be assigned before either button is clicked, since both call cancel() on it.
     */
    public AlertDialog dialog;
    public final PermissionCallback callback;

    public PermissionHelper(final PermissionCallback callback) {
        this.callback = callback;
    }

    /**
     * Any result other than PERMISSION_GRANTED, denied included, counts as not granted.
     */
    public static boolean isGranted(Activity activity, String permission) {
        final boolean granted = AppSettings.checkPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
        Log.v("PermissionHelper", "isGranted: " + permission + ", granted: " + granted);
        return granted;
    }

    /**
     * Returns true and reports the grant at once when fine location is held. Otherwise it starts a
     * request with code 2 and returns false; the answer arrives later through
     * onRequestPermissionsResult.
     */
    public final boolean checkForegroundLocation(Activity activity) {
        Log.v("PermissionHelper", "checkForegroundLocation");
        String fg_permission = Manifest.permission.ACCESS_FINE_LOCATION;

        if (isGranted(activity, fg_permission)) {
            this.callback.onPermissionChecked(fg_permission, true);
            return true;
        } else {
            requestPermission(activity, fg_permission, 2);
            return false;
        }
    }

    /**
     * Splits permissions into held ones, reported immediately, and missing ones, requested
     * together in one call. For ["A","B"] with only A held, A is reported true now and only B is
     * requested. If all are held, or the array is empty, no request is made.
     */
    public final void requestPermissions(final Activity activity, final String[] permissions, final int requestCode) {
        Log.v("PermissionHelper", "checkMultiplePermission");
        final List<String> needRequest = new ArrayList<>();

        for (final String permission : permissions) {
            if (isGranted(activity, permission)) {
                Log.v("PermissionHelper", permission.concat(" is granted"));
                this.callback.onPermissionChecked(permission, true);
            } else {
                Log.v("PermissionHelper", permission.concat(" is not granted"));
                needRequest.add(permission);
            }
        }

        if (!needRequest.isEmpty()) {
            String[] need = needRequest.toArray(new String[needRequest.size()]);
            PermissionCompat.requestPermissions(activity, need, requestCode);
        }
    }

    /**
     * Single-permission form, whose results follow the same paths as requestPermissions.
     */
    public final void requestPermission(final Activity activity, final String permission, final int requestCode) {
        Log.v("PermissionHelper", "checkSinglePermission");
        this.requestPermissions(activity, new String[]{permission}, requestCode);
    }

    /**
     * Code 3 only reports each permission, and codes 2 and 4 also update backgroundRequestCount.
     * Any other code is ignored, so nothing is reported for it.
     */
    public final void onRequestPermissionsResult(
            int requestCode,
            String[] permissions,
            int[] grantResults
    ) {
        Log.v("PermissionHelper", "onRequestPermissionsResult");
        final PermissionCallback callback = this.callback;

        if (requestCode == 3) {
            Log.v("PermissionHelper", "request code: PERMISSION_BASIC");
            // Walks only the pairs both arrays cover, so arrays of different lengths cannot be
            // indexed past their end. An empty result, as from a cancelled request, reports
            // nothing.
            final int size = Math.min(permissions.length, grantResults.length);

            for (int i = 0; i < size; ++i) {
                final boolean granted = grantResults[i] == PackageManager.PERMISSION_GRANTED;
                String grantedStr = granted ? "granted" : "denied";
                Log.v("PermissionHelper", "permission " + permissions[i] + " is " + grantedStr);
                callback.onPermissionChecked(permissions[i], granted);
            }
        } else if (requestCode == 2 || requestCode == 4) {
            Log.v("PermissionHelper", "request code: PERMISSION_LOCATION");
            final int size = Math.min(permissions.length, grantResults.length);
            for (int i = 0; i < size; ++i) {
                final String permission = permissions[i];
                final boolean granted = grantResults[i] == PackageManager.PERMISSION_GRANTED;
                String grantedStr = granted ? "granted" : "denied";
                Log.v("PermissionHelper", "permission " + permission + " is " + grantedStr);
                String bg_permission = Manifest.permission.ACCESS_BACKGROUND_LOCATION;

                // backgroundRequestCount grows with each background location denial and returns to 0 on a
                // grant; other permissions leave it unchanged.
                if (permission.equals(bg_permission)) {
                    if (!granted) {
                        this.backgroundRequestCount++;
                    } else {
                        this.backgroundRequestCount = 0;
                    }
                }

                callback.onPermissionChecked(permission, granted);
            }
        }
    }

    /**
     * Called once per permission, both for a permission already held (granted true) and for each
     * result the system returns.
     */
    public interface PermissionCallback {
        void onPermissionChecked(
                String permission,
                boolean granted
        );
    }
}
