package com.tordavex.sdk.server.utils;

import android.content.Context;

import java.io.File;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Where downloaded patches are kept: files/tordavex_patch/patch_<app version>_<patch version>.apk,
 * beside each app version's <app version>_version.info and the shared version.lock.
 */
public final class PatchStorage {
    public static final String DIR_NAME = "tordavex_patch";
    private static final Pattern PATCH_NAME = Pattern.compile("patch_(.+)_(\\d+)\\.apk");

    private PatchStorage() {
    }

    public static File getPatchDirectory(Context context) {
        File dir = new File(context.getFilesDir(), DIR_NAME);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    public static File getPatchFile(Context context, String appVersion, String patchVersion) {
        return new File(getPatchDirectory(context), "patch_" + safe(appVersion) + "_" + patchVersion + ".apk");
    }

    public static File getVersionInfoFile(Context context, String appVersion) {
        return new File(getPatchDirectory(context), safe(appVersion) + "_version.info");
    }

    public static File getVersionLockFile(Context context) {
        return new File(getPatchDirectory(context), "version.lock");
    }

    /** The patch version in a file named by getPatchFile; null for any other file. */
    public static Integer getPatchVersion(File patchFile) {
        if (patchFile == null) {
            return null;
        }
        Matcher m = PATCH_NAME.matcher(patchFile.getName());
        if (!m.matches()) {
            return null;
        }
        try {
            return Integer.valueOf(m.group(2));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static String safe(String name) {
        return name == null ? "unknown" : name.replaceAll("[^A-Za-z0-9.\\-]", "-");
    }
}
