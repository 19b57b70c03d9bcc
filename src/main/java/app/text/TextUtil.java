package app.text;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import app.common.FilePathResolver;

/**
 * Text helpers shared by the screens: the text of an input field, string building for log lines,
 * paths and service URLs (a builder that already holds the first part, plus more parts), logging
 * such a line, hex text to bytes, the display name of the user's role and the file path of a
 * picked image.
 * <p>
 * The helpers that were called as StringUtils, StringHelper, StringUtil, ConcatUtils, LogStrings,
 * LogAppender and StringAppender are the same string-building and logging helpers and live here.
 */
public final class TextUtil {
    private static final String TAG = "TextUtil";

    private TextUtil() {
    }

    // ---------------------------------------------------------------- input fields

    /** The field's text as typed; "" for an empty field. */
    public static String getText(TextView view) {
        CharSequence text = view.getText();
        return text == null ? "" : text.toString();
    }

    public static String textOf(TextView view) {
        return getText(view).trim();
    }

    /** The field's text without surrounding white space. */
    public static String getTrimmedText(TextView view) {
        return getText(view).trim();
    }

    // ---------------------------------------------------------------- checks

    /** Text that holds something: not null, not empty and not the JSON "null". */
    public static boolean isNotEmpty(String text) {
        return text != null && !text.isEmpty() && !"null".equalsIgnoreCase(text.trim());
    }

    // ---------------------------------------------------------------- string building

    public static String concat(Object first, Object second) {
        return String.valueOf(first) + second;
    }

    /** Appends the parts to the builder and returns the whole text. */
    public static String concat(StringBuilder builder, Object first, Object second) {
        builder.append(first);
        builder.append(second);
        return builder.toString();
    }

    public static String join(StringBuilder builder, Object first, Object second) {
        return concat(builder, first, second);
    }

    public static String joinPath(StringBuilder builder, Object first, Object second) {
        return concat(builder, first, second);
    }

    public static String appendAll(StringBuilder builder, Object first, Object second) {
        return concat(builder, first, second);
    }

    public static String appendAndBuild(StringBuilder builder, Object first, Object second) {
        return concat(builder, first, second);
    }

    /** Appends all the parts to the builder, which then holds the text for the caller to go on. */
    public static StringBuilder appendAll(StringBuilder builder, Object... parts) {
        for (Object part : parts) {
            builder.append(part);
        }
        return builder;
    }

    /** A builder that starts with the two parts. */
    public static StringBuilder newBuilder(Object first, Object second) {
        return new StringBuilder().append(first).append(second);
    }

    // ---------------------------------------------------------------- log lines

    /** Appends the detail to the builder (which holds the message so far) and logs the line as an error. */
    public static void appendAndLog(StringBuilder builder, Object detail) {
        builder.append(detail);
        Log.e(TAG, builder.toString());
    }

    public static void logError(StringBuilder builder, Object detail) {
        appendAndLog(builder, detail);
    }

    public static void appendLog(StringBuilder builder, Object detail) {
        appendAndLog(builder, detail);
    }

    public static void logJoined(StringBuilder builder, Object detail) {
        appendAndLog(builder, detail);
    }

    public static void logParts(StringBuilder builder, Object detail) {
        appendAndLog(builder, detail);
    }

    public static void log(StringBuilder builder, Object detail) {
        appendAndLog(builder, detail);
    }

    public static void logAppended(StringBuilder builder, Object detail) {
        appendAndLog(builder, detail);
    }

    public static void logAppend(StringBuilder builder, Object detail) {
        appendAndLog(builder, detail);
    }

    /**
     * Appends the three parts to the builder (which holds the tag) and logs the line: a request's
     * name or URL, what happened, and the answer.
     */
    public static void appendAndLog(StringBuilder builder, Object first, Object second, Object third) {
        builder.append(first);
        builder.append(second);
        builder.append(third);
        Log.d(TAG, builder.toString());
    }

    public static void logJoined(StringBuilder builder, Object first, Object second, Object third) {
        appendAndLog(builder, first, second, third);
    }

    public static void logParts(StringBuilder builder, Object first, Object second, Object third) {
        appendAndLog(builder, first, second, third);
    }

    public static void log(StringBuilder builder, Object first, Object second, Object third) {
        appendAndLog(builder, first, second, third);
    }

    // ---------------------------------------------------------------- hex

    /** The bytes of a hex string, two digits a byte ("0a1B" gives {10, 27}). */
    public static byte[] hexToBytes(String hex) {
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(i * 2, i * 2 + 2), 16);
        }
        return bytes;
    }

    // ---------------------------------------------------------------- roles

    /** The name of a monitor user role for log lines: 1 doctor, 2 patient. */
    public static String roleName(int role) {
        switch (role) {
            case 1:
                return "DOCTOR";
            case 2:
                return "PATIENT";
            default:
                return "UNKNOWN";
        }
    }

    public static String getRoleName(int role) {
        return roleName(role);
    }

    // ---------------------------------------------------------------- picked files

    /** The file path of the image the picker returned in data; null when it has none. */
    public static String getPath(FragmentActivity activity, Intent data) {
        Uri uri = data == null ? null : data.getData();
        return uri == null ? null : FilePathResolver.getPath(activity, uri);
    }

    public static String getFilePath(FragmentActivity activity, Intent data) {
        return getPath(activity, data);
    }

    public static String getImagePath(FragmentActivity activity, Intent data) {
        return getPath(activity, data);
    }
}
