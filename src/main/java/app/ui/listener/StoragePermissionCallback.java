/*
 * Turns the user's confirmation into an XXPermissions request, handing its mode and fragment to
 * StoragePermissionCallback3, which receives the request's outcome.
 */
package app.ui.listener;

import com.hjq.permissions.XXPermissions;
import com.brivibex.monitor.ui.HomeFragment2;

import permission.PermissionDialog;

/**
 * Requests MANAGE_EXTERNAL_STORAGE via XXPermissions once the user confirms the dialog.
 */
public final class StoragePermissionCallback implements PermissionDialog.ConfirmListener {

    public final HomeFragment2 fragment;
    public final int mode;

    public StoragePermissionCallback(int mode, HomeFragment2 fragment) {
        this.fragment = fragment;
        this.mode = mode;
    }

    @Override
    public final void onConfirm() {
        int i = HomeFragment2.DEFAULT_ZERO;
        // getActivity() is null once the fragment is detached, so the fragment must still be
        // attached when the dialog is confirmed.
        XXPermissions.with(fragment.getActivity()).permission("android.permission.MANAGE_EXTERNAL_STORAGE").request(new StoragePermissionCallback3(mode, fragment));
    }
}
