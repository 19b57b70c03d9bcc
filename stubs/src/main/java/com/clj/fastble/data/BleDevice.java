// Stand-in for FastBle's BleDevice: one advertisement of a (simulated) BLE device: name, MAC,
// RSSI, raw scan record and when it was seen.
package com.clj.fastble.data;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.os.SystemClock;

public class BleDevice {

    private final String name;
    private final String mac;
    private final int rssi;
    private final byte[] scanRecord;
    private final long timestampNanos;
    private BluetoothDevice device;

    public BleDevice(String name, String mac, int rssi, byte[] scanRecord) {
        this.name = name;
        this.mac = mac;
        this.rssi = rssi;
        this.scanRecord = scanRecord == null ? null : scanRecord.clone();
        this.timestampNanos = SystemClock.elapsedRealtimeNanos();
    }

    public String getName() {
        return name;
    }

    public String getMac() {
        return mac;
    }

    /** Name followed by MAC, the identity the app compares devices by. */
    public String getKey() {
        return name + mac;
    }

    public int getRssi() {
        return rssi;
    }

    public byte[] getScanRecord() {
        return scanRecord;
    }

    /** SystemClock.elapsedRealtimeNanos() when the advertisement was seen. */
    public long getTimestampNanos() {
        return timestampNanos;
    }

    /** The adapter's BluetoothDevice for this MAC, or null when the MAC is not a valid address. */
    public synchronized BluetoothDevice getDevice() {
        if (device == null && mac != null) {
            String address = mac.toUpperCase();
            BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
            if (adapter != null && BluetoothAdapter.checkBluetoothAddress(address)) {
                device = adapter.getRemoteDevice(address);
            }
        }
        return device;
    }

    @Override
    public String toString() {
        return "BleDevice{name=" + name + ", mac=" + mac + ", rssi=" + rssi + "}";
    }
}
