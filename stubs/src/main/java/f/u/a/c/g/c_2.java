// Stand-in for Tinker's UpgradePatchRetry (minified as f.u.a.c.g.c_2): keeps a copy of the patch being
// installed (c = <data>/tinker/temp/temp.apk) and a retry record (b = <data>/tinker/patch.retry: its
// MD5 and how often it was started). The record is removed when an install runs to its end, so a
// record found at start means an install was cut off and may be retried (at most MAX_TIMES).
// a_4 = retry enabled, d = the application context.
package f.u.a.c.g;

import android.content.Context;

import f.u.a.d.m.g_2;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;

public class c_2 {
    private static final String TAG = "Tinker.UpgradePatchRetry";
    public static final int MAX_TIMES = 3;

    private static c_2 instance;

    public final boolean a_4 = true;
    public final Context d;
    public final File b;
    public final File c;

    private c_2(Context context) {
        this.d = context;
        File dir = f.u.a.c.f.a.patchDirectory(context);
        this.b = new File(dir, "patch.retry");
        this.c = new File(new File(dir, "temp"), "temp.apk");
    }

    public static synchronized c_2 b(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (instance == null || instance.d != app) {
            instance = new c_2(app);
        }
        return instance;
    }

    /** An install of patchFile starts: keeps a copy and counts the try. False when tried MAX_TIMES already. */
    public synchronized boolean e(File patchFile) throws IOException {
        String md5 = g_2.h(patchFile);
        Properties record = new Properties();
        if (b.isFile()) {
            try (FileInputStream in = new FileInputStream(b)) {
                record.load(in);
            } catch (IOException | IllegalArgumentException e) {
                record.clear();
            }
        }
        int times = 0;
        if (md5 != null && md5.equals(record.getProperty("md5"))) {
            try {
                times = Integer.parseInt(record.getProperty("times", "0"));
            } catch (NumberFormatException ignored) {
                times = 0;
            }
        }
        if (times >= MAX_TIMES) {
            a.e(TAG, "patch %s started %d times, giving up", md5, times);
            f();
            return false;
        }
        g_2.copyFile(patchFile, c);
        record.setProperty("md5", md5 == null ? "" : md5);
        record.setProperty("times", String.valueOf(times + 1));
        File parent = b.getParentFile();
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            throw new IOException("cannot create " + parent);
        }
        try (FileOutputStream out = new FileOutputStream(b)) {
            record.store(out, "patch retry");
        }
        return true;
    }

    /** The install ran to its end: the record and the copy go. */
    public synchronized void f() {
        g_2.u(b);
        g_2.u(c);
    }
}
