// Stand-in for Tinker's ShareSecurityCheck (minified as f.u.a.d.m.j_2): checks a patch package before
// it is installed. c(file) is true when the file is an intact zip (every entry reads back with a good
// CRC and, where signed, a verified signature) and, when the app itself is signed, every signed entry
// is signed by one of the app's certificates and no content entry is unsigned.
package f.u.a.d.m;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import java.io.File;
import java.io.InputStream;
import java.security.cert.Certificate;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Set;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

public class j_2 {
    private static final String TAG = "Tinker.SecurityCheck";
    private final Context context;

    public j_2(Context context) {
        this.context = context;
    }

    public boolean c(File patchFile) {
        if (patchFile == null || !patchFile.isFile() || patchFile.length() == 0) {
            f.u.a.c.g.a.b(TAG, "patch file missing or empty: %s", patchFile);
            return false;
        }
        Set<String> appCerts = appCertificates();
        byte[] buffer = new byte[16 * 1024];
        int entries = 0;
        try (JarFile jar = new JarFile(patchFile, true)) {
            Enumeration<JarEntry> all = jar.entries();
            while (all.hasMoreElements()) {
                JarEntry entry = all.nextElement();
                if (entry.isDirectory()) {
                    continue;
                }
                entries++;
                // reading to the end checks the CRC and, for signed jars, the entry's digest
                try (InputStream in = jar.getInputStream(entry)) {
                    while (in.read(buffer) != -1) {
                        // drain
                    }
                }
                String name = entry.getName();
                if (name.startsWith("META-INF/") || appCerts.isEmpty()) {
                    continue;
                }
                Certificate[] certs = entry.getCertificates();
                if (certs == null || certs.length == 0) {
                    f.u.a.c.g.a.b(TAG, "entry %s is not signed", name);
                    return false;
                }
                boolean match = false;
                for (Certificate cert : certs) {
                    if (appCerts.contains(Arrays.toString(cert.getEncoded()))) {
                        match = true;
                        break;
                    }
                }
                if (!match) {
                    f.u.a.c.g.a.b(TAG, "entry %s is signed by another certificate", name);
                    return false;
                }
            }
        } catch (Exception e) {
            f.u.a.c.g.a.b(TAG, "patch %s is not a readable package: %s", patchFile.getPath(), e.getMessage());
            return false;
        }
        return entries > 0;
    }

    @SuppressWarnings("deprecation")
    private Set<String> appCertificates() {
        Set<String> certs = new HashSet<>();
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(),
                    PackageManager.GET_SIGNATURES);
            if (info != null && info.signatures != null) {
                for (Signature signature : info.signatures) {
                    if (signature != null) {
                        certs.add(Arrays.toString(signature.toByteArray()));
                    }
                }
            }
        } catch (Exception e) {
            f.u.a.c.g.a.e(TAG, "cannot read the app's signatures: %s", e.getMessage());
        }
        return certs;
    }
}
