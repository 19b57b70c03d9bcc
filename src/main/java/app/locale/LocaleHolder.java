package app.locale;

import java.util.Locale;

/**
 * Holds the user's locale choice in memory
 */
public final class LocaleHolder {
    /**
     * Null until LocaleUtils first reads or saves a locale.
     */
    public static Locale currentLocale;
}
