package com.tordavex.sdk.server.utils;

import android.content.Context;
import android.content.Intent;

import com.tordavex.sdk.server.PatchInfoManager;
import com.tordavex.sdk.util.AppContextHolder;
import com.tordavex.sdk.util.PatchConfigStore;

import f.u.a.c.g.a;

import java.io.File;

/**
 * Reports Tinker load and patch outcomes to the patch server under the server's patch version. In
 * the main process a report is posted through PatchInfoManager; from another process (where the
 * client is not set up) it goes as a broadcast to ReportBroadCast, which posts it in the main one.
 */
public final class ReportUtil {
    public static final String TAG = "Tinker.ReportUtil";

    public static final String EXTRA_KIND = "tordavex_intent_report_kind";
    public static final String EXTRA_CODE = "tordavex_intent_report_code";
    public static final String EXTRA_VERSION = "tordavex_intent_report_version";
    public static final String KIND_FAIL = "fail";
    public static final String KIND_APPLY = "apply";

    private ReportUtil() {
    }

    /** A Tinker load failure of the installed patch. */
    public static void reportTinkerLoadFail(int code) {
        send(KIND_FAIL, storedVersion(), code);
    }

    /** The patch with this Tinker version (MD5) was loaded for the first time. */
    public static void reportTinkerApplySuccess(String newVersion) {
        PatchConfigStore store = PatchConfigStore.getInstance();
        String version = newVersion != null && newVersion.equals(store.getPatchMd5())
                ? String.valueOf(store.getPatchVersion()) : newVersion;
        send(KIND_APPLY, version, 0);
    }

    /** Installing patchFile failed with code. */
    public static void reportTordaVexFail(File patchFile, int code) {
        Integer version = PatchStorage.getPatchVersion(patchFile);
        send(KIND_FAIL, version != null ? String.valueOf(version) : storedVersion(), code);
    }

    /** The downloaded patch was installed. */
    public static void reportTordaVexSuccess() {
        send(KIND_APPLY, storedVersion(), 0);
    }

    private static String storedVersion() {
        return String.valueOf(PatchConfigStore.getInstance().getPatchVersion());
    }

    /** Posts the report here when the client is set up, else broadcasts it to the main process. */
    public static void send(String kind, String version, int code) {
        if (PatchInfoManager.isInitialized()) {
            if (KIND_APPLY.equals(kind)) {
                PatchInfoManager.reportApply(version);
            } else {
                PatchInfoManager.reportFail(version, code);
            }
            return;
        }
        Context context;
        try {
            context = AppContextHolder.getContext();
        } catch (IllegalStateException e) {
            a.e(TAG, "report %s %s %d dropped: client not set up", kind, version, code);
            return;
        }
        Intent intent = new Intent(context, ReportBroadCast.class)
                .putExtra(EXTRA_KIND, kind)
                .putExtra(EXTRA_VERSION, version)
                .putExtra(EXTRA_CODE, code)
                .setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }
}
