/*
 * Static access to one SharedPreferences file named "ST_APP" in private mode. getPrefs opens it on
 * first use and keeps it in a static field, and every getter and putter goes through it. The
 * plain-named getters only forward to the *2 methods.
 */
package app.common;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Settings 配置工具类.
 */
public final class PrefsUtil {

    /** 配置. */
    public static SharedPreferences prefs;

    public static SharedPreferences getPrefs(Context context) {
        // Only the first call's context is used to open the file; later contexts are ignored while
        // the field is set.
        if (prefs == null) {
            prefs = context.getSharedPreferences("ST_APP", Context.MODE_PRIVATE);
        }
        return prefs;
    }

    public static boolean contains2(Context context, String key) {
        return getPrefs(context).contains(key);
    }

    public static boolean getBoolean2(Context context, String key, boolean def) {
        // Returns def when the key is missing; a key stored with another type makes the
        // SharedPreferences getter throw ClassCastException.
        return getPrefs(context).getBoolean(key, def);
    }

    public static String getString2(Context context, String key, String def) {
        return getPrefs(context).getString(key, def);
    }

    public static int getInt2(Context context, String key, int def) {
        return getPrefs(context).getInt(key, def);
    }

    // Same as the *2 names; both spellings are called.
    public static boolean contains(Context context, String key) {
        return contains2(context, key);
    }

    public static boolean getBoolean(Context context, String key, boolean def) {
        return getBoolean2(context, key, def);
    }

    public static String getString(Context context, String key, String def) {
        return getString2(context, key, def);
    }

    public static int getInt(Context context, String key, int def) {
        return getInt2(context, key, def);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        SharedPreferences.Editor edit = getPrefs(context).edit();
        edit.putBoolean(key, value);
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // read right after sees the new value, but a failed write is not reported here.
        edit.apply();
    }

    public static void putString(Context context, String key, String value) {
        SharedPreferences.Editor edit = getPrefs(context).edit();
        edit.putString(key, value);
        edit.apply();
    }

    public static void putInt(Context context, String key, int value) {
        SharedPreferences.Editor edit = getPrefs(context).edit();
        edit.putInt(key, value);
        edit.apply();
    }

    public static void putFloat(Context context, String key, float value) {
        SharedPreferences.Editor edit = getPrefs(context).edit();
        edit.putFloat(key, value);
        edit.apply();
    }
}
