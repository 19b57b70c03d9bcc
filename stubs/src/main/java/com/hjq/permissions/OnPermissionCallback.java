// Stand-in for XXPermissions' OnPermissionCallback: told which of the requested permissions are
// granted (and whether all are) and which are denied (and whether the system will no longer ask).
package com.hjq.permissions;

import java.util.List;

public interface OnPermissionCallback {

    void onGranted(List<String> permissions, boolean allGranted);

    default void onDenied(List<String> permissions, boolean never) {
    }
}
