package app.fragment.callback;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

/**
 * Colour, drawable and permission look-ups through a Context, as androidx's ContextCompat does
 * them: a colour or drawable comes from the context's theme, a permission check answers
 * PackageManager.PERMISSION_GRANTED (0) or PERMISSION_DENIED (-1).
 */
public final class AppSettings {
    /** Guards look-ups that share state across threads. */
    public static final Object lock = new Object();

    private AppSettings() {
    }

    /** PERMISSION_GRANTED (0) when this process holds the permission, else PERMISSION_DENIED. */
    public static int checkPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission);
    }

    public static final class ColorResolver {
        private ColorResolver() {
        }

        /** The colour value of a colour resource, resolved against the context's theme. */
        public static int getColor(Context context, int colorRes) {
            return ContextCompat.getColor(context, colorRes);
        }
    }

    public static final class DrawableProvider {
        private DrawableProvider() {
        }

        /** The drawable of a drawable or mipmap resource, themed by the context. */
        public static Drawable getDrawable(Context context, int drawableRes) {
            return ContextCompat.getDrawable(context, drawableRes);
        }
    }
}
