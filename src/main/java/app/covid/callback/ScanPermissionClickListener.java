/*
 * On click runs the base click handling labelled "去扫码", then asks the BleListActivity's
 * PermissionHelper for the camera permission.
 */
package app.covid.callback;

import android.app.Activity;
import android.util.Log;
import android.view.View;

import com.brivibex.covid.ui.BleListActivity;

import app.common.LogClickListener;
import app.permission.PermissionHelper;

/**
 * @category 按钮点击事件处理类
 */
public final class ScanPermissionClickListener extends LogClickListener {

    private final BleListActivity activity;

    public ScanPermissionClickListener(BleListActivity bleListActivity, Activity activity) {
        super(activity, "去扫码");
        this.activity = bleListActivity;
    }

    @Override
    public final void onClick(View view) {
        super.onClick(view);
        BleListActivity bleListActivity = this.activity;
        // Uses the activity's own helper, so it must be set before the button can be pressed.
        PermissionHelper permissionHelper = bleListActivity.permissionHelper;
        permissionHelper.getClass();
        Log.v("PermissionHelper", "checkCameraPermission");
        // Request code 3 marks this camera request when the permission result returns to the
        // activity.
        permissionHelper.requestPermission(bleListActivity, "android.permission.CAMERA", 3);
    }
}
