/*
 * Shared static slots: one reflected Method, a lock object, and a loaded flag.
 */
package app.util;

import java.lang.reflect.Method;

public final class ReflectionCache {

    public static Method method;

    public static final Object lock = new Object();

    public static boolean loaded;
}
