/*
 * Reads the first locale of the system configuration once when the class loads, and the first
 * locale of each configuration passed to onConfigurationChanged; low-memory notices need no
 * action.
 */
package app.locale;

import android.content.ComponentCallbacks;
import android.content.res.Configuration;
import android.content.res.Resources;

/**
 * Configuration callback that reads the current locale
 */
public final class LocaleChangeListener implements ComponentCallbacks {

    static {
        Resources.getSystem().getConfiguration().getLocales().get(0);
    }

    @Override
    public final void onConfigurationChanged(Configuration configuration) {
        configuration.getLocales().get(0);
    }

    @Override
    public final void onLowMemory() {
    }
}
