package app.util;

import android.content.res.Resources;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

/**
 * Font and drawable look-ups on Resources. A font load reports back through a FontCallback:
 * ActionRunnable kind 0 delivers the loaded typeface and IndexRunnable kind 0 the failure reason.
 */
public final class FontLoader {

    private FontLoader() {
    }

    /**
     * Receives the outcome of a font load.
     */
    public abstract static class FontCallback {

        /** Called with the typeface once the font is loaded. */
        public abstract void onTypefaceLoaded(Typeface typeface);

        /** Called with the failure reason when the font can't be loaded. */
        public abstract void onTypefaceFailed(int reason);
    }

    /**
     * Drawable look-up with an explicit theme.
     */
    public static final class Drawables {

        private Drawables() {
        }

        public static Drawable getDrawable(Resources resources, int id, Resources.Theme theme) {
            return resources.getDrawable(id, theme);
        }
    }
}
