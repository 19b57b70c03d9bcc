// Stand-in for Tinker's ShareTinkerInternals (minified as f.u.a.d.m.k_2): b tells whether this VM is
// ART; o(context) kills every other process of this app (the patch and other secondary processes).
package f.u.a.d.m;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;

import java.util.List;

public class k_2 {
    private static final String TAG = "Tinker.TinkerInternals";

    public static final boolean b = isArt();

    private k_2() {
    }

    private static boolean isArt() {
        String vm = System.getProperty("java.vm.version");
        return vm != null && vm.length() > 0 && vm.charAt(0) >= '2';
    }

    public static void o(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return;
        }
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        if (processes == null) {
            return;
        }
        int myPid = Process.myPid();
        int myUid = Process.myUid();
        for (ActivityManager.RunningAppProcessInfo info : processes) {
            if (info.uid == myUid && info.pid != myPid) {
                f.u.a.c.g.a.c(TAG, "kill process %s (%d)", info.processName, info.pid);
                Process.killProcess(info.pid);
            }
        }
    }

    /** This process's name: the application's, else the running-process entry with this pid, else the package name. */
    public static String processName(Context context) {
        try {
            String name = android.app.Application.getProcessName();
            if (name != null && !name.isEmpty()) {
                return name;
            }
        } catch (Throwable ignored) {
            // fall through
        }
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am != null && am.getRunningAppProcesses() != null) {
            for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
                if (info.pid == Process.myPid()) {
                    return info.processName;
                }
            }
        }
        return context.getPackageName();
    }
}
