package com.tordavex.sdk.util;

import android.content.Context;

/**
 * Holds the application context for the patch client's helpers, which are called without one. Set
 * by PatchInfoManager.init.
 */
public final class AppContextHolder {
    private static volatile Context context;

    private AppContextHolder() {
    }

    public static void init(Context context) {
        Context app = context.getApplicationContext();
        AppContextHolder.context = app != null ? app : context;
    }

    public static Context getContext() {
        Context current = context;
        if (current == null) {
            throw new IllegalStateException("AppContextHolder is not initialised; call PatchInfoManager.init first");
        }
        return current;
    }
}
