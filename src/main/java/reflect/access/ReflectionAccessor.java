/*
 * Picks one makeAccessible strategy when the class loads: LegacyReflectionAccessor below SDK 9,
 * otherwise ModernReflectionAccessor, shared through instance.
 */
package reflect.access;

import platform.AndroidVersion;

import java.lang.reflect.AccessibleObject;

public abstract class ReflectionAccessor {

    public static final ReflectionAccessor instance;

    static {
        ReflectionAccessor accessor;
        if(AndroidVersion.sdkInt < 9) {
            accessor = new LegacyReflectionAccessor();
        } else {
            accessor = new ModernReflectionAccessor();
        }
        instance = accessor;
    }

    public abstract void makeAccessible(AccessibleObject ao);
}
