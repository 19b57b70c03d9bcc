// Stand-in for FastBle's BleScanCallback: scan start, each advertisement, each new device, end.
package com.clj.fastble.callback;

import com.clj.fastble.data.BleDevice;

import java.util.List;

public abstract class BleScanCallback {

    /** success is false when Bluetooth is off or a scan is already running. */
    public abstract void onScanStarted(boolean success);

    /** Every advertisement that passes the scan rule, repeats included. */
    public void onLeScan(BleDevice bleDevice) {
    }

    /** The first advertisement of each device in this scan. */
    public abstract void onScanning(BleDevice bleDevice);

    /** The scan ended (timeout or cancelScan); one entry per device found. */
    public abstract void onScanFinished(List<BleDevice> scanResultList);
}
