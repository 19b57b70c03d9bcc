/*
 * Toggles BLE scanning from the device list based on the scan button's current label. If the label
 * equals the start-scan string, it checks for a Bluetooth adapter and that it is enabled, showing
 * a toast for either problem. Otherwise it asks the permission helper for the runtime permissions
 * scanning needs, and does not start the scan itself. If the label equals the stop-scan string, it
 * cancels the scan. A label matching neither string does nothing.
 */
package app.ui.listener;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.os.Build;

import app.common.LogUtils;
import app.common.SafeClickListener;
import app.common.ToastUtils;
import com.clj.fastble.BleManager;
import com.brivibex.monitor.R;
import com.brivibex.monitor.ui.BleListActivity;
import permission.PermissionHelper;

public final class ScanToggleTask extends SafeClickListener {
    public final BleListActivity activity;

    public ScanToggleTask(BleListActivity activity, Activity hostActivity) {
        // The label and 3000L go to the base class, and clicks arrive through onAllowedClick.
        super(hostActivity, "搜索/停止搜索", 3000L);
        this.activity = activity;
    }

    @Override
    public final void onAllowedClick() {
        BleListActivity activity = this.activity;
        CharSequence text = activity.scanButton.getText();
        String monitor_start_scan = activity.getString(R.string.monitor_start_scan);
        // The branch depends on the displayed text, so the button label and the two string
        // resources must stay in step for the toggle to work.
        boolean areEqual = text.equals(monitor_start_scan);
        String str = activity.tag;
        if (areEqual) {
            androidx.activity.j_2.N(str + "搜索");
            BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            if (bluetoothAdapter == null) {
                ToastUtils.showToast(activity, activity.getString(R.string.bluetooth_adapter_null));
            } else if (!bluetoothAdapter.isEnabled()) {
                ToastUtils.showToast(activity, activity.getString(R.string.please_open_blue));
            } else {
                PermissionHelper permissionHelper = activity.permissionHelper;
                // From API 31 (Android 12), scanning needs BLUETOOTH_SCAN and BLUETOOTH_CONNECT,
                // requested together with code 1001. Older versions need fine location for scans,
                // requested with code 1002.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    permissionHelper.checkPermissions(
                            activity,
                            new String[]{
                                    "android.permission.BLUETOOTH_SCAN", 
                                    "android.permission.BLUETOOTH_CONNECT"
                            }, 
                            1001
                    );
                } else {
                    LogUtils.logDebug("PermissionHelper.java checkSinglePermission");
                    permissionHelper.checkPermissions(
                            activity,
                            new String[]{"android.permission.ACCESS_FINE_LOCATION"},
                            1002
                    );
                }
            }
        } else if (activity.scanButton.getText().equals(activity.getString(R.string.monitor_stop_scan))) {
            androidx.activity.j_2.N(str + "停止搜索");
            BleManager.getInstance().cancelScan();
        }
    }
}
