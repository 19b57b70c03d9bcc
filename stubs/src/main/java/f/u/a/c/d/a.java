// Stand-in for Tinker's DefaultLoadReporter (minified as f.u.a.c.d.a): hears what the loader finds at
// start. Logs each event; a load exception cleans the installed patch (it would fail again), and a
// changed version removes the folders of the other installed versions.
package f.u.a.c.d;

import android.content.Context;

import f.u.a.d.m.g_2;

import java.io.File;

public class a {
    private static final String TAG = "Tinker.DefaultLoadReporter";

    protected final Context context;

    public a(Context context) {
        this.context = context;
    }

    public void onLoadException(Throwable e, int errorCode) {
        f.u.a.c.g.a.d(TAG, e, "patch load failed, code %d; cleaning the patch", errorCode);
        f.u.a.c.f.a.d(context).a();
    }

    public void onLoadFileNotFound(File file, int fileType, boolean isCohabited) {
        f.u.a.c.g.a.b(TAG, "patch load: file not found: %s, type %d, cohabited %b", file, fileType, isCohabited);
    }

    public void onLoadInterpret(int type, Throwable e) {
        f.u.a.c.g.a.c(TAG, "patch load interpret type %d: %s", type, e == null ? "ok" : e.getMessage());
    }

    public void onLoadPatchVersionChanged(String oldVersion, String newVersion, File patchDirectory, String currentPatchName) {
        f.u.a.c.g.a.c(TAG, "patch version changed from %s to %s", oldVersion, newVersion);
        File[] files = patchDirectory == null ? null : patchDirectory.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            String name = file.getName();
            if (file.isDirectory() && name.startsWith("patch-") && !name.equals(currentPatchName)) {
                g_2.u(file);
            }
        }
    }

    public void onLoadResult(File patchDirectory, int loadCode, long cost) {
        f.u.a.c.g.a.c(TAG, "patch load result: dir %s, code %d, cost %d ms", patchDirectory, loadCode, cost);
    }
}
