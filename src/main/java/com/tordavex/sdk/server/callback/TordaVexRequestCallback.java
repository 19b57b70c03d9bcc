/*
 * Implements the patch-request callbacks: it gates requests, installs or discards downloaded
 * patches, re-submits a pending patch and rolls back. beforePatchRequest decides whether a request
 * may go ahead. onPatchUpgrade hands a file that passes the j_2 check to handleUpgradePatch, while
 * onPatchNeedNotUpgrade may re-submit an already stored patch through retryPendingPatch. Shared
 * state lives in PatchConfigStore, in PatchInfoManager, in a failure counter in the
 * "patch_server_config" SharedPreferences, and in two static rollback settings that are set before
 * onPatchRollback runs.
 */
package com.tordavex.sdk.server.callback;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import com.tordavex.sdk.server.PatchInfoManager;
import com.tordavex.sdk.server.utils.PatchStorage;
import com.tordavex.sdk.util.AppContextHolder;
import com.tordavex.sdk.util.ChannelUtils;
import com.tordavex.sdk.util.NetworkUtils;
import com.tordavex.sdk.util.PatchConfigStore;

import app.util2.v;
import f.u.a.c.g.a;
import f.u.a.d.m.g_2;
import f.u.a.d.m.h_2;
import f.u.a.d.m.j_2;
import f.u.a.d.m.k_2;

import java.io.File;

public class TordaVexRequestCallback implements PatchRequestCallback {
    public static final String TAG = "Tinker.PatchRequestCallback";
    /**
     * Cap used by retryPendingPatch, which adds one to the stored retry count and compares the sum
     * against this value. With a stored count of 2 the pending file is deleted instead of
     * re-submitted.
     */
    public static final int PATCH_MAX_RETRY_COUNT = 3;

    /**
     * Preferences key in "patch_server_config" that counts consecutive downloaded files failing
     * the j_2 check; onPatchUpgrade sets it back to 0 when a file passes.
     */
    public static final String TINKER_DOWNLOAD_FAIL_TIMES = "tinker_download_fail";
    /**
     * increaseDownloadError returns true only once the stored count has already reached this
     * value. Counts 0, 1 and 2 are first stepped to 1, 2 and 3, so the fourth consecutive failure
     * trips it.
     */
    public static final int DOWNLOAD_FAIL_MAX_TIMES = 3;

    /**
     * Static, so every instance shares one hook; onPatchRollback calls it, if set, before doing
     * any rollback work.
     */
    public static RollbackCallBack rollbackCallBack;
    /**
     * When true, onPatchRollback also registers a screen-off listener that runs
     * rollbackPatchDirectly.
     */
    public static boolean rollbackOnScreenOff = false;

    public static void setPatchRollbackCallBack(RollbackCallBack callback) {
        rollbackCallBack = callback;
    }

    public static void setRollbackOnScreenOff(boolean rollbackOnScreenOff_) {
        rollbackOnScreenOff = rollbackOnScreenOff_;
    }

    public TordaVexRequestCallback() {

    }

    @Override
    public boolean beforePatchRequest() {
        Context context = AppContextHolder.getContext();
        f.u.a.c.f.a result = f.u.a.c.f.a.d(context);
        if (!NetworkUtils.isConnected(context)) {
            a.c(TAG, "TordaVexRequestCallback: beforePatchRequest return false, not connect to internet");
            return false;
        }
        if (f.u.a.c.g.b_2.t(context)) {
            a.c(TAG, "TordaVexRequestCallback: beforePatchRequest return false, tinker service is running");
            return false;
        }

        if (!result.h) {
            a.c(TAG, "TordaVexRequestCallback: beforePatchRequest return false, only request on the main process");
            return false;
        }
        if (ChannelUtils.isIgnoreChannel()) {
            String channel = ChannelUtils.getChannel();
            a.b(TAG, "TordaVexRequestCallback: beforePatchRequest return false, is in ignore channel, current channel:%s", channel);
            return false;
        }
        return true;
    }

    @Override
    public void updatePatchConditions() {
        a.c(TAG, "TordaVexRequestCallback: updatePatchConditions");
        Context context = AppContextHolder.getContext();
        PatchInfoManager.getInstance().updateCondition("wifi", NetworkUtils.isWifi(context) ? "1" : "0");
    }

    @Override
    public void onPatchNeedNotUpgrade() {
        PatchInfoManager infoManager = PatchInfoManager.getInstance();
        Context context = AppContextHolder.getContext();
        f.u.a.c.f.a result = f.u.a.c.f.a.d(context);
        PatchConfigStore configStore = PatchConfigStore.getInstance();
        String currentUuid = configStore.getPatchMd5();
        String resultUuid = result.k.b;

        // Equal values mean nothing is pending, so the method does nothing more.
        if (!currentUuid.equals(resultUuid)) {
            Integer pendingVersion = configStore.getPatchVersion();
            if (pendingVersion > 0) {
                // The file is looked up by the current app version plus the pending version, so a
                // patch stored under another app version is not found here.
                File patchFile = PatchStorage.getPatchFile(context, infoManager.getAppVersion(), String.valueOf(pendingVersion));
                if (patchFile.exists() && patchFile.isFile()) {
                    String md5 = g_2.h(patchFile);
                    if (md5.equals(currentUuid)) {
                        if (retryPendingPatch(context, pendingVersion, md5, patchFile)) {
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onPatchDownloadFail(Exception e, Integer newVersion, Integer oldVersion) {
        a.e(TAG, "TordaVexRequestCallback: onPatchDownloadFail: %s", e.getMessage());
    }

    @Override
    public boolean onPatchUpgrade(File tordaVexFile, Integer newVersion, Integer oldVersion) {
        a.c(TAG, "TordaVexRequestCallback: onPatchUpgrade, file:%s, newVersion:%d, currentVersion:%d", tordaVexFile.getPath(), newVersion, oldVersion);
        PatchInfoManager infoManager = PatchInfoManager.getInstance();
        Context context = AppContextHolder.getContext();
        j_2 signatureChecker = new j_2(context);
        boolean result;

        if (!signatureChecker.c(tordaVexFile)) {
            a.b(TAG, "onPatchUpgrade, signature check failed. file: %s, version:%d", tordaVexFile.getPath(), newVersion);
            // The patch info and a status of -1 for newVersion are recorded only on the call where
            // increaseDownloadError trips, and that call also resets the counter to 0.
            if (increaseDownloadError(context)) {
                // more than 3 download errors
                PatchConfigStore.getInstance().setPatchInfo(newVersion, g_2.h(tordaVexFile));
                infoManager.updatePatchStatus(newVersion, -1);
            }

            // Each failing file goes to g_2.u, whether or not the threshold was reached.
            g_2.u(tordaVexFile);

            result = false;
        } else {
            // value is read but not used
            boolean flag = k_2.b;
            handleUpgradePatch(tordaVexFile, newVersion);
            // Resets the failure count after a passing file, so later failures count from 0. apply
            // writes asynchronously, whereas increaseDownloadError uses commit.
            context.getSharedPreferences("patch_server_config", Context.MODE_PRIVATE).edit().putInt(TINKER_DOWNLOAD_FAIL_TIMES, 0).apply();
            result = true;
        }

        return result;
    }

    @Override
    public void onPatchRollback() {
        Context context = AppContextHolder.getContext();
        f.u.a.c.f.a result = f.u.a.c.f.a.d(context);
        if (!result.l) {
            a.e(TAG, "TordaVexRequestCallback: onPatchRollback, tinker is not loaded, just return");
            return;
        }
        if (rollbackCallBack != null) {
            rollbackCallBack.onPatchRollback();
        }
        if (rollbackOnScreenOff) {
            a.c(TAG, "tinker wait screen to clean patch and kill all process");
            new ChannelUtils.ScreenMonitorRegistry(context, new ChannelUtils.ScreenListener() {
                @Override
                public void onScreenOff() {
                    TordaVexRequestCallback.this.rollbackPatchDirectly();
                }
            });
        }

        //rollback patch
        final h_2 params = new h_2(result.k.b, "00000000000000000000000000000000",
                false, false, Build.FINGERPRINT, "odex");

        // Hands the params built from result.k.b and Build.FINGERPRINT to h_2.d, together with
        // result.f_4 and result.g.
        h_2.d(result.f_4, params, result.g);
    }

    @Override
    public void onPatchSyncFail(Exception e) {
        a.e(TAG, "TordaVexRequestCallback onPatchSyncFail error: " + e);
        a.b(TAG, "Plz make sure you fill the correct appVersion and appKey in tordavex.gradle. Or create the correspond project in tordavex.com");
    }

    /**
     * Adds one to the stored retry count. Once the sum reaches PATCH_MAX_RETRY_COUNT it deletes
     * the file and returns false; otherwise it records the retry against md5, passes the file path
     * to v.Q0 and returns true. Example: a stored count of 0 gives 1, which is below 3, so the
     * patch is re-submitted; a stored count of 2 gives 3, so the file is removed.
     */
    private boolean retryPendingPatch(Context context, Integer version, String md5, File patchFile) {
        PatchConfigStore configStore = PatchConfigStore.getInstance();
        int pendingRetry = configStore.getRetryCount();
        pendingRetry++;

        if (pendingRetry >= PATCH_MAX_RETRY_COUNT) {
            // delete patch file
            g_2.u(patchFile);
            a.a(TAG, "[beforePatchRequest] retry patch install more than %d times, version: %d, patch:%s", pendingRetry, version, patchFile.getPath());

            return false;
        }

        a.a(TAG, "[beforePatchRequest] have pending patch to install, version: %d, patch:%s", version, patchFile.getPath());
        configStore.recordRetry(md5);
        v.Q0(context, patchFile.getAbsolutePath());

        return true;
    }

    /**
     * Ends by killing the current process, so k_2.o and result.a must come first; the caller does
     * not continue after this.
     */
    public void rollbackPatchDirectly() {
        Context context = AppContextHolder.getContext();
        f.u.a.c.f.a result = f.u.a.c.f.a.d(context);
        k_2.o(context);
        result.a();
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    /**
     * handle upgrade patch file
     */
    private void handleUpgradePatch(File patchFile, Integer version) {
        // Records the new version and the file's g_2.h value and saves the config, then clears the
        // patch directory, and only then hands the file path to v.Q0. This order puts the stored
        // info in place before the file is submitted.
        final PatchInfoManager infoManager = PatchInfoManager.getInstance();
        Context context = AppContextHolder.getContext();
        PatchConfigStore configStore = PatchConfigStore.getInstance();
        infoManager.updatePatchVersion(version);
        configStore.setPatchInfo(version, g_2.h(patchFile));
        configStore.save();

        // delete every other file in the patch directory except version info and lock files
        File patchRootDir = PatchStorage.getPatchDirectory(context);
        // listFiles returns null when the directory is missing or cannot be read; cleanup is then
        // skipped, but v.Q0 still runs.
        File[] files = patchRootDir.listFiles();
        if (files != null) {
            String patchFileName = patchFile.getName();
            for (File oldPathFile : files) {
                String filename = oldPathFile.getName();
                // Three kinds of entry are kept: the new patch itself, any file ending in
                // "_version.info", and "version.lock". Every other entry goes to g_2.u.
                if (filename.equals(patchFileName)) {
                    continue;
                }
                if (filename.endsWith("_version.info")) {
                    continue;
                }
                if (filename.equals("version.lock")) {
                    continue;
                }
                g_2.u(oldPathFile);
            }
        }

        v.Q0(context, patchFile.getAbsolutePath());
    }

    private boolean increaseDownloadError(Context context) {
        // commit writes synchronously, so the new count is stored before the result is returned.
        SharedPreferences sp = context.getSharedPreferences("patch_server_config", Context.MODE_PRIVATE);
        int times = sp.getInt(TINKER_DOWNLOAD_FAIL_TIMES, 0);
        a.c(TAG, "TordaVexRequestCallback: increaseDownloadError, current count:%d", times);
        if (times >= DOWNLOAD_FAIL_MAX_TIMES) {
            sp.edit().putInt(TINKER_DOWNLOAD_FAIL_TIMES, 0).commit();
            return true;
        } else {
            sp.edit().putInt(TINKER_DOWNLOAD_FAIL_TIMES, times + 1).commit();
            return false;
        }
    }
}
