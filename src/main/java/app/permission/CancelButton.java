/*
 * Handles the cancel click by closing the helper's dialog and counting the dismissal in
 * backgroundRequestCount, the counter a background location denial also raises.
 */
package app.permission;

import android.app.Activity;
import android.view.View;

import app.common.LogClickListener;

public final class CancelButton extends LogClickListener {
    public final PermissionHelper helper;

    public CancelButton(final PermissionHelper helper, final Activity activity) {
        super(activity, "取消");
        this.helper = helper;
    }

    /**
     * Unlike the confirm button, this does not call the base onClick.
     */
    @Override
    public final void onClick(View v) {
        PermissionHelper helper = this.helper;
        helper.dialog.cancel();
        helper.backgroundRequestCount += 1;
    }
}
