/*
 * Handles the confirm click on the permission helper's dialog. After the base listener's onClick
 * runs, it cancels the helper's dialog and asks for background location on the second activity
 * with request code 2, so the answer lands in the location branch of
 * PermissionHelper.onRequestPermissionsResult.
 */
package app.permission;

import android.app.Activity;
import android.view.View;

import app.common.LogClickListener;

public final class BackgroundLocationConfirmButton extends LogClickListener {
    public final PermissionHelper helper;
    public final Activity activity3;

    public BackgroundLocationConfirmButton(final PermissionHelper helper, final Activity activity, Activity activity2) {
        super(activity, "确定");
        this.helper = helper;
        // The first activity goes only to the base listener; the permission request uses
        // activity2.
        this.activity3 = activity2;
    }

    @Override
    public final void onClick(View v) {
        super.onClick(v);
        PermissionHelper helper2 = this.helper;
        helper2.dialog.cancel();
        String bg_permission = "android.permission.ACCESS_BACKGROUND_LOCATION";
        Activity activity2 = this.activity3;
        helper2.requestPermission(activity2, bg_permission, 2);
    }
}
