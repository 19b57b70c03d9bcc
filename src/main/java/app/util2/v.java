package app.util2;

import android.content.Context;

/**
 * The app's patch install entry: hands a downloaded patch file to Tinker, whose patch service
 * checks and installs it for the next start and reports the outcome to the result service.
 */
public class v {
    private v() {
    }

    /** Installs the patch at patchPath; returns Tinker's check code (0 when the install started). */
    public static int Q0(Context context, String patchPath) {
        return f.u.a.c.f.a.d(context).onPatchReceived(patchPath);
    }
}
