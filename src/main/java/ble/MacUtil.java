package ble;

import android.content.Context;
import android.widget.Toast;

import com.brivibex.monitor.R;
import com.clj.fastble.BleManager;
import com.clj.fastble.data.BleDevice;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * The monitor's BLE helpers over FastBle: the connected recorder, the serial number a recorder's
 * MAC carries, and ending the connection.
 *
 * A recorder's MAC is "MM:MM:MM:SS:SS:SS": the first three bytes give the model (for example
 * 01:02:00 is the H400 Alpha, read where the model is shown), the last three the unit, so its
 * serial number is those six hex digits in upper case ("01:01:00:1a:2b:3c" gives "1A2B3C"; an
 * H200 whose serial starts with "1" is the Alpha); a recorder without an advertised name is shown
 * under its serial number.
 */
public final class MacUtil {

    private static final List<String> MODEL_PREFIXES =
            Arrays.asList("010100", "010200", "010201", "010203", "010204", "010205");

    private MacUtil() {
    }

    /**
     * The connected recorder (one at a time), or null; then, when showTip is set, the user is
     * told to connect first.
     */
    public static BleDevice getConnectedDevice(Context context, boolean showTip) {
        List<BleDevice> devices = BleManager.getInstance().getAllConnectedDevice();
        if (devices != null && !devices.isEmpty()) {
            return devices.get(0);
        }
        if (showTip && context != null) {
            Toast.makeText(context, context.getString(R.string.monitor_connect_first), Toast.LENGTH_SHORT).show();
        }
        return null;
    }

    /** The serial number in mac: its last six hex digits, upper case, without colons. */
    public static String toSerialNumber(String mac) {
        String hex = mac.replace(":", "").toUpperCase(Locale.ROOT);
        return hex.length() > 6 ? hex.substring(hex.length() - 6) : hex;
    }

    /**
     * Whether a scanned device is a recorder: its MAC starts with one of the model prefixes the
     * device list knows (010100 H200, 010200/010201 H400, 010203 Holter-12, 010204 Holter-3,
     * 010205 Holter-12P).
     */
    public static boolean isMonitorDevice(BleDevice device) {
        String mac = device.getMac();
        if (mac == null) {
            return false;
        }
        String hex = mac.replace(":", "").toUpperCase(Locale.ROOT);
        return hex.length() == 12 && MODEL_PREFIXES.contains(hex.substring(0, 6));
    }

    /**
     * Ends every BLE connection (log-out, plugin switch, firmware version refused, memory trim).
     * A disconnect asked for: GlobalState.faultFlag (logged by the disconnect callbacks as "active
     * disconnect") is set first, so those callbacks don't reconnect; the next connect clears it.
     */
    public static void disconnectAll() {
        app.config.GlobalState.faultFlag = true;
        BleManager.getInstance().disconnectAllDevice();
    }

    /**
     * Minutes left of a recording limited to collectionTime ("24h"; "0" is unlimited and not
     * asked for) after collectedMinutes.
     */
    public static int remainingMinutes(int collectedMinutes, String collectionTime) {
        int hours = Integer.parseInt(collectionTime.replace("h", "").trim());
        return hours * 60 - collectedMinutes;
    }
}
