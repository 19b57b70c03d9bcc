/*
 * Extends the load reporter f.u.a.c.d.a so that each override runs the superclass handling first
 * and then reports to the server through ReportUtil. Load exceptions and interpreted loads become
 * negative failure codes, and a changed patch version is reported as an applied success. After
 * every load result, a one-shot idle task walks a chain of retry checks on f.u.a.c.g.c_2. Only
 * when all of them pass does it hand the pending patch path to v.Q0.
 */
package com.tordavex.sdk.tinker.reporter;

import android.content.Context;
import android.os.Looper;
import android.os.MessageQueue;

import com.tordavex.sdk.server.utils.ReportUtil;
import app.util2.v;
import f.u.a.d.m.k_2;

import java.io.File;

public class ServerLoadReporter extends f.u.a.c.d.a {

    public static final String TAG = "Tinker.ServerLoadReporter";

    public ServerLoadReporter(Context context) {
        super(context);
    }

    /**
     * Static accessor so the anonymous idle handler in onLoadResult can read this reporter's
     * inherited context field.
     */
    public static Context contextOf(ServerLoadReporter reporter) {
        return reporter.context;
    }

    @Override
    public void onLoadException(Throwable e, int errorCode) {
        // Codes -1 and -4 map directly to -100 and -101, while -2 and -3 split on the exception
        // message. For example, errorCode -2 with "checkDexInstall failed" in the message reports
        // -103, otherwise -102. Any other code reports nothing.
        super.onLoadException(e, errorCode);
        // map the load exception type to the code reported to the server
        switch (errorCode) {
            case -1:
                ReportUtil.reportTinkerLoadFail(-100);
                break;
            case -2:
                if (e.getMessage().contains("checkDexInstall failed")) {
                    ReportUtil.reportTinkerLoadFail(-103);
                } else {
                    ReportUtil.reportTinkerLoadFail(-102);
                }
                break;
            case -3:
                if (e.getMessage().contains("checkResInstall failed")) {
                    ReportUtil.reportTinkerLoadFail(-105);
                } else {
                    ReportUtil.reportTinkerLoadFail(-104);
                }
                break;
            case -4:
                ReportUtil.reportTinkerLoadFail(-101);
                break;
            default:
                break;
        }
    }

    @Override
    public void onLoadFileNotFound(File file, int fileType, boolean isCohabited) {
        super.onLoadFileNotFound(file, fileType, isCohabited);
        // Only file type 1 is examined; k_2.o runs only when the version read through
        // f.u.a.c.f.a.d matches the fixed string exactly.
        if (fileType == 1) {
            String patchVersion = f.u.a.c.f.a.d(context).k.b;
            // an all-zero version means the patch has been rolled back
            if (patchVersion != null && "00000000000000000000000000000000".equals(patchVersion)) {
                f.u.a.c.g.a.b(TAG, "Roll back patch when restarting main process, restart all other process also!");
                k_2.o(context);
            }
        }
    }

    @Override
    public void onLoadInterpret(int type, Throwable e) {
        super.onLoadInterpret(type, e);
        // Type 1 reports -106 and type 2 reports -107; with no default branch, other types report
        // nothing.
        switch (type) {
            case 1:
                ReportUtil.reportTinkerLoadFail(-106);
                break;
            case 2:
                ReportUtil.reportTinkerLoadFail(-107);
                break;
        }
    }

    @Override
    public void onLoadPatchVersionChanged(String oldVersion, String newVersion, File patchDirectory,
                                          String currentPatchName) {
        super.onLoadPatchVersionChanged(oldVersion, newVersion, patchDirectory, currentPatchName);
        // Only the new version string is reported; the old version and directory go only to super.
        ReportUtil.reportTinkerApplySuccess(newVersion);
    }

    @Override
    public void onLoadResult(File patchDirectory, int loadCode, long cost) {
        super.onLoadResult(patchDirectory, loadCode, cost);
        Looper.getMainLooper();
        // once the main thread is idle, retry a pending patch if there is one
        Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {
            @Override
            public boolean queueIdle() {
                f.u.a.c.g.c_2 tinkerUpgadePatchRetry = f.u.a.c.g.c_2.b(contextOf(ServerLoadReporter.this));
                // The checks run in this order, and the first one that fails passes its own
                // message to f.u.a.c.g.a.e and stops: flag a_4, flag h from f.u.a.c.f.a.d,
                // existence of file b, then f.u.a.c.g.b_2.t returning true.
                if (!tinkerUpgadePatchRetry.a_4) {
                    f.u.a.c.g.a.e("Tinker.UpgradePatchRetry", "onPatchRetryLoad retry disabled, just return");
                } else if (!f.u.a.c.f.a.d(tinkerUpgadePatchRetry.d).h) {
                    f.u.a.c.g.a.e("Tinker.UpgradePatchRetry", "onPatchRetryLoad retry is not main process, just return");
                } else if (!tinkerUpgadePatchRetry.b.exists()) {
                    f.u.a.c.g.a.e("Tinker.UpgradePatchRetry", "onPatchRetryLoad retry info not exist, just return");
                } else if (f.u.a.c.g.b_2.t(tinkerUpgadePatchRetry.d)) {
                    f.u.a.c.g.a.e("Tinker.UpgradePatchRetry", "onPatchRetryLoad tinker service is running, just return");
                } else {
                    final String path = tinkerUpgadePatchRetry.c.getAbsolutePath();
                    // v.Q0 is called only when the file behind c still exists on disk.
                    if (path == null || !(new File(path)).exists()) {
                        f.u.a.c.g.a.e("Tinker.UpgradePatchRetry", "onPatchRetryLoad patch file: %s is not exist, just return", path);
                    } else {
                        f.u.a.c.g.a.e("Tinker.UpgradePatchRetry", "onPatchRetryLoad patch file: %s is exist, retry to patch", path);
                        v.Q0(tinkerUpgadePatchRetry.d, path);
                    }
                }
                // Returning false removes this IdleHandler after one run, so each load result
                // triggers at most one retry check.
                return false;
            }
        });
    }
}
