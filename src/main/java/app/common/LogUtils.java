package app.common;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.brivibex.bp.util.CommonUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Small shared helpers: logging (logcat with the caller's tag), string building for log lines and
 * service URLs, time text, dates and calendars, the BLE frame hex helpers (XOR checksum, bits,
 * device time), value checks, encryption of user-centre fields, MD5, the network state, app
 * version and a few UI helpers.
 */
public final class LogUtils {
    private static final String TAG = "LogUtils";
    private static final String TIME_PATTERN = "yyyy-MM-dd HH:mm:ss";
    private static final SecureRandom RANDOM = new SecureRandom();

    /** Patterns parseDate tries in turn. */
    private static final String[] DATE_PATTERNS = {
            "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy/MM/dd HH:mm:ss",
            "yyyy/MM/dd HH:mm", "yyyyMMddHHmmss", "yyyy-MM-dd", "yyyy/MM/dd", "yyyyMMdd"};

    private LogUtils() {
    }

    // ---------------------------------------------------------------- tags

    /**
     * The simple class name of the object, used as its log tag.
     */
    public static String classTag(Object object) {
        return object.getClass().getSimpleName();
    }

    public static String getClassTag(Object object) {
        return classTag(object);
    }

    public static String getTag(Object object) {
        return classTag(object);
    }

    public static String makeTag(Object object) {
        return classTag(object);
    }

    /** "[Name.java] ", the prefix the app's log lines carry; "" without an activity. */
    public static String getActivityTag(Object activity) {
        return activity == null ? "" : "[" + activity.getClass().getSimpleName() + ".java] ";
    }

    /** A key that identifies this object for as long as it lives (event registrations). */
    public static String getObjectKey(Object object) {
        return object.getClass().getName() + "@" + Integer.toHexString(System.identityHashCode(object));
    }

    /** The time prefix of a log or crash report line: "yyyy-MM-dd HH:mm:ss". */
    public static String getLogPrefix() {
        return getCurrentTime();
    }

    // ---------------------------------------------------------------- logging

    public static void e(String message) {
        Log.e(TAG, String.valueOf(message));
    }

    public static void error(String message) {
        Log.e(TAG, String.valueOf(message));
    }

    public static void logError(String message) {
        Log.e(TAG, String.valueOf(message));
    }

    public static void info(String message) {
        Log.i(TAG, String.valueOf(message));
    }

    public static void logInfo(String message) {
        Log.i(TAG, String.valueOf(message));
    }

    public static void debug(String message) {
        Log.d(TAG, String.valueOf(message));
    }

    public static void logDebug(String message) {
        Log.d(TAG, String.valueOf(message));
    }

    public static void log(String message) {
        Log.d(TAG, String.valueOf(message));
    }

    /**
     * Appends the parts to the builder (which holds the tag) and logs the line.
     */
    public static void appendAndLog(StringBuilder builder, String first, String second, Object third) {
        builder.append(first);
        builder.append(second);
        builder.append(third);
        Log.d(TAG, builder.toString());
    }

    /** Appends the detail to the builder (which holds the message so far) and logs it under tag. */
    public static void appendAndLog(StringBuilder builder, Object detail, String tag) {
        builder.append(detail);
        Log.e(tag == null ? TAG : tag, builder.toString());
    }

    public static void appendLog(StringBuilder builder, String first, String second, Object third) {
        appendAndLog(builder, first, second, third);
    }

    public static void log(StringBuilder builder, String first, String second, Object third) {
        appendAndLog(builder, first, second, third);
    }

    public static void logResponse(StringBuilder builder, String first, String second, Object third) {
        appendAndLog(builder, first, second, third);
    }

    public static void logDetail(StringBuilder builder, Object detail, String tag) {
        appendAndLog(builder, detail, tag);
    }

    // ---------------------------------------------------------------- string building

    /**
     * Appends base and path to the builder and returns the whole text (a service URL).
     */
    public static String appendUrl(StringBuilder builder, String base, String path) {
        builder.append(base);
        builder.append(path);
        return builder.toString();
    }

    public static String buildString(StringBuilder builder, String first, String second) {
        return appendUrl(builder, first, second);
    }

    public static String buildUrl(StringBuilder builder, String first, String second) {
        return appendUrl(builder, first, second);
    }

    public static String buildPath(StringBuilder builder, String first, String second) {
        return appendUrl(builder, first, second);
    }

    public static String appendAll(StringBuilder builder, String first, String second) {
        return appendUrl(builder, first, second);
    }

    public static String appendToString(StringBuilder builder, String first, String second) {
        return appendUrl(builder, first, second);
    }

    public static String concat(StringBuilder builder, Object first, Object second) {
        return app.text.TextUtil.concat(builder, first, second);
    }

    public static String join(StringBuilder builder, Object first, Object second) {
        return concat(builder, first, second);
    }

    public static String concat(Object first, Object second) {
        return String.valueOf(first) + second;
    }

    /** A builder that starts with the two parts. */
    public static StringBuilder newBuilder(Object first, Object second) {
        return new StringBuilder().append(first).append(second);
    }

    // ---------------------------------------------------------------- checks

    /** Text that holds something: not null, not empty and not the JSON "null". */
    public static boolean isNotEmpty(String text) {
        return text != null && !text.isEmpty() && !"null".equalsIgnoreCase(text.trim());
    }

    public static boolean isNonEmpty(String text) {
        return isNotEmpty(text);
    }

    public static boolean R(String text) {
        return isNotEmpty(text);
    }

    public static boolean isValidData(String text) {
        return isNotEmpty(text);
    }

    /** Null, empty or the JSON "null". */
    public static boolean isEmpty(String text) {
        return !isNotEmpty(text);
    }

    /** Text with at least one character that is not white space. */
    public static boolean hasText(String text) {
        return text != null && !text.trim().isEmpty();
    }

    public static boolean hasContent(String text) {
        return hasText(text);
    }

    /** A value worth sending: not blank and not "null". */
    public static boolean isValid(String text) {
        return hasText(text) && !"null".equalsIgnoreCase(text.trim());
    }

    /** The value without surrounding white space; a whole number written as "25.0" becomes "25". */
    public static String normalize(String text) {
        if (text == null) {
            return null;
        }
        String value = text.trim();
        if (value.matches("-?\\d+\\.0+")) {
            value = value.substring(0, value.indexOf('.'));
        }
        return value;
    }

    /** Digits only (at least one). */
    public static boolean isNumeric(String text) {
        return text != null && text.matches("\\d+");
    }

    /** A MAC address "AA:BB:CC:DD:EE:FF" (either case). */
    public static boolean isValidMac(String mac) {
        return mac != null && mac.matches("([0-9A-Fa-f]{2}:){5}[0-9A-Fa-f]{2}");
    }

    /** A path that names an existing file or folder. */
    public static boolean isValidPath(String path) {
        return hasText(path) && new File(path).exists();
    }

    /**
     * A password is invalid when it holds anything other than ASCII letters and digits.
     */
    public static boolean isInvalidPassword(String password) {
        return !password.matches("[A-Za-z0-9]*");
    }

    /** 6 to 16 characters of letters and digits with at least one of each. */
    public static boolean isValidPassword(String password) {
        return password != null && password.matches("(?=.*[A-Za-z])(?=.*\\d)[A-Za-z0-9]{6,16}");
    }

    /** 6 to 16 characters. */
    public static boolean isPasswordLengthValid(String password) {
        return password != null && password.length() >= 6 && password.length() <= 16;
    }

    /** The element count-from-end places from the end: 1 is the last. */
    public static Object getFromEnd(List<?> list, int fromEnd) {
        return list.get(list.size() - fromEnd);
    }

    public static Object getItemFromEnd(List<?> list, int fromEnd) {
        return getFromEnd(list, fromEnd);
    }

    // ---------------------------------------------------------------- numbers

    /** (a - b) * fraction + base: with a = end, b = base = start, the value fraction of the way. */
    public static float lerp(float a, float b, float fraction, float base) {
        return (a - b) * fraction + base;
    }

    public static float interpolate(float a, float b, float fraction, float base) {
        return lerp(a, b, fraction, base);
    }

    /**
     * dp to pixels, rounded to the nearest pixel.
     */
    public static int dpToPx(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dpToPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    // ---------------------------------------------------------------- hex and frames

    /**
     * XOR of the bytes of a hex string, as two lower-case hex digits: the check byte the recorder
     * frames end with ("027c00" gives "7e").
     */
    public static String xorChecksum(String hex) {
        int x = 0;
        for (int i = 0; i + 1 < hex.length(); i += 2) {
            x ^= Integer.parseInt(hex.substring(i, i + 2), 16);
        }
        return String.format("%02x", x);
    }

    public static String checksum(String hex) {
        return xorChecksum(hex);
    }

    public static String calcChecksum(String hex) {
        return xorChecksum(hex);
    }

    public static String getCheckCode(String hex) {
        return xorChecksum(hex);
    }

    /** Each hex digit as four bits ("14" gives "00010100"). */
    public static String hexToBinary(String hex) {
        StringBuilder bits = new StringBuilder();
        for (int i = 0; i < hex.length(); i++) {
            String b = Integer.toBinaryString(Character.digit(hex.charAt(i), 16));
            for (int n = b.length(); n < 4; n++) {
                bits.append('0');
            }
            bits.append(b);
        }
        return bits.toString();
    }

    /** A one-byte hex value as eight bits. */
    public static String byteToBinary(String hex) {
        return hexToBinary(hex);
    }

    /** Three random bytes as six hex digits (the handshake nonce). */
    public static String randomHex() {
        byte[] bytes = new byte[3];
        RANDOM.nextBytes(bytes);
        return String.format("%02x%02x%02x", bytes[0] & 0xFF, bytes[1] & 0xFF, bytes[2] & 0xFF);
    }

    /** "HH:mm" as two bytes of hex, hour then minute ("22:30" gives "161e"). */
    public static String encodeHex(String time) {
        String[] parts = time.trim().split(":");
        int hour = Integer.parseInt(parts[0].trim());
        int minute = parts.length > 1 ? Integer.parseInt(parts[1].trim()) : 0;
        return String.format("%02x%02x", hour, minute);
    }

    /**
     * "yyyy-MM-dd HH:mm:ss" as the recorder's six-byte time: year since 2000, month, day, hour,
     * minute, second, one byte each.
     */
    public static String timeToHex(String time) {
        Calendar c = parseCalendar(time);
        return String.format("%02x%02x%02x%02x%02x%02x", c.get(Calendar.YEAR) - 2000, c.get(Calendar.MONTH) + 1,
                c.get(Calendar.DAY_OF_MONTH), c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE), c.get(Calendar.SECOND));
    }

    // ---------------------------------------------------------------- encryption and digests

    /** A user-centre field (account, phone, password) encrypted as the user centre expects it. */
    public static String encrypt(String text) {
        return CommonUtils.encrypt(text);
    }

    public static String encode(String text) {
        return CommonUtils.encrypt(text);
    }

    /** The text of an encrypted server answer; "" when it can't be decrypted. */
    public static String decrypt(String text) {
        return CommonUtils.decode(text);
    }

    public static String i(String text) {
        return CommonUtils.decode(text);
    }

    /** The MD5 of the file's bytes as 32 lower-case hex digits; "" when it can't be read. */
    public static String digest(File file) {
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                md.update(buffer, 0, n);
            }
            return toHex(md.digest());
        } catch (IOException | NoSuchAlgorithmException e) {
            e(e.getMessage());
            return "";
        }
    }

    static String toHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02x", b & 0xFF));
        }
        return sb.toString();
    }

    // ---------------------------------------------------------------- time text

    public static String formatCurrentTime(String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date());
    }

    /**
     * The current time in the given SimpleDateFormat pattern.
     */
    public static String formatNow(String pattern) {
        return formatCurrentTime(pattern);
    }

    /** The current time, "yyyy-MM-dd HH:mm:ss". */
    public static String getCurrentTime() {
        return formatCurrentTime(TIME_PATTERN);
    }

    public static String getDateTime() {
        return getCurrentTime();
    }

    public static String currentTime() {
        return getCurrentTime();
    }

    public static String currentDateTime() {
        return getCurrentTime();
    }

    public static String currentDateTimeText() {
        return getCurrentTime();
    }

    public static String getTimeString() {
        return getCurrentTime();
    }

    public static String getTimestamp() {
        return getCurrentTime();
    }

    public static String getSystemTime() {
        return getCurrentTime();
    }

    /** The phone's own clock, "yyyy-MM-dd HH:mm:ss". */
    public static String getLocalTime() {
        return getCurrentTime();
    }

    /**
     * The time to give the recorder when the phone is online, "yyyy-MM-dd HH:mm:ss". It is the
     * phone's clock, which the system keeps in step with network time.
     */
    public static String getNetworkTime() {
        return getCurrentTime();
    }

    /** The current time of day with milliseconds, "HH:mm:ss.SSS". */
    public static String currentTimeText() {
        return formatCurrentTime("HH:mm:ss.SSS");
    }

    /** Today as "yyyyMMdd", the date the day's log files carry in their names. */
    public static String today() {
        return formatCurrentTime("yyyyMMdd");
    }

    public static String getCurrentDate() {
        return today();
    }

    /** Today as "yyyy-MM-dd". */
    public static String now() {
        return formatCurrentTime("yyyy-MM-dd");
    }

    public static String getTodayString() {
        return now();
    }

    /** A unique name for a new file: the time to the millisecond. */
    public static String createFileName() {
        return formatCurrentTime("yyyyMMddHHmmssSSS");
    }

    /**
     * A date as "yyyy-MM-dd".
     */
    public static String formatDate(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(date);
    }

    /** A picked date and time as "yyyy-MM-dd HH:mm". */
    public static String formatDate(Calendar calendar) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(calendar.getTime());
    }

    /** A day in any of the app's date forms as "yyyy-MM-dd"; unreadable text is returned unchanged. */
    public static String formatDate(String day) {
        Date date = parseDate(day);
        return date == null ? day : formatDate(date);
    }

    /** The calendar's day as "yyyy-MM-dd". */
    public static String formatCalendar(Calendar calendar) {
        return formatDate(calendar.getTime());
    }

    /** The day before the given day, "yyyy-MM-dd"; unreadable text is returned unchanged. */
    public static String dayBefore(String day) {
        Date date = parseDate(day);
        if (date == null) {
            return day;
        }
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        c.add(Calendar.DAY_OF_MONTH, -1);
        return formatDate(c.getTime());
    }

    /**
     * A time as "yyyy-MM-dd HH:mm:ss": a time of day alone ("HH:mm", "HH:mm:ss") is taken as
     * today, any other date form is normalised. Unreadable text is returned unchanged.
     */
    public static String formatTime(String time) {
        if (time == null) {
            return null;
        }
        String text = time.trim();
        SimpleDateFormat out = new SimpleDateFormat(TIME_PATTERN, Locale.getDefault());
        if (text.matches("\\d{1,2}:\\d{2}(:\\d{2})?")) {
            String[] parts = text.split(":");
            Calendar c = Calendar.getInstance();
            c.set(Calendar.HOUR_OF_DAY, Integer.parseInt(parts[0]));
            c.set(Calendar.MINUTE, Integer.parseInt(parts[1]));
            c.set(Calendar.SECOND, parts.length > 2 ? Integer.parseInt(parts[2]) : 0);
            return out.format(c.getTime());
        }
        Date date = parseDate(text);
        return date == null ? time : out.format(date);
    }

    /** The date in the first of the app's date forms that reads it whole; null when none does. */
    public static Date parseDate(String text) {
        if (text == null) {
            return null;
        }
        String value = text.trim();
        for (String pattern : DATE_PATTERNS) {
            SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.getDefault());
            format.setLenient(false);
            java.text.ParsePosition position = new java.text.ParsePosition(0);
            Date date = format.parse(value, position);
            if (date != null && position.getIndex() == value.length()) {
                return date;
            }
        }
        return null;
    }

    /** A calendar set to the given date or time; now when the text can't be read. */
    public static Calendar parseCalendar(String text) {
        Calendar calendar = Calendar.getInstance();
        Date date = parseDate(text);
        if (date != null) {
            calendar.setTime(date);
        }
        return calendar;
    }

    /**
     * Whole minutes from start to end, both "yyyy-MM-dd HH:mm:ss"; negative when end is earlier.
     * Text that cannot be parsed counts as no time passed.
     */
    public static long minutesBetween(String start, String end) {
        SimpleDateFormat format = new SimpleDateFormat(TIME_PATTERN, Locale.getDefault());
        try {
            return (format.parse(end).getTime() - format.parse(start).getTime()) / 60000L;
        } catch (ParseException e) {
            e(e.getMessage());
            return 0;
        }
    }

    /** -1, 0 or 1 as the first calendar's day is before, the same as or after the second's. */
    public static int compareDate(Calendar a, Calendar b) {
        int ya = a.get(Calendar.YEAR);
        int yb = b.get(Calendar.YEAR);
        if (ya != yb) {
            return ya < yb ? -1 : 1;
        }
        return Integer.signum(Integer.compare(a.get(Calendar.DAY_OF_YEAR), b.get(Calendar.DAY_OF_YEAR)));
    }

    /** Days from the first calendar's day to the second's (negative when the second is earlier). */
    public static int dayDifference(Calendar from, Calendar to) {
        Calendar a = startOfDay(from);
        Calendar b = startOfDay(to);
        return (int) Math.round((b.getTimeInMillis() - a.getTimeInMillis()) / 86400000.0);
    }

    private static Calendar startOfDay(Calendar calendar) {
        Calendar c = (Calendar) calendar.clone();
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c;
    }

    /** The first (Monday) or last (Sunday) day of the calendar's week, as a new calendar. */
    public static Calendar getWeekBoundary(Calendar calendar, boolean first) {
        Calendar c = startOfDay(calendar);
        int dayOfWeek = c.get(Calendar.DAY_OF_WEEK);
        int fromMonday = (dayOfWeek + 5) % 7;
        c.add(Calendar.DAY_OF_MONTH, first ? -fromMonday : 6 - fromMonday);
        return c;
    }

    /** The first or last day of the calendar's month, as a new calendar. */
    public static Calendar getMonthBoundary(Calendar calendar, boolean first) {
        Calendar c = startOfDay(calendar);
        c.set(Calendar.DAY_OF_MONTH, first ? 1 : c.getActualMaximum(Calendar.DAY_OF_MONTH));
        return c;
    }

    // ---------------------------------------------------------------- device and app

    /**
     * True while the device has a connected network.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean isNetworkConnected(Context context) {
        return isNetworkAvailable(context);
    }

    public static boolean c(Context context) {
        return isNetworkAvailable(context);
    }

    /** The installed app's version code; 0 when the package can't be read. */
    @SuppressWarnings("deprecation")
    public static int getVersionCode(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e(e.getMessage());
            return 0;
        }
    }

    public static int getAppVersionCode(Context context) {
        return getVersionCode(context);
    }

    /** The device's Android id. */
    public static String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    /** Opens the launcher screen of the given app; throws when it isn't installed. */
    public static void openApp(Context context, String packageName) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent == null) {
            throw new ActivityNotFoundException(packageName + " is not installed");
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** Opens the named screen of another app; throws when it doesn't exist. */
    public static void openActivity(Context context, String packageName, String className) {
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(packageName, className));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** Hides the soft keyboard that the view is typing into. */
    public static void hideKeyboard(View view) {
        if (view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void hideSoftInput(View view) {
        hideKeyboard(view);
    }
}
