package app.common;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Small shared helpers for logging, time text, URLs, sizes and input checks.
 */
public final class LogUtils {
    private static final String TAG = "LogUtils";

    private LogUtils() {
    }

    /**
     * The simple class name of the object, used as its log tag.
     */
    public static String classTag(Object object) {
        return object.getClass().getSimpleName();
    }

    public static void e(String message) {
        Log.e(TAG, String.valueOf(message));
    }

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

    /**
     * The current time in the given SimpleDateFormat pattern.
     */
    public static String formatNow(String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date());
    }

    /**
     * A date as "yyyy-MM-dd".
     */
    public static String formatDate(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(date);
    }

    /**
     * Whole minutes from start to end, both "yyyy-MM-dd HH:mm:ss"; negative when end is earlier.
     * Text that cannot be parsed counts as no time passed.
     */
    public static long minutesBetween(String start, String end) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        try {
            return (format.parse(end).getTime() - format.parse(start).getTime()) / 60000L;
        } catch (ParseException e) {
            e(e.getMessage());
            return 0;
        }
    }

    /**
     * A password is invalid when it holds anything other than ASCII letters and digits.
     */
    public static boolean isInvalidPassword(String password) {
        return !password.matches("[A-Za-z0-9]*");
    }

    /**
     * dp to pixels, rounded to the nearest pixel.
     */
    public static int dpToPx(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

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

    /**
     * Appends the parts to the builder (which holds the tag) and logs the line.
     */
    public static void appendAndLog(StringBuilder builder, String first, String second, Object third) {
        builder.append(first);
        builder.append(second);
        builder.append(third);
        Log.d(TAG, builder.toString());
    }
}
