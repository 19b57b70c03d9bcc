package callback;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.os.Build;
import android.util.Log;
import android.view.View;

import com.brivibex.covid.R;
import com.brivibex.covid.ui.BleListActivity;
import com.clj.fastble.BleManager;
import com.clj.fastble.data.BleScanState;

import app.common.LogClickListener;
import app.common.ToastUtils;
import app.covid.callback.SettingsClickListener;

/**
 * The device screen's scan button: stops a running scan; otherwise, with Bluetooth on, asks for
 * what scanning needs (location up to Android 11, nearby devices from Android 12). The answers
 * come to the screen's permission callback, which starts the scan (UiCallbacks kind 11).
 */
public final class ScanButtonClickListener extends LogClickListener {
    public final BleListActivity bleListActivity;

    public ScanButtonClickListener(BleListActivity bleListActivity, Activity activity) {
        super(activity, "扫描");
        this.bleListActivity = bleListActivity;
    }

    @Override
    public final void onClick(View view) {
        super.onClick(view);
        BleListActivity activity = this.bleListActivity;
        if (BleManager.getInstance().getScanSate() == BleScanState.STATE_SCANNING) {
            BleManager.getInstance().cancelScan();
            activity.scanButton.setText(R.string.start_scan);
            return;
        }
        BluetoothManager manager = (BluetoothManager) activity.getSystemService(Context.BLUETOOTH_SERVICE);
        BluetoothAdapter adapter = manager != null ? manager.getAdapter() : null;
        if (adapter == null) {
            ToastUtils.showToast(activity, activity.getString(R.string.bluetooth_adapter_null));
            return;
        }
        if (!adapter.isEnabled()) {
            activity.showAlertDialog(activity.getString(R.string.turn_on_bluetooth), new SettingsClickListener(activity, 4));
            return;
        }
        if (Build.VERSION.SDK_INT >= 31) {
            Log.v("PermissionHelper", "checkBluetoothPermissions");
            activity.permissionHelper.requestPermissions(activity,
                    new String[]{"android.permission.BLUETOOTH_SCAN", "android.permission.BLUETOOTH_CONNECT"}, 4);
        } else {
            activity.permissionHelper.checkForegroundLocation(activity);
        }
    }
}
