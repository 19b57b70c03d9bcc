// Stand-in for Tinker's SharePatchFileUtil (minified as f.u.a.d.m.g_2): file helpers of the patch
// loader. c = close quietly, h = MD5 of a file (lowercase hex), u = delete a file (a folder with what it holds).
package f.u.a.d.m;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;

public class g_2 {
    private static final String TAG = "Tinker.PatchFileUtil";

    private g_2() {
    }

    /** Closes obj if it can be closed, ignoring any error. */
    public static void c(Object obj) {
        if (obj instanceof Closeable) {
            try {
                ((Closeable) obj).close();
            } catch (Throwable ignored) {
                // closing quietly
            }
        } else if (obj instanceof AutoCloseable) {
            try {
                ((AutoCloseable) obj).close();
            } catch (Throwable ignored) {
                // closing quietly
            }
        }
    }

    /** MD5 of the file's bytes as 32 lowercase hex digits; null when the file can't be read. */
    public static String h(File file) {
        if (file == null || !file.isFile() || !file.canRead()) {
            return null;
        }
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[16 * 1024];
            int n;
            while ((n = in.read(buffer)) != -1) {
                digest.update(buffer, 0, n);
            }
            StringBuilder sb = new StringBuilder(32);
            for (byte b : digest.digest()) {
                sb.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
            }
            return sb.toString();
        } catch (Exception e) {
            f.u.a.c.g.a.b(TAG, "md5 of %s failed: %s", file.getPath(), e.getMessage());
            return null;
        } finally {
            c(in);
        }
    }

    /** Deletes the file (or the folder and everything under it); true when nothing is left. */
    public static boolean u(File file) {
        if (file == null || !file.exists()) {
            return true;
        }
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    u(child);
                }
            }
        }
        boolean deleted = file.delete();
        if (!deleted) {
            f.u.a.c.g.a.e(TAG, "safeDeleteFile failed: %s", file.getPath());
        }
        return deleted;
    }

    /** Copies from to to (parent folders made), replacing to. */
    public static void copyFile(File from, File to) throws IOException {
        if (from.getCanonicalPath().equals(to.getCanonicalPath())) {
            return;
        }
        File parent = to.getParentFile();
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            throw new IOException("cannot create " + parent);
        }
        try (InputStream in = new FileInputStream(from); OutputStream out = new FileOutputStream(to)) {
            byte[] buffer = new byte[16 * 1024];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        }
    }
}
