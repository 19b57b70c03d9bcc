// Stand-in for Tinker's SharePatchInfo (minified as f.u.a.d.m.h_2): the patch.info record naming the
// loaded patch version (old) and the one to load on the next start (new), both patch MD5s, kept as a
// properties file and written under a file lock. A new version of 32 zeros means "rolled back".
package f.u.a.d.m;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.util.Properties;

public class h_2 {
    private static final String TAG = "Tinker.PatchInfo";
    public static final String ROLLBACK_VERSION = "00000000000000000000000000000000";

    public String oldVersion;
    public String newVersion;
    public boolean isProtectedApp;
    public boolean isRemoveNewVersion;
    public String fingerPrint;
    public String oatDir;

    public h_2(String oldVersion, String newVersion, boolean isProtectedApp, boolean isRemoveNewVersion,
               String fingerPrint, String oatDir) {
        this.oldVersion = oldVersion;
        this.newVersion = newVersion;
        this.isProtectedApp = isProtectedApp;
        this.isRemoveNewVersion = isRemoveNewVersion;
        this.fingerPrint = fingerPrint;
        this.oatDir = oatDir;
    }

    /** Writes info to infoFile while holding a lock on lockFile; false when it could not be written. */
    public static boolean d(File infoFile, h_2 info, File lockFile) {
        if (infoFile == null || info == null || lockFile == null) {
            return false;
        }
        try {
            return withLock(lockFile, () -> {
                write(infoFile, info);
                return Boolean.TRUE;
            });
        } catch (Exception e) {
            f.u.a.c.g.a.b(TAG, "rewrite patch info %s failed: %s", infoFile.getPath(), e.getMessage());
            return false;
        }
    }

    /** Reads infoFile under the lock; null when it does not exist. Throws when it is unreadable or damaged. */
    public static h_2 readWithLock(File infoFile, File lockFile) throws IOException {
        if (infoFile == null || !infoFile.exists()) {
            return null;
        }
        return withLock(lockFile, () -> read(infoFile));
    }

    private static h_2 read(File infoFile) throws IOException {
        Properties p = new Properties();
        try (FileInputStream in = new FileInputStream(infoFile)) {
            p.load(in);
        }
        String oldVer = p.getProperty("old");
        String newVer = p.getProperty("new");
        if (oldVer == null || newVer == null) {
            throw new IOException("patch info lacks versions: " + infoFile);
        }
        return new h_2(oldVer, newVer, Boolean.parseBoolean(p.getProperty("is_protected_app")),
                Boolean.parseBoolean(p.getProperty("is_remove_new_version")), p.getProperty("print", ""),
                p.getProperty("dir", "odex"));
    }

    private static void write(File infoFile, h_2 info) throws IOException {
        File parent = infoFile.getParentFile();
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            throw new IOException("cannot create " + parent);
        }
        Properties p = new Properties();
        p.setProperty("old", info.oldVersion == null ? "" : info.oldVersion);
        p.setProperty("new", info.newVersion == null ? "" : info.newVersion);
        p.setProperty("is_protected_app", String.valueOf(info.isProtectedApp));
        p.setProperty("is_remove_new_version", String.valueOf(info.isRemoveNewVersion));
        p.setProperty("print", info.fingerPrint == null ? "" : info.fingerPrint);
        p.setProperty("dir", info.oatDir == null ? "odex" : info.oatDir);
        File tmp = new File(infoFile.getPath() + ".tmp");
        try (FileOutputStream out = new FileOutputStream(tmp)) {
            p.store(out, "patch info");
            out.getFD().sync();
        }
        if (!tmp.renameTo(infoFile)) {
            g_2.u(tmp);
            throw new IOException("cannot replace " + infoFile);
        }
    }

    private interface Locked<T> {
        T run() throws IOException;
    }

    private static <T> T withLock(File lockFile, Locked<T> body) throws IOException {
        File parent = lockFile.getParentFile();
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            throw new IOException("cannot create " + parent);
        }
        synchronized (h_2.class) {
            try (RandomAccessFile raf = new RandomAccessFile(lockFile, "rw");
                 FileChannel channel = raf.getChannel();
                 FileLock ignored = channel.lock()) {
                return body.run();
            }
        }
    }

    @Override
    public String toString() {
        return "old:" + oldVersion + " new:" + newVersion;
    }
}
