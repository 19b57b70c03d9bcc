/*
 * Holds the permission name arrays used by the home screen and a cancellable callback that acts on
 * the permission flow. On start the callback requests the storage permissions. On cancel it resets
 * the BLE data order and shows a dialog that sends the user to the permission center. It holds the
 * fragment only through a weak reference, so both methods do nothing once the fragment has been
 * collected.
 */
package ui.home;

import com.brivibex.bp.R;
import com.brivibex.bp.ui.fragmentcustomers.home.HomeFragment;
import com.brivibex.bp.util.BleUtils;

import java.lang.ref.WeakReference;

import app.callback3.Cancellable;

public final class PermissionUtils {
    public static final String[] storagePermissions = new String[]{
            "android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.WRITE_EXTERNAL_STORAGE"
    };
    public static final String[] locationPermissions = new String[]{
            "android.permission.ACCESS_FINE_LOCATION",
            "android.permission.ACCESS_COARSE_LOCATION"
    };
    public static final String[] bluetoothPermissions = new String[]{
            "android.permission.BLUETOOTH_CONNECT"
    };

    /**
     * Shared static slot for a callback; nothing in this class assigns it.
     */
    public static PermissionCallback callback;

    public static final class PermissionCallback implements Cancellable {
        public final WeakReference<HomeFragment> fragmentRef;
        public final boolean showRationale;

        public PermissionCallback(HomeFragment fragment, boolean showRationale) {
            fragmentRef = new WeakReference<>(fragment);
            this.showRationale = showRationale;
        }

        @Override
        public final void start() {
            HomeFragment fragment = fragmentRef.get();
            if (fragment == null) return;
            // Only the storage permissions are requested, under request code 6, which the
            // fragment's permission-result handling has to match.
            fragment.requestPermissions(storagePermissions, 6);
        }

        @Override
        public final void cancel() {
            HomeFragment fragment = fragmentRef.get();
            if (fragment == null) return;
            BleUtils.getInstance().setRealDataOrder();
            fragment.showPermissionDialog(fragment.getString(R.string.bp_please_goto_permission_center_to_open_storage));
        }
    }
}
