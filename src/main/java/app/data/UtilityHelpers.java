/*
 * Small static helpers for string joining, a fixed iterator of coroutine exception handlers, three
 * methods that always throw, and two lookups from int to name.
 */
package app.data;

import java.util.Arrays;
import java.util.Iterator;
import java.util.ServiceConfigurationError;

import kotlinx.coroutines.android.AndroidExceptionPreHandler;

import kotlinx.coroutines.CoroutineExceptionHandler;

public final class UtilityHelpers {
    public static String concatenate(String prefix, String middle, String suffix) {
        // A null prefix throws NullPointerException in the StringBuilder constructor, while a null
        // middle or suffix is appended as "null".
        return new StringBuilder(prefix).append(middle).append(suffix).toString();
    }

    public static Iterator loadExceptionHandlers() {
        try {
            // The iterator yields exactly one AndroidExceptionPreHandler. Any failure while
            // building it is rethrown as ServiceConfigurationError with the same message and
            // cause.
            return Arrays.asList(new CoroutineExceptionHandler[]{new AndroidExceptionPreHandler()}).iterator();
        } catch (Throwable t) {
            throw new ServiceConfigurationError(t.getMessage(), t);
        }
    }

    public static void throwUnsupportedOp(Object operation, int expectedType, int actualType, int opCode) {
        // This throws NullPointerException whatever the arguments, as do the next two methods.
        throw null;
    }

    public static void throwUnsupported(int opCodes, int leftType, Class rightType) {
        throw null;
    }

    public static void throwUnsupportedFor(Object operation) {
        throw null;
    }

    public static void appendAll(StringBuilder sb, String arg1, String arg2, String arg3, String arg4) {
        sb.append(arg1).append(arg2).append(arg3).append(arg4);
    }

    public static String getPriorityName(int state) {
        // 1 gives LOW and 2 gives NORMAL. Anything else, including 0 and negatives, gives the
        // string "null" rather than a null reference, and getStateName follows the same rule.
        if (state == 1) {
            return "LOW";
        } else if (state == 2) {
            return "NORMAL";
        }
        return "null";

    }

    public static String getStateName(int state) {
        if (state == 1) {
            return "WARMUP";
        } else if (state == 2) {
            return "NORMAL";
        }
        return "null";

    }
}
