// Stand-in for Tinker's TinkerPatchService with its UpgradePatch: installs one patch at a time on a
// worker thread. The package is checked (intact, signed like the app, carrying
// assets/package_meta.txt), copied to <data>/tinker/patch-<md5 8>/patch-<md5 8>.apk and named as the
// new version in patch.info, to be loaded on the next start. Each step tells the patch reporter; the
// outcome goes to the result service as a PatchResult (started from the main thread).
package f.u.a.c.e;

import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.tencent.tinker.lib.service.DefaultTinkerResultService;
import com.tencent.tinker.lib.service.PatchResult;

import f.u.a.c.f.a;
import f.u.a.c.g.c_2;
import f.u.a.d.m.g_2;
import f.u.a.d.m.h_2;
import f.u.a.d.m.j_2;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.zip.ZipFile;

public final class PatchService {
    private static final String TAG = "Tinker.TinkerPatchService";
    public static final String PATCH_PATH_EXTRA = "patch_path_extra";
    public static final String PACKAGE_META = "assets/package_meta.txt";

    private static final AtomicBoolean RUNNING = new AtomicBoolean(false);
    private static final ExecutorService WORKER = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "tinker-patch");
        t.setDaemon(true);
        return t;
    });

    private PatchService() {
    }

    public static boolean isRunning() {
        return RUNNING.get();
    }

    /** Starts installing patchFile; false when an install is already running. */
    public static boolean start(a tinker, File patchFile) {
        if (!RUNNING.compareAndSet(false, true)) {
            return false;
        }
        try {
            WORKER.execute(() -> {
                PatchResult result;
                try {
                    result = run(tinker, patchFile);
                } finally {
                    RUNNING.set(false);
                }
                final PatchResult done = result;
                new Handler(Looper.getMainLooper()).post(() ->
                        DefaultTinkerResultService.runResultService(tinker.context, done, tinker.resultServiceClass));
            });
        } catch (RuntimeException e) {
            RUNNING.set(false);
            throw e;
        }
        return true;
    }

    private static PatchResult run(a tinker, File patchFile) {
        long begin = SystemClock.elapsedRealtime();
        Intent intent = new Intent("tinker.patch.service").putExtra(PATCH_PATH_EXTRA, patchFile.getAbsolutePath());
        tinker.patchReporter.onPatchServiceStart(intent);
        PatchResult result = new PatchResult();
        result.rawPatchFilePath = patchFile.getAbsolutePath();
        c_2 retry = c_2.b(tinker.context);
        boolean success = false;
        try {
            if (!retry.e(patchFile)) {
                throw new IllegalStateException("patch " + patchFile.getName() + " was tried too many times");
            }
            success = upgrade(tinker, patchFile, result);
        } catch (Throwable t) {
            result.e = t;
            tinker.patchReporter.onPatchException(patchFile, t);
        }
        result.isSuccess = success;
        result.totalCostTime = SystemClock.elapsedRealtime() - begin;
        tinker.patchReporter.onPatchResult(patchFile, success, result.totalCostTime);
        retry.f();
        f.u.a.c.g.a.c(TAG, "patch finished: %s", result);
        return result;
    }

    private static boolean upgrade(a tinker, File patchFile, PatchResult result) throws IOException {
        f.u.a.c.d.b_2 reporter = tinker.patchReporter;
        if (!new j_2(tinker.context).c(patchFile)) {
            reporter.onPatchPackageCheckFail(patchFile, -1);
            return false;
        }
        try (ZipFile zip = new ZipFile(patchFile)) {
            if (zip.getEntry(PACKAGE_META) == null) {
                reporter.onPatchPackageCheckFail(patchFile, -2);
                return false;
            }
        }
        String md5 = g_2.h(patchFile);
        h_2 oldInfo;
        try {
            oldInfo = h_2.readWithLock(tinker.f_4, tinker.g);
        } catch (IOException e) {
            reporter.onPatchInfoCorrupted(patchFile, "", md5 == null ? "" : md5);
            return false;
        }
        if (md5 == null || h_2.ROLLBACK_VERSION.equals(md5)) {
            reporter.onPatchVersionCheckFail(patchFile, oldInfo, md5);
            return false;
        }
        result.patchVersion = md5;
        File dest = tinker.patchFileOf(md5);
        if (oldInfo != null && md5.equals(oldInfo.newVersion) && md5.equals(g_2.h(dest))) {
            f.u.a.c.g.a.c(TAG, "patch %s is already installed", md5);
            return true;
        }
        try {
            g_2.copyFile(patchFile, dest);
        } catch (IOException e) {
            reporter.onPatchTypeExtractFail(patchFile, dest, dest.getName(), 1);
            return false;
        }
        if (!md5.equals(g_2.h(dest))) {
            reporter.onPatchTypeExtractFail(patchFile, dest, dest.getName(), 1);
            g_2.u(dest.getParentFile());
            return false;
        }
        String loaded = oldInfo == null ? "" : oldInfo.oldVersion;
        h_2 newInfo = new h_2(loaded, md5, false, false, Build.FINGERPRINT, "odex");
        if (!h_2.d(tinker.f_4, newInfo, tinker.g)) {
            throw new IOException("cannot write " + tinker.f_4);
        }
        // older installed versions that are neither loaded nor new go
        File[] dirs = tinker.patchDirectory.listFiles();
        if (dirs != null) {
            for (File dir : dirs) {
                String name = dir.getName();
                if (dir.isDirectory() && name.startsWith("patch-") && !name.equals(a.patchName(md5))
                        && (loaded.isEmpty() || !name.equals(a.patchName(loaded)))) {
                    g_2.u(dir);
                }
            }
        }
        return true;
    }
}
