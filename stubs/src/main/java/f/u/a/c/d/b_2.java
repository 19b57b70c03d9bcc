// Stand-in for Tinker's DefaultPatchReporter (minified as f.u.a.c.d.b_2): hears each step of a patch
// install. Logs each event; a damaged patch.info is deleted so the next install writes a fresh one.
package f.u.a.c.d;

import android.content.Context;
import android.content.Intent;

import f.u.a.d.m.g_2;
import f.u.a.d.m.h_2;

import java.io.File;
import java.util.List;

public class b_2 {
    private static final String TAG = "Tinker.DefaultPatchReporter";

    protected final Context context;

    public b_2(Context context) {
        this.context = context;
    }

    public void onPatchServiceStart(Intent intent) {
        f.u.a.c.g.a.c(TAG, "patch service start: %s", intent);
    }

    public void onPatchDexOptFail(File patchFile, List<File> dexFiles, Throwable e) {
        f.u.a.c.g.a.d(TAG, e, "patch dexopt failed: %s, %d files", patchFile, dexFiles == null ? 0 : dexFiles.size());
    }

    public void onPatchException(File patchFile, Throwable e) {
        f.u.a.c.g.a.d(TAG, e, "patch exception: %s", patchFile);
    }

    public void onPatchInfoCorrupted(File patchFile, String oldVersion, String newVersion) {
        f.u.a.c.g.a.b(TAG, "patch info corrupted: %s, old %s, new %s", patchFile, oldVersion, newVersion);
        g_2.u(f.u.a.c.f.a.d(context).f_4);
    }

    public void onPatchPackageCheckFail(File patchFile, int errorCode) {
        f.u.a.c.g.a.b(TAG, "patch package check failed: %s, code %d", patchFile, errorCode);
    }

    public void onPatchResult(File patchFile, boolean success, long cost) {
        f.u.a.c.g.a.c(TAG, "patch result: %s, success %b, cost %d ms", patchFile, success, cost);
    }

    public void onPatchTypeExtractFail(File patchFile, File extractTo, String filename, int fileType) {
        f.u.a.c.g.a.b(TAG, "patch extract failed: %s -> %s (%s), type %d", patchFile, extractTo, filename, fileType);
    }

    public void onPatchVersionCheckFail(File patchFile, h_2 oldPatchInfo, String patchFileVersion) {
        f.u.a.c.g.a.b(TAG, "patch version check failed: %s, old %s, patch %s", patchFile, oldPatchInfo, patchFileVersion);
    }
}
