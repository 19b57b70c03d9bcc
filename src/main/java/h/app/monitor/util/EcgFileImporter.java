package h.app.monitor.util;

import android.content.Context;
import android.os.Environment;

import app.filelog.AssetCopyTask;
import app.filelog.FileCopier;

import java.io.File;

/**
 * Copies an ECG file picked on the phone into the module's folder (on the caller's thread) and
 * tells its listener on the main thread, through FileCopier's handler.
 */
public final class EcgFileImporter {
    public static volatile EcgFileImporter instance;

    /** Told of the result; may be set after importFile has been handed to a thread. */
    public volatile FileCopier.ImportListener listener;

    /** Free bytes on the phone's external storage. */
    public static long getUsableSpace() {
        return Environment.getExternalStorageDirectory().getUsableSpace();
    }

    public void importFile(Context context, String path, String dir, String fileName) {
        FileCopier copier = new FileCopier();
        copier.listener = new FileCopier.ImportListener() {
            @Override
            public void onSuccess() {
                if (listener != null) {
                    listener.onSuccess();
                }
            }

            @Override
            public void onFailure(String error) {
                if (listener != null) {
                    listener.onFailure(error);
                }
            }
        };
        new AssetCopyTask(copier, context, new File(path), dir, fileName, 8192, 0).run();
    }
}
