package ble;

import com.clj.fastble.BleManager;
import com.clj.fastble.data.BleDevice;

import java.util.List;
import java.util.Locale;

/**
 * The temperature module's look-ups over FastBle: the connected device with a MAC, which kind of
 * temperature patch an advertisement comes from, and the battery level of a patch's voltage.
 * <p>
 * The patches are told apart by their advertisement (the scan record, a list of AD structures:
 * length, type, data):
 * <ul>
 * <li>Vivalnk patch (维灵体温贴, type one): lists a 128-bit service UUID
 * 8f0001xx-6418-4d51-a056-6976614c6e6b (the last byte of the first group varies with the
 * model); its reading is decoded by androidx.activity.j_2.t0.</li>
 * <li>HY patches (恒涌体温贴): list the 16-bit service UUID 0x47A4
 * (000047a4-0000-1000-8000-00805f9b34fb), then one data structure of 22 bytes, so that the
 * reading starts at the 10th byte of the advertisement: 02 01 06 | 03 03 A4 47 | 17 tt, data.
 * The first generation (type two, the "thermometer") sends that data as manufacturer specific
 * data (tt = 0xFF); the second generation (type three, the "probe", which also carries its five
 * earlier readings and its device id) as service data (tt = 0x16). The readers (MainActivity,
 * BleListActivity) take the fields from the fixed places of the first 31 bytes.</li>
 * </ul>
 */
public final class BleDeviceCache {

    /** Vivalnk patch service UUID: 8f0001xx-6418-4d51-a056-6976614c6e6b. */
    public static final String VL_UUID_PREFIX = "8f0001";
    public static final String VL_UUID_SUFFIX = "-6418-4d51-a056-6976614c6e6b";
    /** HY patch service UUID (16-bit 0x47A4). */
    public static final String HY_UUID = "000047a4-0000-1000-8000-00805f9b34fb";

    /** AD types. */
    private static final int AD_UUID16_PARTIAL = 0x02;
    private static final int AD_UUID16_COMPLETE = 0x03;
    private static final int AD_UUID128_PARTIAL = 0x06;
    private static final int AD_UUID128_COMPLETE = 0x07;
    private static final int AD_SERVICE_DATA16 = 0x16;
    private static final int AD_MANUFACTURER = 0xFF;

    /** Battery voltage of an empty and of a full HY patch. */
    public static final double BATTERY_EMPTY_V = 3.0d;
    public static final double BATTERY_FULL_V = 4.2d;

    private BleDeviceCache() {
    }

    // ---------------------------------------------------------------- connected devices

    /** The connected device with this MAC (case does not matter), or null when none is connected. */
    public static BleDevice getDevice(String mac) {
        if (mac == null) {
            return null;
        }
        List<BleDevice> connected = BleManager.getInstance().getAllConnectedDevice();
        for (BleDevice device : connected) {
            if (device != null && mac.equalsIgnoreCase(device.getMac())) {
                return device;
            }
        }
        return null;
    }

    public static BleDevice getBleDevice(String mac) {
        return getDevice(mac);
    }

    public static BleDevice getByMac(String mac) {
        return getDevice(mac);
    }

    public static BleDevice findByMac(String mac) {
        return getDevice(mac);
    }

    // ---------------------------------------------------------------- patch kinds

    /** Vivalnk patch (维灵体温贴). */
    public static boolean isTypeOne(BleDevice device) {
        if (device == null) {
            return false;
        }
        byte[] record = device.getScanRecord();
        for (String uuid : serviceUuids(record)) {
            if (uuid.startsWith(VL_UUID_PREFIX) && uuid.endsWith(VL_UUID_SUFFIX)) {
                return true;
            }
        }
        return false;
    }

    /** HY patch, first generation (恒涌体温贴). */
    public static boolean isTypeTwo(BleDevice device) {
        return hyDataType(device) == AD_MANUFACTURER;
    }

    /** HY patch, second generation (恒涌体温贴-2, with its earlier readings). */
    public static boolean isTypeThree(BleDevice device) {
        return hyDataType(device) == AD_SERVICE_DATA16;
    }

    public static boolean isPatchDevice(BleDevice device) {
        return isTypeOne(device);
    }

    public static boolean isThermometer(BleDevice device) {
        return isTypeTwo(device);
    }

    public static boolean isVitalsDevice(BleDevice device) {
        return isTypeTwo(device);
    }

    public static boolean isProbeDevice(BleDevice device) {
        return isTypeThree(device);
    }

    public static boolean isTempPatch(BleDevice device) {
        return isTypeThree(device);
    }

    public static boolean isCovidDevice(BleDevice device) {
        return isTypeThree(device);
    }

    /**
     * Battery level in percent (0..100) of a patch's battery voltage: linear between
     * BATTERY_EMPTY_V and BATTERY_FULL_V.
     */
    public static int toBatteryLevel(double volts) {
        double level = (volts - BATTERY_EMPTY_V) * 100.0d / (BATTERY_FULL_V - BATTERY_EMPTY_V);
        if (level < 0.0d) {
            return 0;
        }
        if (level > 100.0d) {
            return 100;
        }
        return (int) Math.round(level);
    }

    // ---------------------------------------------------------------- advertisement

    /**
     * For an advertisement that lists the HY service UUID: the AD type of the data structure that
     * follows the UUID list (the HY patch's reading); -1 for any other advertisement.
     */
    static int hyDataType(BleDevice device) {
        if (device == null) {
            return -1;
        }
        byte[] record = device.getScanRecord();
        if (record == null) {
            return -1;
        }
        boolean hyListed = false;
        int i = 0;
        while (i < record.length) {
            int length = record[i] & 0xFF;
            if (length == 0 || i + length >= record.length) {
                break;
            }
            int type = record[i + 1] & 0xFF;
            if (type == AD_UUID16_PARTIAL || type == AD_UUID16_COMPLETE) {
                for (int p = i + 2; p + 1 <= i + length; p += 2) {
                    int uuid16 = (record[p] & 0xFF) | ((record[p + 1] & 0xFF) << 8);
                    if (uuid16 == 0x47A4) {
                        hyListed = true;
                    }
                }
            } else if (hyListed && (type == AD_MANUFACTURER || type == AD_SERVICE_DATA16)) {
                return type;
            }
            i += length + 1;
        }
        return -1;
    }

    /** The 128-bit service UUIDs the advertisement lists, in lower case ("8f000103-6418-..."). */
    static java.util.List<String> serviceUuids(byte[] record) {
        java.util.List<String> out = new java.util.ArrayList<>();
        if (record == null) {
            return out;
        }
        int i = 0;
        while (i < record.length) {
            int length = record[i] & 0xFF;
            if (length == 0 || i + length >= record.length) {
                break;
            }
            int type = record[i + 1] & 0xFF;
            if (type == AD_UUID128_PARTIAL || type == AD_UUID128_COMPLETE) {
                // little-endian: the last byte of the UUID comes first
                for (int p = i + 2; p + 16 <= i + length + 1; p += 16) {
                    StringBuilder hex = new StringBuilder();
                    for (int b = 15; b >= 0; b--) {
                        hex.append(String.format(Locale.US, "%02x", record[p + b]));
                    }
                    String h = hex.toString();
                    out.add(h.substring(0, 8) + "-" + h.substring(8, 12) + "-" + h.substring(12, 16) + "-"
                            + h.substring(16, 20) + "-" + h.substring(20));
                }
            }
            i += length + 1;
        }
        return out;
    }
}
