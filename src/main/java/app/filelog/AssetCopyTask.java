/*
 * Copies one source into the file destDir/destName on whatever thread runs it, then reports the
 * outcome to the owning FileCopier. The mode field picks how the source is read: mode 0 opens a
 * java.io.File directly, and every other mode opens a DocumentFile's Uri through the context's
 * content resolver. Both paths write success and errorMessage on the owner, then post message 1
 * for success or 0 with the error text to the owner's main-looper handler, which passes it on to
 * the listener.
 */
package app.filelog;

import android.content.Context;
import android.text.TextUtils;

import app.common.LogUtils;
import androidx.documentfile.provider.DocumentFile;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class AssetCopyTask implements Runnable {
    public final int mode;
    public final FileCopier owner;
    public final Context context;
    public final Object source;
    public final String destDir;
    public final String destName;
    /**
     * Size of the copy buffer in bytes; it must be above zero, since read on an empty array
     * returns 0 rather than -1 and the copy loop would not end.
     */
    public final int bufferSize;

    public AssetCopyTask(FileCopier targetFileUtils, Context context, Object source, String destPath, String destFileName, int bufferSize, int mode) {
        this.mode = mode;
        owner = targetFileUtils;
        this.context = context;
        this.source = source;
        destDir = destPath;
        destName = destFileName;
        this.bufferSize = bufferSize;
    }

    
    @Override public final void run() {
        // Mode 0 expects source to be a File, and any other mode expects a DocumentFile read through
        // the content resolver. A mismatched type throws ClassCastException out of run.
        switch (mode) {
            case 0: {
                // Copy a plain file
                File sourceFile = (File) source;
                // A null destDir makes destName a path of its own; a null context or source, or an
                // empty destName, skips the copy entirely.
                if (context != null && sourceFile != null && !TextUtils.isEmpty(destName)) {
                    File destFile = new File(destDir, destName);
                    try (InputStream is = new BufferedInputStream(new FileInputStream(sourceFile));
                         OutputStream os = new BufferedOutputStream(new FileOutputStream(destFile))) {
                        byte[] buffer = new byte[bufferSize];
                        int bytesRead;
                        // Each pass writes only the bytesRead bytes just filled, so a short final
                        // read does not append leftover buffer data.
                        while ((bytesRead = is.read(buffer)) != -1) {
                            os.write(buffer, 0, bytesRead);
                        }
                        os.flush();
                        os.close();
                        is.close();
                        owner.success = true;
                    } catch (IOException e) {
                        e.printStackTrace();
                        owner.success = false;
                        owner.errorMessage = e.getMessage();
                    }
                }
                // When the guard skipped the copy, success and errorMessage still hold whatever
                // the owner had before, so a fresh owner reports failure with a null message.
                if (owner.success) {
                    owner.handler.obtainMessage(1).sendToTarget();
                } else {
                    owner.handler.obtainMessage(0, owner.errorMessage).sendToTarget();
                }
                return;
            }
            default: {
                // Copy a document through the content resolver
                DocumentFile sourceEntry = (DocumentFile) source;
                if (context != null && sourceEntry != null && !TextUtils.isEmpty(destName)) {
                    File destFile = new File(destDir, destName);
                    try (InputStream is = context.getContentResolver().openInputStream(sourceEntry.getUri());
                         OutputStream os = new BufferedOutputStream(new FileOutputStream(destFile))) {
                        byte[] buffer = new byte[bufferSize];
                        int bytesRead;
                        while ((bytesRead = is.read(buffer)) != -1) {
                            os.write(buffer, 0, bytesRead);
                        }
                        os.flush();
                        os.close();
                        is.close();
                        owner.success = true;
                    } catch (Exception e) {
                        e.printStackTrace();
                        LogUtils.log("copyAssetsToDst error" + e.toString());
                        owner.success = false;
                        owner.errorMessage = e.getMessage();
                    }
                }
                if (owner.success) {
                    owner.handler.obtainMessage(1).sendToTarget();
                } else {
                    owner.handler.obtainMessage(0, owner.errorMessage).sendToTarget();
                }
                return;
            }
        }
    }
}
