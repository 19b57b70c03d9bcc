/*
 * Drives the BLE device list screen from scan callbacks. Scan start and finish toggle the loading
 * indicator and the scan button's text. Scanned devices that pass MacUtil.isMonitorDevice are
 * pushed into the activity's adapter. All state touched here lives on the BleListActivity passed
 * in; the listener keeps none of its own.
 */
package app.ui.listener;

import android.view.View;

import com.clj.fastble.callback.BleScanCallback;
import com.clj.fastble.data.BleDevice;
import com.brivibex.monitor.R;
import com.brivibex.monitor.ui.BleListActivity;

import java.util.List;

import app.common.LogUtils;
import app.config.GlobalState;
import ble.MacUtil;

public final class BleScanListener extends BleScanCallback {
    public final BleListActivity bleListActivity;

    public BleScanListener(BleListActivity activity) {
        this.bleListActivity = activity;
    }

    @Override
    public final void onLeScan(BleDevice bleDevice) {
        super.onLeScan(bleDevice);
    }

    @Override
    public final void onScanFinished(List<BleDevice> list) {
        // When a scan ends, the indicator hides and the button goes back to offering a new scan,
        // whatever the list holds.
        bleListActivity.loadingIndicator.setVisibility(View.GONE);
        bleListActivity.scanButton.setText(R.string.monitor_start_scan);
    }

    @Override
    public final void onScanStarted(boolean success) {
        // The success flag is not read, so the UI switches to its scanning state in either case.
        androidx.activity.j_2.o0(bleListActivity.tag + "开始搜索蓝牙设备");
        bleListActivity.loadingIndicator.setVisibility(View.VISIBLE);
        // Disconnected entries from an earlier scan are removed before new results arrive, and the
        // list is redrawn at once so they disappear.
        bleListActivity.adapter.removeDisconnected();
        bleListActivity.adapter.notifyDataSetChanged();
        bleListActivity.scanButton.setText(R.string.monitor_stop_scan);
    }

    @Override
    public final void onScanning(BleDevice bleDevice) {
        // With GlobalState.waveSpeedIndex at 2, an extra check against the patient's box number
        // applies. In any other mode, every device MacUtil accepts as a monitor is added.
        if (GlobalState.waveSpeedIndex == 2) {
            if (MacUtil.isMonitorDevice(bleDevice)) {
                // Each monitor device is logged with its serial number next to the patient's box
                // number, whether or not it is then added.
                androidx.activity.j_2.N(bleListActivity.tag + "onScanning: " + MacUtil.toSerialNumber(bleDevice.getMac()) + ", BoxNo: " + GlobalState.patient.getSnNo());
            }
            if (MacUtil.isMonitorDevice(bleDevice) && (!LogUtils.isEmpty(
                    GlobalState.patient.getSnNo()) || MacUtil.toSerialNumber(bleDevice.getMac()).equals(GlobalState.patient.getSnNo()))) {
                bleListActivity.adapter.addDevice(bleDevice);
                bleListActivity.adapter.notifyDataSetChanged();
            }
        } else if (MacUtil.isMonitorDevice(bleDevice)) {
            bleListActivity.adapter.addDevice(bleDevice);
            bleListActivity.adapter.notifyDataSetChanged();
        }
    }
}
