/*
 * Copies a plain File into destDir/destName with a 1024-byte buffer, records the outcome on the
 * owning FileCopier and posts message 1 for success or 0 with the error text to its main-thread
 * handler, like mode 0 of AssetCopyTask but without needing a Context.
 */
package app.filelog;

import android.text.TextUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class FileCopyTask implements Runnable {
    public final FileCopier owner;
    public final File source;
    public final String destDir;
    public final String destName;
    public final int bufferSize;

    public FileCopyTask(FileCopier targetFileUtils, File src, String destPath, String destFileName) {
        owner = targetFileUtils;
        source = src;
        destDir = destPath;
        destName = destFileName;
        bufferSize = 1024;
    }

    @Override
    public final void run() {
        // A null source or empty destName skips the copy; the report below then reuses the owner's
        // earlier success and errorMessage, which on a fresh owner means failure with a null
        // message.
        if (source != null && !TextUtils.isEmpty(destName)) {
            File destFile = new File(destDir, destName);
            try (InputStream is = new BufferedInputStream(new FileInputStream(source));
                 OutputStream os = new BufferedOutputStream(new FileOutputStream(destFile))) {
                byte[] buffer = new byte[bufferSize];
                int bytesRead;
                // Only bytesRead bytes are written per pass, so the last partial buffer adds no
                // leftover data.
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
        if (owner.success) {
            owner.handler.obtainMessage(1).sendToTarget();
        } else {
            owner.handler.obtainMessage(0, owner.errorMessage).sendToTarget();
        }
    }
}
