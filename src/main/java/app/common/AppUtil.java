/*
 * Holds two static helpers: one folds full-width characters in a string to their ASCII forms, the
 * other reports whether the app was built debuggable. The second reads the static context, so that
 * field must be set first.
 */
package app.common;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public final class AppUtil {
    /**
     * Must be assigned before isDebuggable is called, since that method reads the package name and
     * package manager from it.
     */
    public static Context context;

    /**
     * 全角转换为半角
     */
    public static String toHalfWidth(String input) {
        char[] c = input.toCharArray();
        for (int i = 0; i < c.length; i++) {
            // 12288 is U+3000, the ideographic space, and becomes an ordinary space (32).
            if (c[i] == 12288) {
                c[i] = (char) 32;
                continue;
            }
            // Characters 65281 to 65374 (U+FF01 to U+FF5E) shift down by 65248, so '！' at 65281
            // becomes '!' at 33. Everything outside that range is copied unchanged.
            if (c[i] > 65280 && c[i] < 65375)
                c[i] = (char) (c[i] - 65248);
        }
        return new String(c);
    }

    /**
     * 判断当前应用程序是否是debug状态
     */
    public static boolean isDebuggable() {
        boolean debuggable = false;

        String packageName = context.getPackageName();
        if (packageName == null || packageName.trim().length() == 0) {
            return debuggable;
        }

        try {
            PackageManager pm = context.getPackageManager();
            ApplicationInfo ai;
            // A blank package name, or a package the manager cannot find, both leave the result
            // false.
            ai = pm.getApplicationInfo(context.getPackageName(), 0);
            //通过 and 计算是否含有某个标志位
            debuggable = ai != null && (0 != (ai.flags & ApplicationInfo.FLAG_DEBUGGABLE));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return debuggable;
    }
}
