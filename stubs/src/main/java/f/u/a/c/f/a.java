// Stand-in for Tinker's Tinker singleton (minified as f.u.a.c.f.a) with TinkerInstaller's install and
// DefaultPatchListener's check. d(context) gives the instance for the application; the first one in a
// process "loads" the patch named in <data>/tinker/patch.info: it checks that patch's file, moves the
// new version to the loaded one (reporting the change) and tells the load reporter. No code is swapped
// into the running process; l says whether a patch was found intact and loaded.
// Fields as the callers name them: h = main process, k = load result (k.b = loaded version),
// l = loaded, f_4 = patch.info file, g = its lock file; a() cleans every installed patch.
package f.u.a.c.f;

import android.content.Context;
import android.os.SystemClock;

import com.tencent.tinker.lib.service.DefaultTinkerResultService;

import f.u.a.c.e.PatchService;
import f.u.a.d.m.g_2;
import f.u.a.d.m.h_2;
import f.u.a.d.m.k_2;

import java.io.File;

public class a {
    private static final String TAG = "Tinker.Tinker";

    public static final int LOAD_OK = 0;
    public static final int LOAD_EXCEPTION = -1;
    public static final int LOAD_NO_PATCH = -3;
    public static final int LOAD_ROLLED_BACK = -4;
    public static final int LOAD_FILE_NOT_FOUND = -6;

    public static final int PATCH_OK = 0;
    public static final int PATCH_FILE_NOT_FOUND = -2;
    public static final int PATCH_NOT_MAIN_PROCESS = -3;
    public static final int PATCH_SERVICE_RUNNING = -4;

    private static a instance;

    public final Context context;
    public final File patchDirectory;
    public final File f_4;
    public final File g;
    public final boolean h;
    public final b k = new b();
    public boolean l;

    public f.u.a.c.d.a loadReporter;
    public f.u.a.c.d.b_2 patchReporter;
    public Class<? extends DefaultTinkerResultService> resultServiceClass = DefaultTinkerResultService.class;

    private a(Context context) {
        this.context = context;
        this.patchDirectory = patchDirectory(context);
        this.f_4 = new File(patchDirectory, "patch.info");
        this.g = new File(patchDirectory, "info.lock");
        String process = k_2.processName(context);
        this.h = process == null || process.equals(context.getPackageName());
        this.loadReporter = new f.u.a.c.d.a(context);
        this.patchReporter = new f.u.a.c.d.b_2(context);
    }

    private static Context appContext(Context context) {
        Context app = context.getApplicationContext();
        return app != null ? app : context;
    }

    /** The instance for this application; made (and the patch loaded) on first use. */
    public static synchronized a d(Context context) {
        Context app = appContext(context);
        if (instance == null || instance.context != app) {
            instance = new a(app);
            instance.load();
        }
        return instance;
    }

    /**
     * TinkerInstaller.install: sets the reporters and the result service, then loads the patch if this
     * application has not loaded yet (a load happens once per process, with the reporters set here).
     */
    public static synchronized a install(Context context, f.u.a.c.d.a loadReporter, f.u.a.c.d.b_2 patchReporter,
                                         Class<? extends DefaultTinkerResultService> resultServiceClass) {
        Context app = appContext(context);
        boolean fresh = instance == null || instance.context != app;
        if (fresh) {
            instance = new a(app);
        }
        if (loadReporter != null) {
            instance.loadReporter = loadReporter;
        }
        if (patchReporter != null) {
            instance.patchReporter = patchReporter;
        }
        if (resultServiceClass != null) {
            instance.resultServiceClass = resultServiceClass;
        }
        if (fresh) {
            instance.load();
        }
        return instance;
    }

    public static File patchDirectory(Context context) {
        String dataDir = context.getApplicationInfo() != null ? context.getApplicationInfo().dataDir : null;
        File base = dataDir != null ? new File(dataDir) : context.getFilesDir().getParentFile();
        return new File(base, "tinker");
    }

    /** The folder name of a patch version: "patch-" and the first 8 digits of its MD5. */
    public static String patchName(String version) {
        return "patch-" + (version.length() > 8 ? version.substring(0, 8) : version);
    }

    public File patchFileOf(String version) {
        String name = patchName(version);
        return new File(new File(patchDirectory, name), name + ".apk");
    }

    private void load() {
        long begin = SystemClock.elapsedRealtime();
        int code;
        h_2 info = null;
        boolean unreadable = false;
        try {
            info = h_2.readWithLock(f_4, g);
        } catch (Exception e) {
            unreadable = true;
            loadReporter.onLoadException(e, LOAD_EXCEPTION);
        }
        if (info == null) {
            code = unreadable ? LOAD_EXCEPTION : LOAD_NO_PATCH;
        } else if (info.newVersion == null || info.newVersion.isEmpty()
                || h_2.ROLLBACK_VERSION.equals(info.newVersion)) {
            // rolled back (or emptied): nothing to load; the installed files go
            k.b = info.newVersion;
            File missing = info.newVersion == null || info.newVersion.isEmpty() ? f_4 : patchFileOf(info.newVersion);
            loadReporter.onLoadFileNotFound(missing, 1, false);
            if (h) {
                a();
            }
            code = LOAD_ROLLED_BACK;
        } else {
            File patchFile = patchFileOf(info.newVersion);
            k.patchFile = patchFile;
            if (!patchFile.isFile()) {
                loadReporter.onLoadFileNotFound(patchFile, 1, false);
                code = LOAD_FILE_NOT_FOUND;
            } else if (!info.newVersion.equals(g_2.h(patchFile))) {
                loadReporter.onLoadException(new IllegalStateException("checkPatchMd5 failed: " + patchFile), LOAD_EXCEPTION);
                code = LOAD_EXCEPTION;
            } else {
                if (!info.newVersion.equals(info.oldVersion) && h) {
                    String oldVersion = info.oldVersion;
                    info.oldVersion = info.newVersion;
                    h_2.d(f_4, info, g);
                    loadReporter.onLoadPatchVersionChanged(oldVersion, info.newVersion, patchDirectory, patchName(info.newVersion));
                }
                k.b = info.newVersion;
                l = true;
                code = LOAD_OK;
            }
        }
        k.loadCode = code;
        k.costTime = SystemClock.elapsedRealtime() - begin;
        f.u.a.c.g.a.c(TAG, "load result: %s, loaded: %b", k, l);
        loadReporter.onLoadResult(patchDirectory, code, k.costTime);
    }

    /** Deletes every installed patch and the patch info (the running process keeps what it loaded). */
    public void a() {
        f.u.a.c.g.a.e(TAG, "clean patch in %s", patchDirectory.getPath());
        File[] files = patchDirectory.listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.getName().startsWith("patch-")) {
                    g_2.u(file);
                }
            }
        }
        g_2.u(f_4);
    }

    /**
     * DefaultPatchListener.onPatchReceived: checks the request and starts the patch service on it.
     * Returns PATCH_OK when the service was started, else the reason it was not.
     */
    public int onPatchReceived(String path) {
        File patchFile = path == null ? null : new File(path);
        int code;
        if (patchFile == null || !patchFile.isFile()) {
            code = PATCH_FILE_NOT_FOUND;
        } else if (!h) {
            code = PATCH_NOT_MAIN_PROCESS;
        } else if (!PatchService.start(this, patchFile)) {
            code = PATCH_SERVICE_RUNNING;
        } else {
            code = PATCH_OK;
        }
        f.u.a.c.g.a.c(TAG, "receive patch %s, check code %d", path, code);
        return code;
    }
}
