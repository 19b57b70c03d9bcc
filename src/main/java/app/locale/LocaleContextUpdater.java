package app.locale;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.LocaleList;

import java.util.Locale;

/**
 * Puts a locale into a context's resources (LocaleUtils.saveLocale, wrapContext).
 */
public final class LocaleContextUpdater {

    private LocaleContextUpdater() {
    }

    /**
     * The context's own resources are updated in place, so strings it loads afterwards come in
     * the new language; the returned context is built on the same configuration, for
     * attachBaseContext.
     */
    @SuppressWarnings("deprecation")
    public static Context applyLocale(Context context, Locale locale) {
        Resources resources = context.getResources();
        Configuration configuration = new Configuration(resources.getConfiguration());
        configuration.setLocale(locale);
        configuration.setLocales(new LocaleList(locale));
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        return context.createConfigurationContext(configuration);
    }
}
