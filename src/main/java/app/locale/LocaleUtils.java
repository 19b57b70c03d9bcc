/*
 * Keeps the app's chosen locale. getSavedLocale caches it in LocaleHolder after the first
 * preferences read, saveLocale applies, caches and stores a new choice, and wrapContext gives a
 * context the saved locale when its own differs.
 */
package app.locale;

import android.content.Context;
import android.os.LocaleList;

import java.util.Locale;

public final class LocaleUtils {


    /**
     * Returns the context unchanged when its first configured locale already equals the saved one;
     * Locale.equals also compares variant and script, so a difference there also goes through
     * LocaleContextUpdater.
     */
    public static Context wrapContext(Context context) {
        Locale defaultLocale = LocaleUtils.getSavedLocale(context);
        Locale currentLocal = context.getResources().getConfiguration().getLocales().get(0);
        if (!currentLocal.equals(defaultLocale)) {
            return LocaleContextUpdater.applyLocale(context, LocaleUtils.getSavedLocale(context));
        }
        return context;
    }

    /**
     * Compares only language and country, unlike Locale.equals.
     */
    public static boolean isSameLocale(Locale l1, Locale l2) {
        return isSameLanguage(l1, l2) && l1.getCountry().equals(l2.getCountry());
    }

    public static boolean isSameLanguage(Locale l1, Locale l2) {
        return l1.getLanguage().equals(l2.getLanguage());
    }

    /**
     * The first call reads language and country from the language_setting preferences and falls
     * back to the system default when no language is stored; later calls return the cached value.
     */
    public static Locale getSavedLocale(Context context) {
        Locale locale = LocaleHolder.currentLocale;
        if (locale == null) {
            String language = context.getSharedPreferences("language_setting", Context.MODE_PRIVATE).getString("key_language", null);
            String country = context.getSharedPreferences("language_setting", Context.MODE_PRIVATE).getString("key_country", null);
            if (language != null && !"".equals(language)) {
                locale = new Locale(language, country);
            } else {
                locale = Locale.getDefault();
            }
            LocaleHolder.currentLocale = locale;
        }
        return LocaleHolder.currentLocale;
    }

    public static boolean saveLocale(Context context, Locale locale) {
        Locale oldLocale = context.getResources().getConfiguration().getLocales().get(0);
        if (oldLocale.equals(locale)) {
            return false;
        }

        LocaleContextUpdater.applyLocale(context, locale);

        // When a non-application context is passed, the application context gets the locale too.
        if (context != context.getApplicationContext())
            LocaleContextUpdater.applyLocale(context.getApplicationContext(), locale);

        LocaleHolder.currentLocale = locale;
        context.getSharedPreferences("language_setting", Context.MODE_PRIVATE)
                .edit()
                .putString("key_language", locale.getLanguage())
                .putString("key_country", locale.getCountry())
                .apply();

        // apply writes the preferences asynchronously; the default locale list is then taken from
        // the context's configuration.
        LocaleList.setDefault(context.getResources().getConfiguration().getLocales());

        return true;
    }
}
