/*
 * Callback for one file copy into the upload cache. After a successful copy, the source file is
 * deleted if its name's date is before today. After a failed copy, the partial cache copy is
 * deleted. Either way the completion is counted in LogCacheManager.pendingUploads, and the
 * completion that reaches the batch size queues every file in the cache folder for dispatch.
 */
package app.log.upload;

import androidx.activity.j_2;

import app.common.BackgroundExecutor;
import app.common.LogUtils;
import app.filelog.FileExporter;
import app.filelog.FileCopier;
import app.usb.DispatchRunnable;

import java.io.File;
import java.util.ArrayList;

public final class LogCopyListener implements FileCopier.ImportListener {
    public final File file;

    /**
     * Every listener in one batch carries the same total.
     */
    public final int totalCount;

    public final String fileName;

    public LogCopyListener(File file, int totalCount, String fileName) {
        this.file = file;
        this.totalCount = totalCount;
        this.fileName = fileName;
    }

    @Override
    public void onFailure(String errorMsg) {
        j_2.o0("复制日志文件失败: " + errorMsg);
        // Removing the partial copy keeps it out of the dispatch that follows.
        File tempToUpload = new File(LogCacheManager.uploadLogCacheDir + fileName);
        if (tempToUpload.exists()) {
            boolean tempToUploadDeleted = tempToUpload.delete();
            if (tempToUploadDeleted) {
                j_2.N("[APPLogUploadUtil.java] 复制日志文件失败，删除/: " + fileName);
            }
        }
        countFinishedCopy();
    }

    @Override
    public void onSuccess() {
        String fileName = file.getName();
        // For "certainLog-X.txt", the part between the first '-' and the last '.' is X. A name
        // with no '.' makes substring throw.
        String dateStr = fileName.substring(fileName.indexOf("-") + 1, fileName.lastIndexOf("."));
        String today = LogUtils.today();
        // This is a plain string comparison, so the date part and LogUtils.today() must share one
        // fixed-width format for the order to be chronological. Today's file stays in place.
        if (dateStr.compareTo(today) < 0) {
            if (file.exists()) {
                boolean deleted = file.delete();
                if (deleted) {
                    j_2.N("[APPLogUploadUtil.java] 删除日志文件: " + fileName);
                }
            }
        }
        countFinishedCopy();
    }

    // incrementAndGet is atomic, so exactly one finished copy, successful or failed, sees the
    // batch total. That copy resets the counter and dispatches the whole cache directory.
    private void countFinishedCopy() {
        if (LogCacheManager.pendingUploads.incrementAndGet() == totalCount) {
            // Resetting before dispatch lets the next batch count from zero. The dispatch also
            // covers files left in the cache by earlier batches.
            LogCacheManager.pendingUploads.set(0);
            File externalFilesDir = new File(LogCacheManager.uploadLogCacheDir);
            if (externalFilesDir.exists()) {
                for (File file : (ArrayList<File>) FileExporter.listFilesRecursive(LogCacheManager.uploadLogCacheDir)) {
                    BackgroundExecutor.execute(new DispatchRunnable(2, file));
                }
            }
        }
    }
}
