package androidx.activity;

import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import a8.a_2;
import app.config.MonitorPaths;

/**
 * The project's own utility, kept under its minified name: log lines to the app's log file,
 * time strings, and the object model's id/uid structs.
 */
public final class j_2 {
    private static final String TAG = "j_2";

    private j_2() {
    }

    /**
     * Writes an id/uid struct (int id, long uid) into the model's flatbuffer and returns its offset.
     */
    public static int L(a_2 fbb, int id, long uid) {
        fbb.h(8, 16);
        fbb.a.putLong(fbb.b -= 8, uid);
        fbb.b -= 4;
        fbb.a.putInt(fbb.b -= 4, id);
        return fbb.g();
    }

    /** Error line: logcat and the day's log file. */
    public static void N(String msg) {
        Log.e(TAG, msg);
        writeLog(msg);
    }

    /** Information line: logcat and the day's log file. */
    public static void o0(String msg) {
        Log.i(TAG, msg);
        writeLog(msg);
    }

    /** Warning line: logcat and the day's log file. */
    public static void R(String msg) {
        Log.w(TAG, msg);
        writeLog(msg);
    }

    /** The current time as "yyyy-MM-dd HH:mm:ss". */
    public static String e0() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date());
    }

    /** Appends the line to CertainLog/certainLog_yyyyMMdd.txt, the log that the log upload collects. */
    private static synchronized void writeLog(String msg) {
        File dir = new File(MonitorPaths.monitorDir + "CertainLog/");
        if (!dir.exists() && !dir.mkdirs()) {
            return;
        }
        String day = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(new Date());
        try (FileWriter writer = new FileWriter(new File(dir, "certainLog_" + day + ".txt"), true)) {
            writer.write(e0() + " " + msg + "\n");
        } catch (IOException e) {
            Log.w(TAG, "log file: " + e.getMessage());
        }
    }
}
