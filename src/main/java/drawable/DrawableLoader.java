/*
 * Loads a drawable by resource id. It first tries the provider, themed when a theme is given, and
 * falls back to the resources-based loader when that path is off or fails.
 */
package drawable;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import android.view.ContextThemeWrapper;
import app.fragment.callback.AppSettings;
import app.util.FontLoader;

public final class DrawableLoader {
    /**
     * Process-wide switch. It is set false the first time the provider path throws
     * NoClassDefFoundError, so later calls go straight to the fallback.
     */
    public static volatile boolean vectorEnabled = true;

    public static Drawable loadDrawable(Context context, Context context2, int i, Resources.Theme theme) {
        try {
            if (vectorEnabled) {
                Context themedContext;
                if (theme != null) {
                    themedContext = new ContextThemeWrapper(context2, theme);
                } else {
                    themedContext = context2;
                }
                return AppSettings.DrawableProvider.getDrawable(themedContext, i);
            }
        } catch (NoClassDefFoundError unused) {
            vectorEnabled = false;
        } catch (IllegalStateException e) {
            // The exception is rethrown only when both contexts share a package. Otherwise the
            // provider is retried once with the unthemed context2.
            if (context.getPackageName().equals(context2.getPackageName())) {
                throw e;
            }
            return AppSettings.DrawableProvider.getDrawable(context2, i);
        } catch (Resources.NotFoundException unused2) {
        }
        // A missing resource or a disabled provider path ends here. A null theme is replaced by
        // context2's own theme.
        if (theme == null) {
            theme = context2.getTheme();
        }
        return FontLoader.Drawables.getDrawable(context2.getResources(), i, theme);
    }
}
