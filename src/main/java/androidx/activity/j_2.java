package androidx.activity;

import android.content.Context;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import a8.a_2;
import app.config.GlobalState;
import area.AreaDivision;
import app.config.MonitorPaths;
import app.measure.FeverTracker;
import app.model.GridSpec;
import com.st.app.common.Configs;
import sampling.SampleBuffer;

/**
 * The project's own utility, kept under its minified name: log lines to the app's log files,
 * time strings, hex and version helpers, colour blending, the permission sets the bp screens ask
 * for, and the object model's id/uid structs and the temperature-patch packet decoder.
 */
public final class j_2 {
    private static final String TAG = "j_2";
    private static final String TIME_PATTERN = "yyyy-MM-dd HH:mm:ss";

    /** Camera, for the bp QR scanner (OrganAndDeviceActivity). */
    public static final String[] A = {"android.permission.CAMERA"};
    /** Camera, for the bp QR scanner (OrganDeviceInfoActivity). */
    public static final String[] B = {"android.permission.CAMERA"};
    /** Location, which BLE scanning needs before Android 12 (PlanDetailActivity). */
    public static final String[] C = {"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"};
    /** Bluetooth scan and connect, Android 12 and later (PlanDetailActivity). */
    public static final String[] D = {"android.permission.BLUETOOTH_SCAN", "android.permission.BLUETOOTH_CONNECT"};
    /** Camera, for the bp QR scanner (PlanDetailActivity). */
    public static final String[] E = {"android.permission.CAMERA"};
    /** Location, which BLE scanning needs before Android 12 (CustomerListFragment). */
    public static final String[] N = {"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"};
    /** Bluetooth scan and connect, Android 12 and later (CustomerListFragment). */
    public static final String[] O = {"android.permission.BLUETOOTH_SCAN", "android.permission.BLUETOOTH_CONNECT"};
    /** Camera, for the bp QR scanner (CustomerListFragment). */
    public static final String[] P = {"android.permission.CAMERA"};

    /** The standard twelve ECG leads in display order; row n of the ECG view shows entry n - 1. */
    private static final String[] LEAD_NAMES = {"I", "II", "III", "aVR", "aVL", "aVF", "V1", "V2", "V3", "V4", "V5", "V6"};

    private static final Pattern VERSION_NUMBERS = Pattern.compile("\\d+");

    private j_2() {
    }

    // ---------------------------------------------------------------- object model

    /**
     * Writes an id/uid struct (int id, long uid) into the model's flatbuffer and returns its offset.
     */
    public static int L(a_2 fbb, int id, long uid) {
        fbb.h(8, 16);
        fbb.a.putLong(fbb.b -= 8, uid);
        fbb.b -= 4;
        fbb.a.putInt(fbb.b -= 4, id);
        return fbb.g();
    }

    // ---------------------------------------------------------------- logging

    /** Error line: logcat and the day's log file. */
    public static void N(String msg) {
        Log.e(TAG, msg);
        writeLog(msg);
    }

    /** Information line: logcat and the day's log file. */
    public static void o0(String msg) {
        Log.i(TAG, msg);
        writeLog(msg);
    }

    /** Warning line: logcat and the day's log file. */
    public static void R(String msg) {
        Log.w(TAG, msg);
        writeLog(msg);
    }

    /** Debug line of the covid screens: logcat only. */
    public static void M(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    /**
     * Error line to logcat only; used where writing the log file itself may be what failed
     * (file export, BLE failures reported many times a second).
     */
    public static void T(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    /** Frame-loss line (DROP_FRAME_CHECK): logcat and the day's DropFrame/frameLog-yyyyMMdd.lo. */
    public static void x0(String msg) {
        Log.i(TAG, String.valueOf(msg));
        appendLine(new File(MonitorPaths.monitorDir + "DropFrame/"), "frameLog-" + day() + ".lo", e0() + ": " + msg);
    }

    /**
     * Appends "time content" as one line to the named file in the app's TemperatureLog/ folder
     * (the covid screens' per-patch logs, e.g. "temperature_<id>.log").
     */
    public static void D0(String fileName, String content) {
        appendLine(new File(Configs.getExternalApplicationDir() + "TemperatureLog/"), fileName, e0() + " " + content);
    }

    /**
     * Appends the line to CertainLog/, the folder the log upload collects: the file named by
     * GlobalState.lastWarning when set (the upload renames the day's file to it), otherwise the
     * day's certainLog-yyyyMMdd.lo.
     */
    private static void writeLog(String msg) {
        String name = GlobalState.lastWarning;
        if (name == null || name.isEmpty()) {
            name = "certainLog-" + day() + ".lo";
        }
        appendLine(new File(MonitorPaths.monitorDir + "CertainLog/"), name, e0() + ": " + msg);
    }

    private static synchronized void appendLine(File dir, String fileName, String line) {
        if (!dir.exists() && !dir.mkdirs()) {
            return;
        }
        try (FileWriter writer = new FileWriter(new File(dir, fileName), true)) {
            writer.write(line + "\n");
        } catch (IOException e) {
            Log.w(TAG, "log file: " + e.getMessage());
        }
    }

    private static String day() {
        return new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(new Date());
    }

    // ---------------------------------------------------------------- time

    /** The current time as "yyyy-MM-dd HH:mm:ss". */
    public static String e0() {
        return new SimpleDateFormat(TIME_PATTERN, Locale.getDefault()).format(new Date());
    }

    /** The time the given number of days before now, "yyyy-MM-dd HH:mm:ss" (query lower bounds). */
    public static String h0(int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, -days);
        return new SimpleDateFormat(TIME_PATTERN, Locale.getDefault()).format(calendar.getTime());
    }

    /**
     * The given "yyyy-MM-dd HH:mm:ss" time moved back by the given seconds; text that cannot be
     * parsed is returned unchanged.
     */
    public static String E0(int seconds, String time) {
        SimpleDateFormat format = new SimpleDateFormat(TIME_PATTERN, Locale.getDefault());
        try {
            Date date = format.parse(time);
            return format.format(new Date(date.getTime() - seconds * 1000L));
        } catch (ParseException | NullPointerException e) {
            return time;
        }
    }

    /**
     * Whole minutes from start to end, both "yyyy-MM-dd HH:mm:ss" (negative when end is earlier).
     * A time that cannot be read counts as infinitely long ago: Integer.MAX_VALUE.
     */
    public static int t(String start, String end) {
        long millis = millisBetween(start, end);
        return millis == Long.MIN_VALUE ? Integer.MAX_VALUE : (int) (millis / 60000L);
    }

    /** Whole seconds from start to end, as {@link #t}. */
    public static int u(String start, String end) {
        long millis = millisBetween(start, end);
        return millis == Long.MIN_VALUE ? Integer.MAX_VALUE : (int) (millis / 1000L);
    }

    private static long millisBetween(String start, String end) {
        SimpleDateFormat format = new SimpleDateFormat(TIME_PATTERN, Locale.getDefault());
        try {
            return format.parse(end).getTime() - format.parse(start).getTime();
        } catch (ParseException | NullPointerException e) {
            return Long.MIN_VALUE;
        }
    }

    /**
     * A server time as local "yyyy-MM-dd HH:mm:ss". The covid server sends either that form, an
     * ISO-8601 time ("2021-03-04T02:11:12.000+0000", "...Z"; converted from its zone to the
     * phone's) or epoch milliseconds. Anything else is returned unchanged.
     */
    public static String O(String time) {
        if (time == null) {
            return null;
        }
        String text = time.trim();
        SimpleDateFormat out = new SimpleDateFormat(TIME_PATTERN, Locale.getDefault());
        if (text.matches("\\d{10,}")) {
            return out.format(new Date(Long.parseLong(text)));
        }
        if (text.length() >= 19 && text.charAt(10) == 'T') {
            String base = text.substring(0, 19);
            String rest = text.substring(19);
            if (rest.startsWith(".")) {
                int i = 1;
                while (i < rest.length() && Character.isDigit(rest.charAt(i))) {
                    i++;
                }
                rest = rest.substring(i);
            }
            SimpleDateFormat in = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
            if (rest.isEmpty()) {
                in.setTimeZone(TimeZone.getDefault());
            } else if (rest.equals("Z")) {
                in.setTimeZone(TimeZone.getTimeZone("UTC"));
            } else {
                in.setTimeZone(TimeZone.getTimeZone("GMT" + (rest.contains(":") ? rest : rest.substring(0, 3) + ":" + rest.substring(3))));
            }
            try {
                return out.format(in.parse(base));
            } catch (ParseException | StringIndexOutOfBoundsException e) {
                return time;
            }
        }
        return time;
    }

    /*
     * Device dates. The recorder reports its first-use and expiry dates as six bytes in its time
     * format (one byte each, year counted from 2000): bytes 0-2 are the first-use year, month and
     * day, bytes 3-5 the expiry year, month and day. The expiry falls on the same month and day.
     */

    /** The four-digit year of the expiry date (expired true) or of the first-use date. */
    public static String v(String hex, boolean expired) {
        int offset = expired ? 6 : 0;
        return String.valueOf(2000 + Integer.parseInt(hex.substring(offset, offset + 2), 16));
    }

    /** The two-digit month of the first-use date. */
    public static String s(String hex) {
        return String.format(Locale.US, "%02d", Integer.parseInt(hex.substring(2, 4), 16));
    }

    /** The two-digit day of the first-use date. */
    public static String r(String hex) {
        return String.format(Locale.US, "%02d", Integer.parseInt(hex.substring(4, 6), 16));
    }

    // ---------------------------------------------------------------- firmware versions

    /**
     * True when the recorder is an H400 whose firmware is at least the given version; those take
     * the newer patient-information frame header.
     */
    public static boolean B(String version, String minVersion, String deviceModel) {
        return "uMH-H400".equals(deviceModel) && C(version, minVersion, false);
    }

    /**
     * True when version is the same as or later than minVersion, compared number by number
     * ("V02R01P55B01" is later than "V02R01P54B01"). When either has no numbers (not known yet)
     * the answer is whenUnknown.
     */
    public static boolean C(String version, String minVersion, boolean whenUnknown) {
        int[] a = versionNumbers(version);
        int[] b = versionNumbers(minVersion);
        if (a.length == 0 || b.length == 0) {
            return whenUnknown;
        }
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            int x = i < a.length ? a[i] : 0;
            int y = i < b.length ? b[i] : 0;
            if (x != y) {
                return x > y;
            }
        }
        return true;
    }

    private static int[] versionNumbers(String version) {
        if (version == null) {
            return new int[0];
        }
        Matcher m = VERSION_NUMBERS.matcher(version);
        int[] numbers = new int[version.length()];
        int n = 0;
        while (m.find()) {
            try {
                numbers[n] = Integer.parseInt(m.group());
            } catch (NumberFormatException e) {
                numbers[n] = Integer.MAX_VALUE;
            }
            n++;
        }
        int[] result = new int[n];
        System.arraycopy(numbers, 0, result, 0, n);
        return result;
    }

    /** The name of ECG lead n (1 to 12); "" outside that range. */
    public static String Z(int lead) {
        return lead >= 1 && lead <= LEAD_NAMES.length ? LEAD_NAMES[lead - 1] : "";
    }

    // ---------------------------------------------------------------- area picker

    /**
     * The divisions the area picker offers, read from the app's assets file "divisions.json": a
     * JSON array of {"id", "name", "children": [...]} objects, provinces at the top. Empty when the
     * file is missing or can't be read.
     */
    public static List<AreaDivision> Y(Context context) {
        List<AreaDivision> divisions = new ArrayList<>();
        try (InputStream in = context.getAssets().open("divisions.json")) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            JSONArray array = new JSONArray(new String(out.toByteArray(), StandardCharsets.UTF_8));
            for (int i = 0; i < array.length(); i++) {
                divisions.add(readDivision(array.getJSONObject(i), null));
            }
        } catch (IOException | JSONException e) {
            Log.w(TAG, "divisions: " + e.getMessage());
        }
        return divisions;
    }

    private static AreaDivision readDivision(JSONObject json, AreaDivision parent) throws JSONException {
        AreaDivision division = new AreaDivision(json.optString("id"), json.optString("name"));
        division.parent = parent;
        JSONArray children = json.optJSONArray("children");
        if (children != null) {
            for (int i = 0; i < children.length(); i++) {
                division.children.add(readDivision(children.getJSONObject(i), division));
            }
        }
        return division;
    }

    // ---------------------------------------------------------------- storage

    /**
     * True when the app's storage folder still can't be made or written after the storage
     * permission was granted: files opened at start-up don't see the new grant, so the callers
     * restart the app instead of going on.
     */
    public static boolean D() {
        File dir = new File(MonitorPaths.monitorDir);
        if (!dir.isDirectory()) {
            dir.mkdirs();
        }
        return !(dir.isDirectory() && dir.canWrite());
    }

    // ---------------------------------------------------------------- checks

    /** The argument, which must not be null. */
    public static <T> T E(T argument) {
        if (argument == null) {
            throw new NullPointerException("Argument must not be null");
        }
        return argument;
    }

    /**
     * Rethrows errors that must never be handled as an ordinary failure (the VM's errors, linkage
     * errors); returns for anything else.
     */
    public static void O0(Throwable throwable) {
        if (throwable instanceof VirtualMachineError) {
            throw (VirtualMachineError) throwable;
        }
        if (throwable instanceof ThreadDeath) {
            throw (ThreadDeath) throwable;
        }
        if (throwable instanceof LinkageError) {
            throw (LinkageError) throwable;
        }
    }

    // ---------------------------------------------------------------- colours

    /** The colour with its alpha scaled by alpha/255 (a drawable's alpha applied to a colour). */
    public static int J(int color, int alpha) {
        int a = (color >>> 24) * alpha / 255;
        return (a << 24) | (color & 0x00FFFFFF);
    }

    /**
     * The overlay colour, its alpha scaled by fraction, composited over the background colour.
     */
    public static int p0(float fraction, int background, int overlay) {
        int overlayAlpha = Math.round((overlay >>> 24) * fraction);
        int fgA = overlayAlpha;
        int bgA = background >>> 24;
        int a = 0xFF - ((0xFF - bgA) * (0xFF - fgA) / 0xFF);
        int r = compositeComponent((overlay >> 16) & 0xFF, fgA, (background >> 16) & 0xFF, bgA, a);
        int g = compositeComponent((overlay >> 8) & 0xFF, fgA, (background >> 8) & 0xFF, bgA, a);
        int b = compositeComponent(overlay & 0xFF, fgA, background & 0xFF, bgA, a);
        return (a << 24) | (r << 16) | (g << 8) | b;
    }

    private static int compositeComponent(int fgC, int fgA, int bgC, int bgA, int a) {
        if (a == 0) {
            return 0;
        }
        return ((0xFF * fgC * fgA) + (bgC * bgA * (0xFF - fgA))) / (a * 0xFF);
    }

    // ---------------------------------------------------------------- hex

    /** The bytes of a hex string, two digits a byte ("0a1B" gives {10, 27}); an odd last digit is ignored. */
    public static byte[] j0(String hex) {
        if (hex == null) {
            return new byte[0];
        }
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(i * 2, i * 2 + 2), 16);
        }
        return bytes;
    }

    // ---------------------------------------------------------------- temperature patch

    /**
     * Decodes one advertisement of the temperature patch (维灵体温贴) and feeds its reading to the
     * patch's fever tracker in buffer.
     * <p>
     * The advertisement is a list of AD structures (length, type, data). The patch sends its data
     * as manufacturer-specific data (type 0xFF): a two-byte company id, then the serial number
     * (4 bytes, shown as 8 upper-case hex digits), the packet number (1 byte, counting up with
     * each new reading), the temperature (whole degrees in one byte, hundredths in the next, as
     * TemperatureParser reads the other patches) and the battery level in percent (1 byte).
     * <p>
     * Returns null when the advertisement holds no such data or repeats the packet number already
     * decoded for this patch. Otherwise a GridSpec of: title = serial number, rowCount = the
     * temperature to show (the tracker's prediction while the patch warms up), weight = battery
     * level, columnCount = packet number, scale = the raw reading.
     */
    public static GridSpec t0(SampleBuffer buffer, byte[] advertisement, long time) {
        if (advertisement == null) {
            return null;
        }
        int i = 0;
        while (i < advertisement.length) {
            int length = advertisement[i] & 0xFF;
            if (length == 0 || i + 1 + length > advertisement.length) {
                return null;
            }
            int type = advertisement[i + 1] & 0xFF;
            if (type == 0xFF && length - 1 >= 2 + 8) {
                int p = i + 2 + 2;
                String serialNumber = String.format(Locale.US, "%02X%02X%02X%02X",
                        advertisement[p], advertisement[p + 1], advertisement[p + 2], advertisement[p + 3]);
                int packetNumber = advertisement[p + 4] & 0xFF;
                float raw = Float.parseFloat(String.format(Locale.CHINA, "%.2f",
                        advertisement[p + 5] + (advertisement[p + 6] / 100.0f)));
                int battery = advertisement[p + 7] & 0xFF;
                if (!buffer.isNewPacket(serialNumber, packetNumber)) {
                    return null;
                }
                FeverTracker tracker = buffer.tracker(serialNumber);
                tracker.update(raw, time);
                return new GridSpec(serialNumber, tracker.temperature, battery, packetNumber, raw);
            }
            i += length + 1;
        }
        return null;
    }
}
