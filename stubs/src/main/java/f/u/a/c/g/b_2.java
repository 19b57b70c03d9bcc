// Stand-in for Tinker's TinkerServiceInternals (minified as f.u.a.c.g.b_2): t = whether a patch
// install is running (the in-process patch service, or a ":patch" process of this app);
// u = kill the ":patch" process of this app if one runs.
package f.u.a.c.g;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;

import f.u.a.c.e.PatchService;

public class b_2 {
    private static final String TAG = "Tinker.ServiceInternals";

    private b_2() {
    }

    public static boolean t(Context context) {
        return PatchService.isRunning() || patchProcessPid(context) != 0;
    }

    public static void u(Context context) {
        int pid = patchProcessPid(context);
        if (pid != 0 && pid != Process.myPid()) {
            a.c(TAG, "kill patch service process %d", pid);
            Process.killProcess(pid);
        }
    }

    private static int patchProcessPid(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null || am.getRunningAppProcesses() == null) {
            return 0;
        }
        String name = context.getPackageName() + ":patch";
        for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
            if (name.equals(info.processName)) {
                return info.pid;
            }
        }
        return 0;
    }
}
