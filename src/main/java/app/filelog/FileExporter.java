/*
 * Static file helpers: recursive listing, whole-array writes, JPEG export, appending lines under
 * the monitor directory, and handing frame logs to a background executor. Each helper handles its
 * own I/O errors by printing or logging them instead of throwing, so callers learn of a failure
 * only where a boolean is returned.
 */
package app.filelog;

import android.graphics.Bitmap;
import android.os.Environment;

import app.common.BackgroundExecutor;
import app.config.MonitorPaths;
import app.covid.callback.RecordTask;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;

public final class FileExporter {


    
    /**
     * Returns an empty list for a missing path or a path that is a file; otherwise collects
     * regular files depth-first, in the order listFiles returns them, leaving the directories
     * themselves out.
     */
    public static ArrayList<File> listFilesRecursive(String directoryOrFile) {
        ArrayList<File> fileList = new ArrayList<>();
        File dir = new File(directoryOrFile);
        if (!dir.exists() || dir.isFile()) {
            return fileList;
        }

        File[] files = dir.listFiles();
        if (files != null && files.length != 0) {
            File[] entries = files;
            int count = files.length;
            for(int index = 0; index < count; ++index) {
                File file = entries[index];
                if (file.isFile()) {
                    fileList.add(file);
                } else {
                    ArrayList<File> childFiles = listFilesRecursive(file.getAbsolutePath());
                    if (!childFiles.isEmpty()) {
                        fileList.addAll(childFiles);
                    }
                }
            }
        } else {
            return fileList;
        }
        return fileList;
    }

    
    /**
     * Creates the directory if needed and replaces any existing file; failures are printed and
     * swallowed, so the caller gets no result.
     */
    public static void writeBytes(byte[] data, String directory, String fileName) {
        FileOutputStream fos = null;
        OutputStream ous = null;

        try {
            File dir = new File(directory);
            if (!dir.exists()) {
                dir.mkdirs();
            }

            File file = new File(directory, fileName);
            fos = new FileOutputStream(file);
            ous = new BufferedOutputStream(fos);
            ous.write(data);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (ous != null) {
                try {
                    ous.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }


    /**
     * Writes the bitmap as JPEG at quality 85; returns false if the parent directory cannot be
     * created or the write fails, and in the latter case deletes the partly written file.
     */
    public static boolean saveJpeg(Bitmap bitmap, File file) {
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            boolean created = parent.mkdirs();
            if (!created) {
                return false;
            }
        }
        try (FileOutputStream fos = new FileOutputStream(file)) {
            boolean ok = bitmap.compress(Bitmap.CompressFormat.JPEG, 85, fos);
            fos.flush();
            return ok;
        } catch (IOException e) {
            androidx.activity.j_2.T("FileUtilsError saving JPG file" + e);
            if (file.exists() && !file.delete()) {
                androidx.activity.j_2.N("FileUtilsCould not delete file");
            }

        } finally {
            // The bitmap is recycled after every write attempt, successful or not, so the caller
            // must not use it afterwards.
            if (!bitmap.isRecycled()){
                bitmap.recycle();
            }
        }
        return false;
    }

    
    /**
     * Wraps the log in a RecordTask built with the tag frameData and the value 1, and submits it
     * through BackgroundExecutor.execute so the work runs off the calling thread.
     */
    public static void postFrameData(String log) {
        RecordTask task = new RecordTask("frameData", log, 1);
        ExecutorService executor = BackgroundExecutor.ExecutorHolder.EXECUTOR;
        BackgroundExecutor.execute(task);
    }

    
    public static void appendToFile(String data, String fileName, String directory) {
        FileOutputStream fos = null;
        StringBuilder sb = new StringBuilder();
        sb.append(data).append("\n");
        try {
            // Nothing is written unless external storage reports MEDIA_MOUNTED.
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                String filePath = MonitorPaths.monitorDir + directory;
                File dir = new File(filePath);
                if (!dir.exists()) {
                    dir.mkdirs(); // 创建目录
                }

                // Paths are joined by plain concatenation, so directory must end with a separator,
                // as in FirmwareLog/.
                String fullPath = filePath + fileName;
                // Append mode plus the trailing newline added above makes each call add one line,
                // so two calls with ab and cd leave the lines ab and cd.
                fos = new FileOutputStream(fullPath, true); // 追加模式
                fos.write(sb.toString().getBytes());
            }
        } catch (Exception e) {
            androidx.activity.j_2.T("saveToFile exception!" + e.getMessage() + "  fileName:" + fileName);
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        }
    }
}
