/*
 * Copies recording folders from a mounted USB volume into local storage, checks and merges them,
 * and uploads the result in chunks. A mount broadcast reaches onReceive, which calls
 * scanDevicePath. That method wipes the working directories, collects the qualifying folders and
 * hands each one to copyFromFolder. Every finished copy bumps a shared counter, and the last one
 * starts validateSplitAndCompress, which checks the files, runs the native split and zips the
 * output before saveFileRecords registers a record. startUploadCollectData sends config.zip and
 * then ecgraw.dat, each chunk's success response requesting the next. The copy, validation and
 * network steps return early when enabled is false, and finishUpload resets the shared lists,
 * counter and flags and reports the result once per run.
 */
package com.brivibex.monitor.util.dataupload;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.storage.StorageManager;
import android.os.storage.StorageVolume;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.documentfile.provider.DocumentFile;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.ANRequest;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.brivibex.monitor.R;
import com.brivibex.monitor.util.JniUtil;

import lib.app.common.AppConfig;
import lib.app.common.UserCache;
import lib.app.common.net.ApiConfig;
import lib.app.common.net.JsonCallback;
import lib.app.common.util.FileCopier;
import lib.app.common.util.listener.UploadStatusListener;
import lib.app.common.util.upload.BookingIdCallback;
import lib.app.common.util.upload.EcgFileTool;
import lib.app.common.util.upload.FileHelper;
import lib.app.common.util.upload.PatientInfoCallback;
import lib.app.common.util.upload.UsbPathResolver;
import lib.base.core.kit.io.ChunkReader;
import lib.base.core.kit.util.AppUtils;
import lib.base.core.kit.util.ThreadPool;
import lib.base.core.kit.util.UiThread;
import com.brivibex.bp.util.CommonUtils;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Timer;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receives media-mounted broadcasts for itself and also drives the whole copy, check and upload
 * chain. Its fields hold the state of the current run, and the busy flag keeps a second scan from
 * starting while one is active.
 */
public class UsbUtil extends BroadcastReceiver {

    public final Context context;
    public final Activity activity;
    public final UsbPathResolver pathResolver;
    /**
     * Names of the folders accepted by scanDevicePath, in listing order. validateSplitAndCompress
     * fails the run unless every one of them passes its checks.
     */
    public final List<String> targetFolderNames = new ArrayList<>();
    /**
     * Folders to copy. Their count times six is the number of successful copies that starts
     * validation.
     */
    public final List<File> targetFolders = new ArrayList<>();
    /**
     * DocumentFile sources. copyDocumentToLocal uses their count times six as its completion
     * target, and the scan and reset steps clear the list.
     */
    public final List<DocumentFile> documentFiles = new ArrayList<>();

    /**
     * Local copy destination, where each USB folder is copied into a subfolder of the same name.
     * The whole directory is deleted and recreated at the start of each scan.
     */
    public static final String ecgFileDir = AppConfig.ROOT_PATH + ".ECGFile/";

    /**
     * Output directory of the native split; the upload reads config.zip and ecgraw.dat from here.
     */
    public static final String algFileDir = AppConfig.ROOT_PATH + ".AlgFile/";

    /**
     * Holds the per-chunk files written before each request, named from the file name without dots
     * plus the chunk number. Deleted after the last ECG chunk succeeds and at each new scan.
     */
    public static final String uploadCacheDir = AppConfig.ROOT_PATH + ".UploadCache/";

    /**
     * Buffer size handed to FileCopier for every single-file copy.
     */
    public int chunkSize = 1024;
    public AlertDialog waitDialog;

    /**
     * Only cancelled here, when a mount broadcast is handled.
     */
    public Timer checkTimer;

    /**
     * Only cancelled here, when a mount broadcast is handled.
     */
    public Timer timeoutTimer;

    /**
     * Must be true for onReceive to act on a mount. The first handled broadcast resets it to
     * false, so each arming handles one mount.
     */
    public boolean mountHandled = false;

    /**
     * Counts successful file copies across all folders and is compared with six per folder to
     * decide when validation starts. Reset replaces it with a fresh counter.
     */
    public AtomicInteger copiedFileCount = new AtomicInteger(0);

    /**
     * Set when copying begins. Together with busy it decides whether finishUpload still has a
     * result to report.
     */
    public AtomicBoolean uploading = new AtomicBoolean(false);

    /**
     * Receives status and progress changes. updateUploadStatus and updateProgress dereference it,
     * so it must be set before a scan or upload starts.
     */
    public UploadStatusListener uploadCallback;

    /**
     * Set by clearUploadState at the start of a scan. scanDevicePath returns at once while it is
     * true, so a second mount does not start a parallel run.
     */
    public AtomicBoolean busy = new AtomicBoolean(false);

    /**
     * Gate checked at the start of the copy, validation and network steps. When false, those steps
     * return without reporting anything.
     */
    public AtomicBoolean enabled = new AtomicBoolean(true);

    /**
     * Registers this instance for ACTION_MEDIA_MOUNTED with the file data scheme, because mount
     * intents carry the volume path as a file URI in their data.
     */
    public UsbUtil(Context ctx, Activity act) {
        context = ctx;
        activity = act;
        IntentFilter iFilter = new IntentFilter();
        iFilter.addAction(Intent.ACTION_MEDIA_MOUNTED);
        iFilter.addDataScheme("file");
        context.registerReceiver(this, iFilter);
        pathResolver = new UsbPathResolver(ctx);
    }

    /**
     * Reports the end of a run at most once. It acts only if uploading or busy is set, and
     * resetUploadState clears both, so later failure calls from parallel copies or requests only
     * log. The dialog is posted to the main thread because this can be called from executor
     * threads. The result is stored under MonitorisAcqAndUploadComplete.
     */
    public final void finishUpload(boolean isSuccess) {
        AppUtils.log("UsbUtil.java 上传结束，通知用户结果，isSuccess: " + isSuccess + " isUploadingFiles(): " + isUploading() + " isStartUpload() " + isBusy());
        if (isUploading() || isBusy()) {
            resetUploadState(uploadCallback);
            Runnable showDialogRunnable = () -> showUploadResultDialog(isSuccess);
            UiThread.HANDLER.post(showDialogRunnable);
            CommonUtils.putBoolean(context, "MonitorisAcqAndUploadComplete", isSuccess);
        } else {
            AppUtils.log("UsbUtil.java 已经通知过，不再通知");
        }
    }

    public void resetUploadState(UploadStatusListener callback) {
        // finishUpload passes the current listener, so the listener survives the reset.
        uploadCallback = callback;
        targetFolders.clear();
        targetFolderNames.clear();
        documentFiles.clear();
        // Fresh counter and flag objects replace the old ones, leaving enabled true for the next
        // run.
        copiedFileCount = new AtomicInteger(0);
        uploading = new AtomicBoolean(false);
        busy = new AtomicBoolean(false);
        enabled = new AtomicBoolean(true);
    }

    /**
     * Creates the matching local folder and starts one asynchronous copy for each file whose
     * lowercased name is in FileHelper's valid list. If listFiles returns null, the loop throws
     * and the catch ends the run with failure.
     */
    public final void copyFromFolder(File folder) {
        if (folder == null) {
            return;
        }
        uploading.set(true);
        String folderName = folder.getName();

        File localFolder = new File(ecgFileDir + folderName);
        if (!localFolder.exists()) {
            localFolder.mkdirs();
        }

        try {
            for (File file : (folder.listFiles())) {
                FileHelper fileHelper = FileHelper.getInstance();
                boolean validFile = file != null && !file.isDirectory()
                        && Arrays.asList(fileHelper.validFileNames).contains(file.getName().toLowerCase());
                if (validFile) {
                    AppUtils.log("search file: " + folder.getName() + " : " + file.getName() + ",result: " + file);
                    copyFileToLocal(folderName, file);
                }
            }
        } catch (Exception e) {
            AppUtils.log("search fail: " + e.getMessage());
            finishUpload(false);
        }
    }

    public final void copyFileToLocal(String folderName, File file) {
        if (!enabled.get()) {
            AppUtils.log("UsbUtil.java copyFileFromSD:" + enabled.get());
            return;
        }
        AppUtils.log("UsbUtil.java 复制文件: " + folderName + ": " + file.getName() + " 到本地");
        String target = file.getName();
        final FileCopier dataCopy = new FileCopier();
        int bufferSize = chunkSize;
        // The copy runs on the shared executor into ecgFileDir/folderName/ and keeps the source
        // file's name.
        Runnable task = () -> dataCopy.copyFile(context, file, ecgFileDir + folderName + "/", target, bufferSize);
        dataCopy.listener = new FileCopier.CopyListener() {
            @Override
            public void onSuccess() {
                AppUtils.log("UsbUtil.java 导入成功: " + folderName + ": " + file.getName() + ", 文件成功复制个数： " + copiedFileCount.get());
                // The copy that brings the shared counter to six times the folder count resets it
                // and starts validation on the executor. For example, with two folders the twelfth
                // success starts it.
                if (copiedFileCount.incrementAndGet() == 6 * targetFolders.size()) {
                    copiedFileCount.set(0);
                    Runnable validateTask = () -> {
                        AppUtils.log("UsbUtil.java 文件已经全部复制到本地,开始校验-拆分-压缩-解析-上传");
                        validateSplitAndCompress(UsbUtil.this);
                    };
                    ThreadPool.Holder.EXECUTOR.execute(validateTask);
                }
            }

            @Override
            public void onFailure(String errorMsg) {
                AppUtils.log("导入失败: " + errorMsg);
                // Removes the possibly partial local copy before failing the run.
                File delete = new File(ecgFileDir + folderName + "/" + target);
                if (delete.exists() && delete.delete()) {
                    Log.d("Monitor", "UsbUtil.java 导入失败，删除/.EcgFile/" + folderName + ": " + target);
                }
                finishUpload(false);
            }
        };
        ThreadPool.Holder.EXECUTOR.execute(task);
    }

    /**
     * Same flow as copyFromFolder for a DocumentFile tree, except that names are matched against
     * the valid list without lowercasing.
     */
    public final void copyFromDocumentFile(DocumentFile source) {
        if (source == null) {
            return;
        }
        uploading.set(true);
        String folderName = source.getName();
        File localFolder = new File(ecgFileDir + folderName);
        if (!localFolder.exists()) {
            localFolder.mkdirs();
        }
        try {
            for (DocumentFile file : source.listFiles()) {
                FileHelper fileHelper = FileHelper.getInstance();
                boolean validFile = file != null && !file.isDirectory()
                        && Arrays.asList(fileHelper.validFileNames).contains(file.getName());
                if (validFile) {
                    AppUtils.log("search DocumentFile: " + source.getName() + " : " + file.getName() + ",result: " + file);
                    copyDocumentToLocal(folderName, file);
                }
            }
        } catch (Exception e) {
            AppUtils.log("search DocumentFile: " + e.getMessage());
            finishUpload(false);
        }
    }

    /**
     * DocumentFile counterpart of copyFileToLocal. Completion is counted against six times the
     * documentFiles size instead of the folder list.
     */
    public final void copyDocumentToLocal(String folderName, DocumentFile file) {
        if (!enabled.get()) {
            AppUtils.log("UsbUtil.java copyFileFromSD:" + enabled.get());
            return;
        }
        AppUtils.log("UsbUtil.java 复制文件: " + folderName + ": " + file.getName() + " 到本地");
        String target = file.getName();
        final FileCopier dataCopy = new FileCopier();
        int bufferSize = chunkSize;
        Runnable task = () -> dataCopy.copyDocument(context, file, ecgFileDir + folderName + "/", target, bufferSize);
        ThreadPool.Holder.EXECUTOR.execute(task);
        dataCopy.listener = new FileCopier.CopyListener() {
            @Override
            public void onSuccess() {
                AppUtils.log("UsbUtil.java 导入成功: " + folderName + ": " + file.getName() + ", 文件成功复制个数： " + copiedFileCount.get());
                if (copiedFileCount.incrementAndGet() == 6 * documentFiles.size()) {
                    copiedFileCount.set(0);
                    Runnable validateTask = () -> {
                        AppUtils.log("UsbUtil.java 文件已经全部复制到本地,开始校验-拆分-压缩-解析-上传");
                        validateSplitAndCompress(UsbUtil.this);
                    };
                    ThreadPool.Holder.EXECUTOR.execute(validateTask);
                }
            }

            @Override
            public void onFailure(String errorMsg) {
                AppUtils.log("导入失败: " + errorMsg);
                File delete = new File(ecgFileDir + folderName + "/" + target);
                if (delete.exists() && delete.delete()) {
                    Log.d("Monitor", "UsbUtil.java 导入失败，删除/.EcgFile/" + folderName + ": " + target);
                }
                finishUpload(false);
            }
        };
    }

    /**
     * Runs after all copies. It keeps each scanned folder whose name matches the pattern, that
     * holds exactly six valid files and whose rdt, cfg and udt files pass their checks. It then
     * requires every scanned folder to survive and all to share one rdt hash. The survivors' paths
     * go to the native split into algFileDir, the output is zipped into config.zip inside that
     * same directory, and saveFileRecords continues the chain.
     */
    public static void validateSplitAndCompress(UsbUtil util) {
        if (!util.enabled.get()) {
            AppUtils.log("UsbUtil.java beforeUploadOperate:" + util.enabled.get());
            return;
        }
        FileHelper fileHelper = FileHelper.getInstance();
        List<String> folderNames = util.targetFolderNames;
        List<String> newFolders = new ArrayList<>();
        if (folderNames != null && !folderNames.isEmpty()) {
            for (String folderName : folderNames) {
                // folder names are "H200_" followed by digits, 8 characters in all
                boolean validName = false;
                // The five-character prefix leaves exactly three digits, so H200_017 passes while
                // H200_17 and H200_01A do not.
                if (CommonUtils.isNotEmpty(folderName) && folderName.length() == 8) {
                    String[] parts = folderName.split("_");
                    if ("H200".equals(parts[0])) {
                        String serial = parts[1];
                        validName = CommonUtils.isNotEmpty(serial);
                        for (int i = 0; validName && i < serial.length(); i++) {
                            if (!Character.isDigit(serial.charAt(i))) {
                                validName = false;
                            }
                        }
                    }
                }
                if (!validName) {
                    continue;
                }
                // Counts the local copies again, so a folder whose six files did not all arrive
                // locally is rejected.
                File[] files = new File(ecgFileDir + folderName).listFiles();
                int matchedCount = 0;
                if (files != null) {
                    for (File file : files) {
                        if (!file.isDirectory() && Arrays.asList(fileHelper.validFileNames).contains(file.getName().toLowerCase())) {
                            matchedCount++;
                        }
                    }
                }
                if (matchedCount != 6) {
                    continue;
                }
                EcgFileTool rdtTool = EcgFileTool.getInstance();
                // The rdt and cfg checks are delegated to EcgFileTool, and all three checks must
                // pass for the folder to be kept.
                boolean rdtValid = rdtTool.isRdtValid(rdtTool.getFile(ecgFileDir + folderName + "/current.rdt"));
                EcgFileTool cfgTool = EcgFileTool.getInstance();
                boolean cfgValid = cfgTool.isCfgValid(cfgTool.getFile(ecgFileDir + folderName + "/current.cfg"));
                // the udt file must start with the expected header and end with 14 zero bytes
                File udtFile = new File(ecgFileDir + folderName + "/current.udt");
                boolean udtValid = false;
                if (udtFile.exists()) {
                    try (RandomAccessFile raf = new RandomAccessFile(udtFile, "rw")) {
                        long length = raf.length();
                        // 18 bytes is the smallest length that holds the 4-byte header and the
                        // 14-byte tail without overlap, so shorter files stay rejected.
                        if (length >= 18L) {
                            byte[] header = new byte[4];
                            raf.seek(0L);
                            raf.read(header);
                            // The header is compared as signed Java bytes against four fixed
                            // values.
                            if (header[0] == -1 && header[1] == -120 && header[2] == -24 && header[3] == -128) {
                                byte[] tail = new byte[14];
                                raf.seek(length - 14L);
                                raf.read(tail);
                                udtValid = true;
                                for (byte value : tail) {
                                    if (value != 0) {
                                        udtValid = false;
                                        break;
                                    }
                                }
                            }
                        }
                    } catch (Exception e) {
                        // Any read error leaves the file rejected.
                        udtValid = false;
                    }
                }
                if (rdtValid && cfgValid && udtValid) {
                    newFolders.add(folderName);
                }
            }
            if (!newFolders.isEmpty()) {
                // Sorting makes the lexically first folder the reference for the hash comparison.
                Collections.sort(newFolders);
                // all folders must hold the same rdt file; the first one that differs is dropped
                String firstMd5 = CommonUtils.md5(new File(ecgFileDir + newFolders.get(0) + "/current.rdt"));
                for (String folderName : newFolders) {
                    String md5 = CommonUtils.md5(new File(ecgFileDir + folderName + "/current.rdt"));
                    if (CommonUtils.isNotEmpty(folderName) && !firstMd5.equals(md5)) {
                        // The break right after the removal stops the iteration over the changed
                        // list. The shortened list then fails the size check below.
                        newFolders.remove(folderName);
                        break;
                    }
                }
            }
        }
        StringBuilder sourceDirs = new StringBuilder();
        // Any folder dropped by the checks fails the whole run. For example, three scanned folders
        // with two survivors show the illegal-data tip and report failure.
        if (newFolders.isEmpty() || newFolders.size() != util.targetFolderNames.size()) {
            AppUtils.log("UsbUtil.java 部分文件不通过");
            util.activity.runOnUiThread(() -> util.showMonitorDataIllegal());
            util.finishUpload(false);
            return;
        }
        // Joins paths with the five-character *UIH* separator, and the substring below drops the
        // trailing one. For example, two folders give ecgFileDir + H200_001*UIH* + ecgFileDir +
        // H200_002.
        for (String newFolder : newFolders) {
            sourceDirs.append(ecgFileDir);
            sourceDirs.append(newFolder);
            sourceDirs.append("*UIH*");
        }
        File algDir = new File(algFileDir);
        if (!algDir.exists()) {
            algDir.mkdirs();
        }
        // A negative result fails the run. A result of 2 or 3 only adds a tip, and the run
        // continues to the zip step.
        int separationRet = JniUtil.FileOperate(sourceDirs.substring(0, sourceDirs.length() - 5), algFileDir);
        AppUtils.log("UsbUtil.java 文件拆分结果： " + separationRet);
        if (separationRet < 0) {
            util.finishUpload(false);
            return;
        }
        if (separationRet == 2) {
            util.activity.runOnUiThread(() -> util.showFourDataFound());
        } else if (separationRet == 3) {
            util.activity.runOnUiThread(() -> util.showSixteenDataFound());
        }
        try {
            // 压缩文件
            EcgFileTool.getInstance().zip(algFileDir, algFileDir + "config.zip");
            AppUtils.log("UsbUtil.java 文件压缩通过");

        } catch (Exception e) {
            // A zip failure ends the run before any record is saved.
            e.printStackTrace();
            AppUtils.log("UsbUtil.java 文件压缩异常");
            util.finishUpload(false);
            return;
        }
        // Registers a record with the server, and the response callback carries the chain on
        // toward the upload.
        util.saveFileRecords();
    }

    /**
     * Starts the two-phase upload of config.zip and then ecgraw.dat from algFileDir. Both files
     * and both ids must be present or the run fails. Their combined size is saved under a per-user
     * key so isUploadSizeMatched can compare it with the files on disk later.
     */
    public void startUploadCollectData(String patientId, String recordId) {
        if (!enabled.get()) {
            AppUtils.log("UsbUtil.java startUploadCollectData:" + enabled.get());
            return;
        }

        File rawData = new File(algFileDir + "ecgraw.dat");
        File config = new File(algFileDir + "config.zip");

        if (!rawData.exists() || !config.exists() || !CommonUtils.isNotEmpty(patientId) || !CommonUtils.isNotEmpty(recordId)) {
            finishUpload(false);
            return;
        }

        long ecgSize = rawData.length();
        long configSize = config.length();
        String ecgAndConfigSize = String.valueOf(ecgSize + configSize);
        CommonUtils.putString(context, "MonitorConfigAndECGSize" + UserCache.userId, ecgAndConfigSize);

        // Chunks are 2,097,152 bytes, and the count is the size divided by that plus one. For
        // example, 5,000,000 bytes gives 2 + 1 = 3 chunks.
        int targetPngChunk = (int) (2048 * 1024);

        int ecgTotalChunk = (int) ((ecgSize / targetPngChunk) + 1);

        int configTotalChunk = (int) ((configSize / targetPngChunk) + 1);

        String configName = config.getName();// 压缩后 config.zip

        // Status 2 with progress 0 is published before the first config chunk is sent.
        updateUploadStatus(2, 0);

        // Chunk numbers start at 1. The ECG totals ride along so that the last config response can
        // start the ECG phase.
        uploadConfigChunk(configName, 1, configTotalChunk,
                configSize, rawData, ecgTotalChunk, ecgSize, patientId, recordId);
    }

    // 上传config.zip
    public final void uploadConfigChunk(String dirName, int currentChunk, int totalChunk, long totalSize, File ecgFile, int ecgTotalChunk,
                                        long ecgTotalSize, String patientId, String recordId) {
        // Writes chunk currentChunk of config.zip to the upload cache and sends it. The offset is
        // (currentChunk - 1) × 2,097,152, so chunk 2 starts at 2,097,152. The response handler
        // calls back here for the next chunk, so chunks go strictly one after another.
        if (!enabled.get()) {
            AppUtils.log("UsbUtil.java cutConfigFileUpload:" + enabled.get() + dirName);
            return;
        }
        try {
            ChunkReader splitApk = new ChunkReader(algFileDir + dirName, 0);
            long pngChunkSize = 2048 * 1024;
            long pos = (currentChunk - 1) * pngChunkSize;
            // When the offset lies past totalSize, nothing is written or sent and this method
            // makes no further call.
            if (pos <= totalSize) {
                // 拆分的文件按顺序写入一个新的文件存起来
                byte[] bytes = splitApk.read(totalSize, pos).bytes;
                // The chunk file name drops the dots and appends the number, so chunk 1 of
                // config.zip becomes configzip1.
                AppUtils.writeBytes(bytes, uploadCacheDir, dirName.replace(".", "") + currentChunk);

                File currentChunkFile = new File(uploadCacheDir + dirName.replace(".", "") + currentChunk);

                // The MD5 of the written chunk file is sent along with it.
                String md5 = CommonUtils.md5(currentChunkFile);
                Log.d("Monitor", "UsbUtil.java  onResponse: currentChunk : " + currentChunk + " md5: " + md5);

                uploadConfigFile(dirName, currentChunkFile, currentChunk, totalChunk,
                        totalSize, md5, ecgFile, ecgTotalChunk, ecgTotalSize, patientId, recordId);
            }
        } catch (Exception e) {
            // Any read, write or hash failure ends the run as failed.
            finishUpload(false);
        }
    }

    // 上传 ecgraw.dat
    public final void uploadEcgChunk(String dirName, int currentChunk, int totalChunk, long totalSize,
                                     String patientId, String recordId) {
        // Slices ecgraw.dat the same way as uploadConfigChunk. For example, chunk 3 starts at
        // 4,194,304 and is cached as ecgrawdat3. Each chunk goes to uploadEcgData, whose success
        // response requests the next one.
        if (!enabled.get()) {
            AppUtils.log("UsbUtil.java cutECGFileUpload:" + enabled.get() + dirName);
            return;
        }
        try {
            ChunkReader splitApk = new ChunkReader(algFileDir + dirName, 0);
            long pngChunkSize = 2048 * 1024;
            long pos = (currentChunk - 1) * pngChunkSize;
            if (pos <= totalSize) {
                byte[] bytes = splitApk.read(totalSize, pos).bytes;
                AppUtils.writeBytes(bytes, uploadCacheDir, dirName.replace(".", "") + currentChunk);
                File currentChunkFile = new File(uploadCacheDir + dirName.replace(".", "") + currentChunk);

                String md5 = CommonUtils.md5(currentChunkFile);
                Log.d("Monitor", "UsbUtil.java  onResponse: currentChunk : " + currentChunk + " md5: " + md5);

                uploadEcgData(currentChunk, totalChunk, totalSize, currentChunkFile, md5,
                        dirName, patientId, recordId);
            }
        } catch (Exception e) {
            finishUpload(false);
        }
    }

    /**
     * Sends one config chunk as a multipart request with the gateway token and the per-chunk
     * metadata. patientId is sent as bookingId, and userId is sent as both the user id and the
     * doctor id. On code "200" it sets the config flag and either requests the next chunk or,
     * after the last one, sets progress 5 and starts the ECG phase at chunk 1.
     */
    public final void uploadConfigFile(String dirName, File currentChunkFile, int currentChunk, int totalChunk, long totalSize, String md5,
                                       File ecgFile, int ecgTotalChunk, long ecgTotalSize, String patientId, String recordId) {
        if (!enabled.get()) {
            AppUtils.log("UsbUtil.java uploadConfig:" + enabled.get());
            return;
        }

        // The request stops here only when both ids are empty; startUploadCollectData has already
        // required both.
        if (!CommonUtils.isNotEmpty(patientId) && !CommonUtils.isNotEmpty(recordId)) {
            finishUpload(false);
            return;
        }

        String url = "https://gateway.example:8443/gateway/third/uploadEcgConfig";
        ANRequest.MultiPartBuilder build = AndroidNetworking.upload(url)
                .addHeaders("Authorization", "Bearer " + UserCache.gatewayToken)
                .addMultipartParameter("totalSize", totalSize + "")// 文件总大小
                .addMultipartParameter("totalChunk", totalChunk + "") // 总的分片个数
                .addMultipartParameter("currentChunk", currentChunk + "") // 当前的分片个数
                .addMultipartParameter("lastChunk", "")
                .addMultipartParameter("md5", md5) // 当前分片的md5
                .addMultipartParameter("totalMd5", "")
                .addMultipartParameter("dirName", "")
                .addMultipartParameter("filename", dirName)
                .addMultipartParameter("lastDataFile", "true")
                .addMultipartParameter("userId", UserCache.userId) // 用户Id
                .addMultipartParameter("bookingId", patientId)// 预约id
                .addMultipartParameter("packageId", "")
                .addMultipartParameter("doctorId", UserCache.userId) // 医生id
                .addMultipartParameter("backup", "false")
                .addMultipartParameter("preAnalysis", "true")
                .addMultipartFile("file", currentChunkFile);

        // The same tag and high priority apply to every chunk request in both phases.
        build.setTag("BigFileUpload");
        build.setPriority(Priority.HIGH);

        ANRequest request = new ANRequest(build);
        // Byte-level progress is not forwarded; progress moves once per finished chunk instead.
        request.setUploadProgressListener((currentBytes, totalBytes) -> {
        });

        JsonCallback callback = new JsonCallback() {
            @Override
            public void onFailure(ANError anError) {
                AppUtils.log("UsbUtil.java uploadConfig.onError.ErrorCode:" + anError.getErrorCode()
                        + " ErrorDetail:" + anError.getErrorDetail());
                // A failure shows a toast, then finishes the run on the UI thread through
                // handleError.
                AppUtils.showToast(context, context.getString(R.string.connect_server_error));
                activity.runOnUiThread(() -> {
                    handleError(url, anError);
                });
            }

            public void handleError(String url, ANError anError) {
                finishUpload(false);
                AppUtils.log("UsbUtil.java " + url + " onError: ErrorCode:" + anError.getErrorCode()
                        + " ErrorDetail:" + anError.getErrorDetail());
            }

            @Override
            public void onResponse(JSONObject response) {
                Log.d("Monitor", "UsbUtil.java " + url + " onResponse: " + response);
                super.onResponse(response);
                try {
                    String respCode = response.getString("code");
                    switch (respCode) {
                        case "200":
                            CommonUtils.putBoolean(context, "MonitorConfigUploadStatus" + UserCache.userId, true);
                            // currentChunk equal to totalChunk marks the last config chunk.
                            if (currentChunk != totalChunk) {
                                uploadConfigChunk(dirName, currentChunk + 1, totalChunk, totalSize, ecgFile, ecgTotalChunk, ecgTotalSize, patientId, recordId);
                            } else {
                                updateProgress(UsbUtil.this, 2, 5);
                                uploadEcgChunk(ecgFile.getName(), 1, ecgTotalChunk, ecgTotalSize, patientId, recordId);
                            }
                            break;
                        // A "000000" code makes no further call, so neither the next chunk nor
                        // finishUpload follows from this response. Any other code fails the run.
                        case "000000":
                            break;
                        default:
                            finishUpload(false);
                            break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    finishUpload(false);
                }
            }

            @Override
            public void onRetry() {
                // A retry resends the same cached chunk file with its original MD5 through the
                // static helper.
                retryUploadConfig(UsbUtil.this, dirName, currentChunkFile, currentChunk, totalChunk, totalSize, md5, ecgFile, ecgTotalChunk,
                        ecgTotalSize, patientId, recordId);
            }
        };
        request.getAsJSONObject(callback);
    }

    /**
     * Static bridge that resends a config chunk with unchanged arguments.
     */
    public static void retryUploadConfig(UsbUtil usbUtil, String dirName, File currentChunkFile, int currentChunk, int totalChunk,
                                         long totalSize, String md5, File ecgFile, int ecgTotalChunk, long ecgTotalSize,
                                         String patientId, String recordId) {
        usbUtil.uploadConfigFile(dirName, currentChunkFile, currentChunk, totalChunk, totalSize, md5,
                ecgFile, ecgTotalChunk, ecgTotalSize, patientId, recordId);
    }

    /**
     * Sends one ECG chunk like uploadConfigFile does, and also sends recordId as h200Uid. Each
     * "200" response stores the chunk number under a per-user key before the next chunk is
     * requested. After the last chunk it sets progress to 100, reports success and deletes the
     * chunk cache.
     */
    public void uploadEcgData(int currentChunk, int totalChunk, long totalSize, File currentChunkFile, String md5, String dirName, String patientId, String recordId) {
        if (!enabled.get()) {
            AppUtils.log("UsbUtil.java uploadECGData:" + enabled.get());
            return;
        }

        if (!CommonUtils.isNotEmpty(patientId) && !CommonUtils.isNotEmpty(recordId)) {
            finishUpload(false);
            return;
        }
        String url = "https://gateway.example:8443/gateway/third/uploadEcgData";
        ANRequest.MultiPartBuilder build = AndroidNetworking.upload(url)
                .addHeaders("Authorization", "Bearer " + UserCache.gatewayToken)
                .addMultipartParameter("totalSize", totalSize + "")
                .addMultipartParameter("totalChunk", totalChunk + "")
                .addMultipartParameter("currentChunk", currentChunk + "")
                .addMultipartParameter("lastChunk", "")
                .addMultipartParameter("md5", md5)
                .addMultipartParameter("totalMd5", "")
                .addMultipartParameter("h200Uid", recordId)
                .addMultipartParameter("dirName", "")
                .addMultipartParameter("filename", dirName)
                .addMultipartParameter("lastDataFile", "true")
                .addMultipartParameter("userId", UserCache.userId)
                .addMultipartParameter("bookingId", patientId)
                .addMultipartParameter("packageId", "")
                .addMultipartParameter("doctorId", UserCache.userId)
                .addMultipartParameter("backup", "false")
                .addMultipartParameter("preAnalysis", "true")
                .addMultipartFile("file", currentChunkFile);

        build.setTag("BigFileUpload");
        build.setPriority(Priority.HIGH);

        ANRequest request = new ANRequest(build);
        request.setUploadProgressListener((currentBytes, totalBytes) -> {
        });

        JsonCallback callback = new JsonCallback() {
            @Override
            public void onFailure(ANError anError) {
                AppUtils.log("UsbUtil.java uploadECGData.onError.ErrorCode:" + anError.getErrorCode()
                        + " ErrorDetail:" + anError.getErrorDetail());
                AppUtils.showToast(context, context.getString(R.string.connect_server_error));
                activity.runOnUiThread(() -> {
                    handleError(url, anError);
                });
            }

            public void handleError(String url, ANError anError) {
                finishUpload(false);
                AppUtils.log("UsbUtil.java " + url + " onError: ErrorCode:" + anError.getErrorCode()
                        + " ErrorDetail:" + anError.getErrorDetail());
            }

            @Override
            public void onResponse(JSONObject response) {
                Log.d("Monitor", "UsbUtil.java " + url + " onResponse: " + response);
                try {
                    String respCode = response.getString("code");
                    switch (respCode) {
                        case "200":
                            CommonUtils.putString(context, "MonitorECGUploadChunkStatus" + UserCache.userId, String.valueOf(currentChunk));
                            if (currentChunk != totalChunk) {
                                // Progress is truncated before 5 is added. For example, chunk 1 of
                                // 3 gives 1/3 × 95 = 31.67, truncated to 31, giving 36, and chunk
                                // 2 gives 68.
                                int progress = (int) ((float) currentChunk / totalChunk * 95.0F) + 5;
                                CommonUtils.putString(context, "MonitorECGUploadProgress" + UserCache.userId, String.valueOf(progress));
                                updateProgress(UsbUtil.this, 3, progress);
                                uploadEcgChunk(dirName, currentChunk + 1, totalChunk, totalSize, patientId, recordId);
                            } else {
                                CommonUtils.putString(context, "MonitorECGUploadProgress" + UserCache.userId, String.valueOf(100));
                                updateProgress(UsbUtil.this, 3, 100);
                                finishUpload(true);
                                // The cache is removed only after success is reported, so a failed
                                // run keeps its chunk files until the next scan clears them.
                                File cacheFolder = new File(uploadCacheDir);
                                if (cacheFolder.exists()) {
                                    FileHelper.getInstance().deleteDir(cacheFolder);
                                }
                            }
                            break;
                        case "000000":
                            break;
                        default:
                            finishUpload(false);
                            break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    finishUpload(false);
                }
            }

            @Override
            public void onRetry() {
                // A retry resends the identical chunk file and MD5.
                uploadEcgData(currentChunk, totalChunk, totalSize, currentChunkFile, md5,
                        dirName, patientId, recordId);
            }
        };
        request.getAsJSONObject(callback);
    }

    /**
     * Static twin of updateUploadStatus that forwards to the listener and mirrors status and
     * progress into UserCache. uploadCallback must not be null.
     */
    public static void updateProgress(UsbUtil context, int uploadStatus, int progress) {
        context.uploadCallback.onUploadStatusChanged(uploadStatus, progress);
        UserCache.uploadStatus = uploadStatus;
        UserCache.uploadProgress = progress;
    }

    /**
     * Handles only mount broadcasts, and only while mountHandled is armed and the intent carries a
     * path. A missing data URI falls back to an empty path, which is ignored. Handling disarms the
     * flag, cancels both timers and the wait dialog, then scans the mounted path.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        AppUtils.log("onReceive: " + action);
        if (action.equals(Intent.ACTION_MEDIA_MOUNTED)) {
            String path;
            try {
                path = intent.getData().getPath();
            } catch (Exception e) {
                e.printStackTrace();
                path = "";
            }
            if (!TextUtils.isEmpty(path) && mountHandled) {
                mountHandled = false;
                AppUtils.log("UsbUtil.java 广播拿到路径 = " + path);
                if (checkTimer != null) {
                    checkTimer.cancel();
                }
                if (timeoutTimer != null) {
                    timeoutTimer.cancel();
                }
                if (waitDialog != null && waitDialog.isShowing()) {
                    waitDialog.cancel();
                }
                scanDevicePath(path);
            }
        }
    }

    /**
     * Starts a run from a volume root unless one is already busy. Every directory whose name
     * contains H200_ must hold exactly six valid files. The first one that does not shows the
     * illegal-data tip and fails the whole run before any copy starts. If all pass, each folder is
     * copied.
     */
    public void scanDevicePath(String path) {
        if (isBusy()) {
            return;
        }
        // An empty path shows the read-failure tip and leaves all state untouched.
        if (path.isEmpty()) {
            activity.runOnUiThread(() -> AppUtils.showTip(context, context.getString(R.string.device_read_fail)));
            return;
        }
        // Marks the run busy and deletes the working directories before listing, so files from a
        // previous run are removed first.
        clearUploadState();
        File[] targets = new File(path).listFiles();
        try {
            // listFiles returns null when a path cannot be listed. Both null cases become an
            // IOException, so one handler clears busy and shows the read-failure tip.
            if (targets == null) {
                throw new IOException("cannot list " + path);
            }
            for (File target : targets) {
                if (target.isDirectory() && target.getName().contains("H200_")) {
                    FileHelper fileHelper = FileHelper.getInstance();
                    File[] children = target.listFiles();
                    if (children == null) {
                        throw new IOException("cannot list " + target.getPath());
                    }
                    int matchedCount = 0;
                    for (File child : children) {
                        if (!child.isDirectory() && Arrays.asList(fileHelper.validFileNames).contains(child.getName().toLowerCase())) {
                            matchedCount++;
                        }
                    }
                    if (matchedCount == 6) {
                        targetFolderNames.add(target.getName());
                        targetFolders.add(target);
                    } else {
                        activity.runOnUiThread(() -> AppUtils.showTip(context, context.getString(R.string.monitor_data_illegal)));
                        finishUpload(false);
                        busy.set(false);
                        return;
                    }
                }
            }
            AppUtils.log("UsbUtil.java targetFolderName: " + targetFolderNames);
            // A volume with no matching folder fails at once; finishUpload still reports because
            // busy is set.
            if (targetFolders.isEmpty()) {
                finishUpload(false);
                return;
            }
            // Copies for all folders are started before any of them finishes, so the shared
            // counter reaches six per folder only after every file has arrived.
            for (File folder : targetFolders) {
                copyFromFolder(folder);
            }
        } catch (IOException e) {
            e.printStackTrace();
            AppUtils.log("设备读取失败： " + e.getMessage());
            busy.set(false);
            activity.runOnUiThread(() -> AppUtils.showTip(context, context.getString(R.string.device_read_fail)));
        }
    }

    /**
     * Begins a run: sets busy, clears the lists and the counter, and deletes the copy, cache and
     * algorithm directories. Only the copy directory is recreated here; validateSplitAndCompress
     * creates algFileDir again before the split. Status 1 with progress 0 is then published.
     */
    public final void clearUploadState() {
        busy.set(true);
        targetFolders.clear();
        documentFiles.clear();
        targetFolderNames.clear();
        copiedFileCount = new AtomicInteger(0);

        File dataDir = new File(ecgFileDir);
        if (dataDir.exists()) {
            FileHelper.getInstance().deleteDir(dataDir);
        }
        dataDir.mkdirs();

        File cacheDir = new File(uploadCacheDir);
        if (cacheDir.exists()) {
            FileHelper.getInstance().deleteDir(cacheDir);
        }

        File algDir = new File(algFileDir);
        if (algDir.exists()) {
            FileHelper.getInstance().deleteDir(algDir);
        }
        updateUploadStatus(1, 0);
    }

    /**
     * Forwards status and progress to the listener and keeps the same values in UserCache. The
     * listener must already be set.
     */
    public final void updateUploadStatus(int uploadStatus, int progress) {
        uploadCallback.onUploadStatusChanged(uploadStatus, progress);
        UserCache.uploadStatus = uploadStatus;
        UserCache.uploadProgress = progress;
    }

    /**
     * True when the storage manager reports more than one storage volume.
     */
    public boolean hasMultipleStorageVolumes() {
        StorageManager sm = (StorageManager) pathResolver.context.getSystemService(Context.STORAGE_SERVICE);
        List<StorageVolume> volumes = sm.getStorageVolumes();
        return volumes.size() > 1;
    }

    /**
     * Checks that config.zip and ecgraw.dat still add up to the size saved by
     * startUploadCollectData, and that booking and record ids are stored. Any missing file or
     * value gives false. For example, a saved "5100000" matches files of 5,000,000 and 100,000
     * bytes.
     */
    public boolean isUploadSizeMatched() {
        File rawData = new File(algFileDir + "ecgraw.dat");
        File config = new File(algFileDir + "config.zip");

        String ecgAndConfigSize = CommonUtils.getString(context, "MonitorConfigAndECGSize" + UserCache.userId, "");
        String patientId = CommonUtils.getString(context, "MonitorBookingId" + UserCache.userId, "");
        String recordId = CommonUtils.getString(context, "MonitorFileRecordId" + UserCache.userId, "");

        if (!config.exists() || !rawData.exists() || !CommonUtils.isNotEmpty(ecgAndConfigSize)
                || !CommonUtils.isNotEmpty(patientId) || !CommonUtils.isNotEmpty(recordId)) {
            return false;
        }

        long ecgSize = rawData.length();
        long configSize = config.length();
        return ecgAndConfigSize.equals(String.valueOf(ecgSize + configSize));
    }

    public boolean isBusy() {
        return busy.get();
    }

    public boolean isUploading() {
        return uploading.get();
    }

    /**
     * Shows a non-cancelable result dialog sized to 95% of the display width, e.g. 1026 of 1080
     * pixels. Only its confirm button closes it, which also resets the status to 0.
     */
    public void showUploadResultDialog(boolean uploadSuccess) {
        AlertDialog dialog = new AlertDialog.Builder(context).create();
        View inflate = View.inflate(context, R.layout.monitor_dialog_confirm, null);
        ((TextView) inflate.findViewById(R.id.tv_content))
                .setText(context.getString(uploadSuccess ? R.string.monitor_data_upload_complete : R.string.monitor_data_upload_failed));
        dialog.setView(inflate);
        dialog.setCancelable(false);
        dialog.show();
        Window window = dialog.getWindow();
        // 设置弹出的提示框的宽度
        Display defaultDisplay = window.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams windowParams = window.getAttributes();
        windowParams.width = (int) (defaultDisplay.getWidth() * 0.95);
        windowParams.gravity = Gravity.CENTER;
        window.setAttributes(windowParams);
        inflate.findViewById(R.id.btn_confirm).setOnClickListener(v1 -> {
            dialog.cancel();
            updateUploadStatus(0, 0);
        });
    }

    public void showOtgCheckFail() {
        AppUtils.showTip(context, context.getString(R.string.otg_check_fail));
    }

    /**
     * Tip shown when the native split returns 2.
     */
    public void showFourDataFound() {
        AppUtils.showTip(context, context.getString(R.string.monitor_upload_four_data));
    }

    /**
     * Tip shown when the native split returns 3.
     */
    public void showSixteenDataFound() {
        AppUtils.showTip(context, context.getString(R.string.monitor_upload_sixteen_data));
    }

    /**
     * Shown on the UI thread when validation rejects any folder.
     */
    public void showMonitorDataIllegal() {
        AppUtils.showTip(context, context.getString(R.string.monitor_data_illegal));
    }

    /**
     * Shows the same tip as showMonitorDataIllegal.
     */
    public void notifyMonitorDataIllegal() {
        AppUtils.showTip(context, context.getString(R.string.monitor_data_illegal));
    }

    /**
     * Posts a record holding the user id, upload status "2" and the current time, using the access
     * token. A "200" response with data stores data.id as the per-user record id and passes it to
     * requestPatientInfo. Any other code, missing data, parse error or request failure ends the
     * run, and onRetry posts the whole record again.
     */
    public final void saveFileRecords() {
        if (!enabled.get()) {
            AppUtils.log("UsbUtil.java getFileRecordId:" + enabled.get());
            return;
        }
        JSONObject post = new JSONObject();
        try {
            post.put("userId", UserCache.userId);
            post.put("uploadStatus", "2");
            post.put("uploadTime", AppUtils.formatNow("yyyy-MM-dd HH:mm:ss"));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        AppUtils.log("UsbUtil.java getFileRecordId:" + post);

        String url = ApiConfig.BASE_URL + "api-ws300/user/saveFileRecords";
        ANRequest.PostRequestBuilder post1 = AndroidNetworking.post(url);
        post1.addHeaders("Authorization", "Bearer " + UserCache.accessToken);
        ANRequest request = new ANRequest(post1.addJSONObjectBody(post));
        JsonCallback callback = new JsonCallback() {
            @Override
            public void onFailure(ANError anError) {
                finishUpload(false);
                AppUtils.showToast(context, context.getString(R.string.connect_server_error));
                AppUtils.log("UsbUtil.java " + url + " onError: ErrorCode:" + anError.getErrorCode()
                        + " ErrorDetail:" + anError.getErrorDetail());
            }

            @Override
            public void onResponse(JSONObject response) {
                AppUtils.log("UsbUtil.java " + url + " onResponse: " + response.toString());
                try {
                    String respCode = response.getString("code");
                    if (respCode.equals("200") && !response.isNull("data")) {
                        JSONObject data = response.getJSONObject("data");
                        String recordId = data.getString("id");
                        CommonUtils.putString(context, "MonitorFileRecordId" + UserCache.userId, recordId);
                        requestPatientInfo(UsbUtil.this, recordId);
                    } else {
                        finishUpload(false);
                    }
                } catch (Exception e) {
                    finishUpload(false);
                }
            }

            @Override
            public void onRetry() {
                retrySaveFileRecords(UsbUtil.this);
            }
        };
        request.getAsJSONObject(callback);
    }

    /**
     * Fetches the user's info with the access token. PatientInfoCallback receives this instance,
     * the URL and the record id.
     */
    public static void requestPatientInfo(UsbUtil context, String recordId) {
        if (!context.enabled.get()) {
            AppUtils.log("UsbUtil.java getPatientInfo:" + context.enabled.get());
            return;
        }
        String url = ApiConfig.BASE_URL + "api-ws300/user/infoV2";
        ANRequest.GetRequestBuilder get = AndroidNetworking.get(url);
        get.addHeaders("Authorization", "Bearer " + UserCache.accessToken);
        ANRequest request = get.addQueryParameter("userId", UserCache.userId).build();
        PatientInfoCallback callback = new PatientInfoCallback(context, url, recordId);
        request.getAsJSONObject(callback);
    }

    /**
     * Static bridge that onRetry uses to post the record again.
     */
    public static void retrySaveFileRecords(UsbUtil context) {
        context.saveFileRecords();
    }

    /**
     * Posts the given JSON body with the gateway token. BookingIdCallback receives the instance,
     * the URL, the record id and the body.
     */
    public static void requestBookingId(UsbUtil context, String body, String recordId) {
        if (!context.enabled.get()) {
            AppUtils.log("UsbUtil.java getBookingIdByPatientInfo:" + context.enabled.get());
            return;
        }
        String url = "https://gateway.example:8443/gateway/third/reservedForThirdParty";
        ANRequest.PostRequestBuilder postBuilder = AndroidNetworking.post(url);
        postBuilder.addHeaders("Authorization", "Bearer " + UserCache.gatewayToken);
        postBuilder.setContentType("application/json");
        postBuilder.addStringBody(body);
        ANRequest request = new ANRequest(postBuilder);
        BookingIdCallback callback = new BookingIdCallback(context, url, recordId, body);
        request.getAsJSONObject(callback);
    }

    /**
     * Static bridge to finishUpload for callers that hold only the instance.
     */
    public static void finishUploadWithResult(UsbUtil context, boolean isSuccess) {
        context.finishUpload(isSuccess);
    }

    /**
     * Resolves the USB mount path, preferring the reflection lookup. If that lookup throws or
     * gives a path that isValidPath rejects, the first valid path from the command lookup is used.
     * Returns an empty string when neither lookup yields a valid path.
     */
    public static String findUsbPath(UsbUtil context) {
        UsbPathResolver resolver = context.pathResolver;
        String reflectUsbPath;
        try {
            reflectUsbPath = resolver.getPathByReflection();
        } catch (Exception e) {
            e.printStackTrace();
            reflectUsbPath = "";
        }
        if (!resolver.isValidPath(reflectUsbPath)) {
            reflectUsbPath = "";
        }
        AppUtils.log("UsbUtil.java 反射方法拿到的路径 = " + reflectUsbPath);
        if (reflectUsbPath.isEmpty()) {
            UsbPathResolver commandResolver = context.pathResolver;
            List<String> commandPaths = new ArrayList<>();
            try {
                commandPaths = commandResolver.getPathsByCommand();
            } catch (Exception e) {
                e.printStackTrace();
            }
            for (String commandPath : commandPaths) {
                if (commandResolver.isValidPath(commandPath)) {
                    reflectUsbPath = commandPath;
                    break;
                }
            }
            AppUtils.log("UsbUtil.java 命令方法拿到的路径 = " + reflectUsbPath);
        }
        String usbPath = reflectUsbPath.isEmpty() ? "" : reflectUsbPath;
        return usbPath;
    }

}
