// Stand-in for Glide's AndroidResourceSignature: a Key made of the app's version and the current
// night mode, so that a resource loaded under one theme or app version is not taken for another.
package com.bumptech.glide.signature;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.util.Log;

import com.bumptech.glide.load.Key;

import java.nio.ByteBuffer;
import java.security.MessageDigest;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public final class AndroidResourceSignature implements Key {
    /** Version keys are computed once per package name for the whole process. */
    private static final ConcurrentHashMap<String, String> VERSION_KEYS = new ConcurrentHashMap<>();

    private final int nightMode;
    private final String applicationVersion;

    private AndroidResourceSignature(int nightMode, String applicationVersion) {
        this.nightMode = nightMode;
        this.applicationVersion = applicationVersion;
    }

    public static Key obtain(Context context) {
        String packageName = context.getPackageName();
        String version = VERSION_KEYS.get(packageName);
        if (version == null) {
            PackageInfo packageInfo;
            try {
                packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
            } catch (PackageManager.NameNotFoundException e) {
                Log.e("AppVersionSignature", "Cannot resolve info for" + packageName, e);
                packageInfo = null;
            }
            // Without package info a random key is used; cached, it holds for this process only.
            String newVersion = packageInfo != null ? String.valueOf(packageInfo.versionCode) : UUID.randomUUID().toString();
            version = VERSION_KEYS.putIfAbsent(packageName, newVersion);
            if (version == null) {
                version = newVersion;
            }
        }
        int nightMode = context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        return new AndroidResourceSignature(nightMode, version);
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        messageDigest.update(applicationVersion.getBytes(CHARSET));
        messageDigest.update(ByteBuffer.allocate(4).putInt(nightMode).array());
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof AndroidResourceSignature)) {
            return false;
        }
        AndroidResourceSignature other = (AndroidResourceSignature) o;
        return nightMode == other.nightMode && applicationVersion.equals(other.applicationVersion);
    }

    @Override
    public int hashCode() {
        return 31 * applicationVersion.hashCode() + nightMode;
    }
}
