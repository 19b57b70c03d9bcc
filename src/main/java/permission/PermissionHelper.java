/*
 * Checks runtime permissions, requests the missing ones in one batch and handles the request
 * result. checkPermissions reports each permission that is already granted to the callback and
 * asks for the rest. handlePermissionResult then reports newly granted permissions; for refused
 * ones where shouldShowRationale reports false, it collects their message texts into one dialog
 * that points the user to settings. isGranted also shows the SnackbarHelper hint for each
 * permission it finds missing, so every check can change what is on screen.
 */
package permission;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

import com.st.app.common.R;

import java.util.ArrayList;
import java.util.HashMap;

import app.common.LogUtils;
import compat.PermissionCompat;
import app.fragment.callback.AppSettings;

public final class PermissionHelper {
    public final PermissionGrantedListener callback;

    /**
     * The map field declared below already exists when this body runs, because field initializers
     * execute before constructor code. Both storage permissions share one message, so they appear
     * as a single entry.
     */
    public PermissionHelper(PermissionGrantedListener callback) {
        this.callback = callback;
        int readWrite = R.string.common_read_write_permission;
        permissionMessages.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, readWrite);
        permissionMessages.put(Manifest.permission.READ_EXTERNAL_STORAGE, readWrite);
        permissionMessages.put(Manifest.permission.CAMERA, R.string.common_camera);
        permissionMessages.put(Manifest.permission.ACCESS_FINE_LOCATION, R.string.common_location);
        // The Bluetooth scan and connect permissions exist only from Android 12 (API S), so on
        // older devices they have no message.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            permissionMessages.put(Manifest.permission.BLUETOOTH_SCAN, R.string.common_connect_nearby_devices);
            permissionMessages.put(Manifest.permission.BLUETOOTH_CONNECT, R.string.common_connect_nearby_devices);
        }
    }

    public final HashMap permissionMessages = new HashMap();

    public static boolean isGranted(Activity context, String permission) {
        boolean granted = AppSettings.checkPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
        if (!granted) {
            SnackbarHelper.showPermissionSnackbar(context, permission);
        }
        LogUtils.log("PermissionHelper.java isGranted: " + permission + ", granted: " + granted);
        return granted;
    }

    public final void checkPermissions(Activity context, final String[] permissions, final int requestCode) {
        LogUtils.log("PermissionHelper.java checkMultiplePermission");
        ArrayList<String> myList = new ArrayList();
        for (String permission : permissions) {
            if (isGranted(context, permission)) {
                LogUtils.log("PermissionHelper.java " + permission + " is granted");
                callback.onPermissionGranted(permission);
            } else {
                LogUtils.log("PermissionHelper.java " + permission + " is not granted");
                myList.add(permission);
            }
        }

        // PermissionCompat is called only when at least one permission is missing, so a check
        // where everything is granted asks for nothing.
        if (!myList.isEmpty()) {
            PermissionCompat.requestPermissions(context, myList.toArray(new String[myList.size()]), requestCode);
        }
    }

    public final void handlePermissionResult(Activity context, String[] permissions, int[] grantResults) {
        LogUtils.log("PermissionHelper.java onRequestPermissionsResult");
        StringBuilder toastContent = new StringBuilder();
        // Only indexes present in both arrays are read, so arrays of unequal length cannot index
        // out of range.
        int min = Math.min(permissions.length, grantResults.length);
        for (int i = 0; i < min; i++) {
            boolean granted = grantResults[i] == PackageManager.PERMISSION_GRANTED;
            String isGranted = granted ? "granted" : "denied";
            LogUtils.log("PermissionHelper.java permission " + permissions[i] + " is " + isGranted);
            if (granted) {
                SnackbarHelper.dismissSnackbar();
                callback.onPermissionGranted(permissions[i]);
            } else {
                boolean isDeniedAndNotAllowAsk = isDeniedAndNotAllowAsk(context, permissions[i]);
                if (isDeniedAndNotAllowAsk) {
                    // The unboxing holds because isDeniedAndNotAllowAsk returns true only when
                    // this map has a message. A text already in the builder is skipped, so when
                    // read and write storage are both refused, their shared message appears once.
                    int permissionMessage = (int) permissionMessages.get(permissions[i]);
                    if (!toastContent.toString().contains(context.getString(permissionMessage))) {
                        toastContent.append(context.getString(permissionMessage)).append("、");
                    }
                }
            }
        }

        if (toastContent.length() != 0) {
            // Drops the trailing separator: two texts A and B become A、B instead of A、B、.
            toastContent.deleteCharAt(toastContent.length() - 1);
            LogUtils.log("PermissionHelper.java accessDialog");
            accessDialog(context, context.getString(R.string.access_in_settings, toastContent.toString()));
        }
    }

    /**
     * Returns true only when the permission is not granted, shouldShowRationale reports false and
     * the map holds a message for the permission. The repeated check through isGranted may show
     * the snackbar again.
     */
    private boolean isDeniedAndNotAllowAsk(Activity context, String permission) {
        boolean granted = isGranted(context, permission);
        if (!granted) {
            boolean shouldShowToast = PermissionCompat.shouldShowRationale(context, permission);
            if (shouldShowToast) {
                SnackbarHelper.dismissSnackbar();
            }
            LogUtils.log("PermissionHelper.java isDeniedAndNotAllowAsk: " + permission + ", allow ask: " + shouldShowToast);
            Integer message = (Integer) permissionMessages.get(permission);
            if (!shouldShowToast && message != null) {//不在允许,然后message不空,才返回
                return true;
            }
        }
        return false;
    }

    private void accessDialog(Activity context, String message) {
        PermissionDialog.showPermissionDialog(context, "", message);
    }

    public interface PermissionGrantedListener {
        void onPermissionGranted(String permission);
    }
}
