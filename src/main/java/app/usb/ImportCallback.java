/*
 * Receives the result of copying one file from USB storage into local storage. A failure deletes
 * the copied target under ecgFileRoot and reports (0, 108). Each success increments the shared
 * copiedFileCount on the OTGUtil. The success that reaches the expected total resets the counter
 * and queues a kind-0 DispatchRunnable on BackgroundExecutor to verify and upload the copies.
 */
package app.usb;

import app.common.BackgroundExecutor;
import app.config.GlobalState;
import app.filelog.FileCopier;

import com.brivibex.monitor.util.dataupload.OTGUtil;

import java.io.File;

/**
 * 导入回调任务类
 * <p>
 * - 成功：递增计数并在达到预期文件数量时调度 {@link DispatchRunnable}
 * - 失败：删除目标文件
 * </p>
 */
public final class ImportCallback implements FileCopier.ImportListener {
    public final File file;
    public final String folderName;
    public final String fileName;
    public final OTGUtil otgUtil;

    public ImportCallback(OTGUtil otgUtil, String folderName, File file, String fileName) {
        this.otgUtil = otgUtil;
        this.folderName = folderName;
        this.file = file;
        this.fileName = fileName;
    }

    @Override
    public void onFailure(String errorMsg) {
        androidx.activity.j_2.o0("[UsbUtil.java] 导入失败: " + errorMsg);
        // The deleted path is built from folderName and fileName, not from the file field.
        File ecgFile = new File(OTGUtil.ecgFileRoot + this.folderName + "/" + this.fileName);
        if (ecgFile.exists()) {
            if (ecgFile.delete()) {
                androidx.activity.j_2.N("[UsbUtil.java] 导入失败，删除/.EcgFile/" + this.folderName + ": " + this.fileName);
            }
        }
        otgUtil.notifyUploadResult(0, 108);
    }

    @Override
    public void onSuccess() {
        androidx.activity.j_2.o0("[UsbUtil.java] 导入成功: " + this.folderName + ": " + this.file.getName() + ", 文件成功复制个数： " + otgUtil.copiedFileCount.get());
        // For one device model the target is six per pending file, otherwise expectedFileCount.
        // For example, 2 pending files need 12 successes. Only an exact match dispatches.
        if (otgUtil.copiedFileCount.incrementAndGet() == ("uMH-H200".equals(GlobalState.deviceModel) ? otgUtil.pendingFiles.size() * 6 : otgUtil.expectedFileCount)) {
            otgUtil.copiedFileCount.set(0);
            DispatchRunnable task = new DispatchRunnable(0, this);
            BackgroundExecutor.execute(task);
        }
    }
}
