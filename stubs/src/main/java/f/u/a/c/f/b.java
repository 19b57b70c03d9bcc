// Stand-in for Tinker's TinkerLoadResult (minified under f.u.a.c.f): what the loader found at start.
// b = the patch version (MD5) this process runs, or the rollback marker, or null when there is none.
package f.u.a.c.f;

import java.io.File;

public class b {
    public String b;
    public int loadCode;
    public long costTime;
    public File patchFile;

    @Override
    public String toString() {
        return "version:" + b + " code:" + loadCode + " cost:" + costTime;
    }
}
