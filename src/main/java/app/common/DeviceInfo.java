/*
 * Gathers a fixed set of android.os.Build fields into a string map and caches it for the process.
 * The first getBuildInfo call builds the map and fills the cache. Later calls return a fresh
 * LinkedHashMap copied from the cache, so callers can change it without affecting the cache.
 */
package app.common;

import android.os.Build;

import java.util.LinkedHashMap;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 手机等设备信息.
 */
public final class DeviceInfo {
    // ConcurrentHashMap 用于在多线程环境中安全地访问和修改缓存。
    public static final ConcurrentHashMap<String, String> cache = new ConcurrentHashMap<>();

    public static void putBuildInfo(LinkedHashMap<String, String> map) {
        putValue(map, "BOARD", Build.BOARD);
        putValue(map, "BRAND", Build.BRAND);
        putValue(map, "DEVICE", Build.DEVICE);
        putValue(map, "DISPLAY", Build.DISPLAY);
        putValue(map, "SDK", Build.VERSION.SDK_INT);
        putValue(map, "RELEASE", Build.VERSION.RELEASE);
        putValue(map, "MODEL", Build.MODEL);
    }

    public static void putValue(LinkedHashMap<String, String> map, String key, Object value) {
        // A null value is stored as the text "null"; non-string values, such as the int SDK level,
        // go through toString.
        String result = value != null ? value.toString() : "null";
        map.put(key, result);
    }

    public static synchronized LinkedHashMap<String, String> getBuildInfo() {
        // 看是否命中缓存，没命中则要准备进行构造。
        if(!cache.isEmpty()){
            // This copy follows the ConcurrentHashMap's iteration order, which need not match the
            // insertion order of the first call's map.
            return new LinkedHashMap<>(cache);
        }

        final LinkedHashMap<String, String> result = new LinkedHashMap<>();
        putBuildInfo(result);
        cache.putAll(result);
        return result;
    }
}
