package sorting;

import com.clj.fastble.data.BleDevice;

import java.util.Comparator;

/**
 * Order of the scanned recorders in BleDeviceAdapter. Kind 1: strongest signal first (highest
 * RSSI), equal signals by MAC so the order stays stable between scans; any other kind: by MAC.
 */
public final class DeviceComparator implements Comparator<BleDevice> {
    public final int kind;

    public DeviceComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public int compare(BleDevice a, BleDevice b) {
        if (kind == 1) {
            int byRssi = Integer.compare(b.getRssi(), a.getRssi());
            if (byRssi != 0) {
                return byRssi;
            }
        }
        String macA = a.getMac() == null ? "" : a.getMac();
        String macB = b.getMac() == null ? "" : b.getMac();
        return macA.compareTo(macB);
    }
}
