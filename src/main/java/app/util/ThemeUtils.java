/*
 * A static wrapper that rebases a Resources.Theme; Theme.rebase() needs API 29.
 */
package app.util;

import android.content.res.Resources;

public final class ThemeUtils {

    public static void rebaseTheme(Resources.Theme theme) {
        theme.rebase();
    }
}
