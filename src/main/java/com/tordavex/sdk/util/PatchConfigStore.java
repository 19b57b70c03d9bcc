package com.tordavex.sdk.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The downloaded patch the client means to install (server version and MD5) and how often its
 * install was retried, kept in the "patch_server_config" preferences. Setters write through;
 * save() commits synchronously.
 */
public final class PatchConfigStore {
    public static final String PREFS = "patch_server_config";
    public static final String KEY_VERSION = "tordavex_patch_version";
    public static final String KEY_MD5 = "tordavex_patch_md5";
    public static final String KEY_RETRY = "tordavex_patch_retry";

    private static volatile PatchConfigStore instance;

    private PatchConfigStore() {
    }

    public static PatchConfigStore getInstance() {
        if (instance == null) {
            synchronized (PatchConfigStore.class) {
                if (instance == null) {
                    instance = new PatchConfigStore();
                }
            }
        }
        return instance;
    }

    private SharedPreferences prefs() {
        return AppContextHolder.getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** The stored patch MD5; "" when none. */
    public String getPatchMd5() {
        String md5 = prefs().getString(KEY_MD5, "");
        return md5 == null ? "" : md5;
    }

    /** The stored patch version; 0 when none. */
    public Integer getPatchVersion() {
        return prefs().getInt(KEY_VERSION, 0);
    }

    public int getRetryCount() {
        return prefs().getInt(KEY_RETRY, 0);
    }

    /** Stores the patch to install; a different MD5 starts its retry count over. */
    public synchronized void setPatchInfo(Integer version, String md5) {
        String value = md5 == null ? "" : md5;
        SharedPreferences.Editor editor = prefs().edit()
                .putInt(KEY_VERSION, version == null ? 0 : version)
                .putString(KEY_MD5, value);
        if (!value.equals(getPatchMd5())) {
            editor.putInt(KEY_RETRY, 0);
        }
        editor.apply();
    }

    /** Counts one more install try of the patch with this MD5 (the first for another MD5). */
    public synchronized void recordRetry(String md5) {
        String value = md5 == null ? "" : md5;
        int count = value.equals(getPatchMd5()) ? getRetryCount() + 1 : 1;
        prefs().edit().putString(KEY_MD5, value).putInt(KEY_RETRY, count).apply();
    }

    public synchronized boolean save() {
        SharedPreferences prefs = prefs();
        return prefs.edit()
                .putInt(KEY_VERSION, prefs.getInt(KEY_VERSION, 0))
                .putString(KEY_MD5, prefs.getString(KEY_MD5, ""))
                .putInt(KEY_RETRY, prefs.getInt(KEY_RETRY, 0))
                .commit();
    }
}
