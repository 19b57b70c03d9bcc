// Stand-in for Tinker's TinkerLog (minified as f.u.a.c.g.a): printf-style logging to logcat.
// a = verbose/debug, b = error, c = info, d = error with a stack trace, e = warning.
package f.u.a.c.g;

import android.util.Log;

public class a {
    private a() {
    }

    public static void a(String tag, String format, Object... args) {
        Log.d(tag, format(format, args));
    }

    public static void b(String tag, String format, Object... args) {
        Throwable t = lastThrowable(args);
        if (t != null) {
            Log.e(tag, format(format, args), t);
        } else {
            Log.e(tag, format(format, args));
        }
    }

    public static void c(String tag, String format, Object... args) {
        Log.i(tag, format(format, args));
    }

    public static void d(String tag, Throwable throwable, String format, Object... args) {
        Log.e(tag, format(format, args) + "  " + Log.getStackTraceString(throwable));
    }

    public static void e(String tag, String format, Object... args) {
        Log.w(tag, format(format, args));
    }

    /** Formats only when arguments are given, so a message holding '%' with no arguments is kept as it is. */
    static String format(String format, Object... args) {
        if (format == null) {
            return "null";
        }
        if (args == null || args.length == 0) {
            return format;
        }
        try {
            return String.format(format, args);
        } catch (RuntimeException e) {
            StringBuilder sb = new StringBuilder(format);
            for (Object arg : args) {
                sb.append(' ').append(arg);
            }
            return sb.toString();
        }
    }

    private static Throwable lastThrowable(Object... args) {
        if (args != null && args.length > 0 && args[args.length - 1] instanceof Throwable) {
            return (Throwable) args[args.length - 1];
        }
        return null;
    }
}
