/*
 * Buffers log lines in memory, writes them to dated text files under a per-account directory, and
 * uploads those files together with crash files. The i, w, e and d methods feed saveLog, which
 * fills a synchronized list. Each time the list holds ten lines it is copied into a queue, and
 * saveLogToFile schedules a pool task that polls one batch and hands it to FileUtil. uploadLogFile
 * sends every file it finds as a multipart request. When the server confirms a file from an
 * earlier date, that file is deleted locally.
 */
package com.brivibex.bp.util;

import android.text.TextUtils;
import android.util.Log;

import com.st.app.common.base.BaseApplication;
import com.brivibex.bp.entity.BaseResponseEntity;
import com.brivibex.bp.entity.UpdateFileBean;

import app.common.LogUtils;
import app.common.PrefsUtil;
import app.common.ThreadPoolManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.ConcurrentLinkedQueue;

import app.network.ApiServices;
import app.network.ResponseObserver;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class LogToFileUtil {

    private static final String TAG = LogToFileUtil.class.getSimpleName();
    private static final String FILE_PREFIX_LOG = "bpLog-";
    private static final String LOG_FILE_SUFFIX_TXT = ".txt";
    /**
     * Full batches waiting to be written. Each task scheduled by saveLogToFile polls exactly one,
     * so enqueues and scheduled writes are kept one-to-one.
     */
    private static ConcurrentLinkedQueue<List<String>> mQueue = new ConcurrentLinkedQueue<>();
    /**
     * The batch being collected. All access goes through synchronized blocks on this list, so
     * concurrent callers never copy or clear it halfway.
     */
    private static final List<String> mBpLogList = new ArrayList<>();

    private LogToFileUtil() {
    }

    /**
     * Every level method records the line in the file batch first and then forwards the same tag
     * and message to Android's Log at the matching level.
     */
    public static void i(String tag, String msg) {
        saveLog(tag, msg);
        Log.i(tag, msg);
    }

    public static void w(String tag, String msg) {
        saveLog(tag, msg);
        Log.w(tag, msg);
    }

    public static void e(String tag, String msg) {
        saveLog(tag, msg);
        Log.e(tag, msg);
    }

    public static void d(String tag, String msg) {
        saveLog(tag, msg);
        Log.d(tag, msg);
    }

    /**
     * 将队列中的一组日志写入文件，该组日志与正在收集日志的集合不是同一个集合
     *
     * @param logPath 日志目录
     */
    static void writeLogFileContent(String logPath) {
        // The caller must have queued a batch beforehand. If the queue is empty, poll returns null
        // and requireNonNull throws a NullPointerException on the pool thread, so nothing is
        // written.
        String saveLocation = logPath + "/";
        String fileName = FILE_PREFIX_LOG + LogUtils.getCurrentDate() + LOG_FILE_SUFFIX_TXT;
        List<String> logDatas = mQueue.poll();
        Objects.requireNonNull(logDatas);
        FileUtil.writeDcbDebugToFile(saveLocation, fileName, logDatas);
        Log.d(TAG, "生成日志文件: " + saveLocation + fileName);
    }

    private static void saveLog(String tag, String msg) {
        // Each line is the current time, the tag and the message, separated by three spaces;
        // saveLog adds a trailing newline when it stores the line.
        String log = LogUtils.getCurrentTime() + "   " + tag + "   " + msg;
        synchronized (mBpLogList) {
            // 每10条数据写入一次文件
            if (mBpLogList.size() >= 10) {
                // The list is copied because it is cleared on the next line while the pool task
                // may still be reading the batch.
                ArrayList<String> logData = new ArrayList<>(mBpLogList);
                mQueue.add(logData);
                mBpLogList.clear();
                // 将队列数据写入文件
                saveLogToFile();
            }
            // 将最新日志添加到集合中
            mBpLogList.add(log + "\n");
        }
    }

    public static void saveLogToFile() {
        // The account is read when the write is scheduled, not when it runs. An empty account
        // leaves the path as the log root itself.
        String phone = PrefsUtil.getString2(BaseApplication.instance, "spKeyLoginAccount", "");
        final String LogFilePathPrefix = Configs.SAVE_LOC_LOG + phone;
        ThreadPoolManager.SingletonHolder.INSTANCE.execute(() -> {
            // 将队列数据写入日志文件
            writeLogFileContent(LogFilePathPrefix);
        });
    }

    private static void startUpload(File file) {
        String phone = PrefsUtil.getString2(BaseApplication.instance, "spKeyLoginAccount", "");
        String logTypeId = PrefsUtil.getString2(BaseApplication.instance, "spKeyAppLogSelectId", "");
        // Both the account and the log type id must be stored; otherwise the file is skipped with
        // only a debug line.
        if (TextUtils.isEmpty(logTypeId) || TextUtils.isEmpty(phone)) {
            d(TAG, "登录账户或日志唯一查询id为空，无法上传日志！");
            return;
        }

        // 文件. Mended: sent as a snapshot of its bytes. Today's file is still appended to while it
        // uploads, and a body longer than the Content-Length taken from file.length() failed the
        // upload and left the pooled connection waiting for the rest (the next request hung).
        byte[] content;
        try {
            // The whole file is read up front, so the request body has a fixed length. A read
            // failure skips this file only.
            content = java.nio.file.Files.readAllBytes(file.toPath());
        } catch (java.io.IOException e) {
            d(TAG, "日志" + file.getName() + "读取失败：" + e);
            return;
        }
        RequestBody requestFile = RequestBody.create(MultipartBody.FORM, content);
        List<MultipartBody.Part> partList = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("phone", phone)
                .addFormDataPart("logTypeId", logTypeId)
                .addFormDataPart("file", file.getName(), requestFile)
                .build()
                .parts();
        ApiServices.bpApi.uploadUserLogFiles(partList)
                .subscribe(new ResponseObserver<List<UpdateFileBean>>() {
                    @Override
                    public void onSuccess(BaseResponseEntity<List<UpdateFileBean>> response) {
                        // The server code is compared as the string "200". Any other code, or an
                        // empty data list, leaves every file in place.
                        if (response.getCode().equals("200")) {
                            List<UpdateFileBean> list = response.getData();
                            if (list == null || list.isEmpty()) return;
                            String filename = list.get(0).getFilename();
                            // The date is taken from between the first hyphen and the last dot, so
                            // a name like the prefix, a date and ".txt" yields just the date. With
                            // no hyphen, indexOf gives -1 and the cut starts at 0.
                            String fileDate = filename.substring(filename.indexOf("-") + 1, filename.lastIndexOf("."));
                            String today = LogUtils.getCurrentDate();
                            d(TAG, "日志" + filename + "上传成功，fileDate = " + fileDate + ", today = " + today + ", compareTo = " + fileDate.compareTo(today));
                            // This is a plain string comparison with today's date string. Only
                            // strictly earlier files are deleted, so today's file, which may still
                            // receive batches, is kept.
                            if (fileDate.compareTo(today) < 0) {
                                String filePath;
                                // Names carrying the log prefix are resolved under the account's
                                // log directory; all others are treated as crash files in the
                                // Crash directory.
                                if (filename.startsWith(FILE_PREFIX_LOG)) {
                                    // 日志文件
                                    filePath = Configs.SAVE_LOC_LOG + "/" + phone + "/" + filename;
                                } else {
                                    // 崩溃日志文件
                                    filePath = com.st.app.common.Configs.getExternalApplicationDir() + "Crash/" + filename;
                                }
                                File temp = new File(filePath);
                                if (temp.exists() && temp.delete()) {
                                    d(TAG, "删除日志文件: " + filename);
                                }
                            }
                        }
                    }

                    @Override
                    public void onException(ErrorType errorType) {
                        d(TAG, "日志" + file.getName() + "上传失败：onException = " + errorType.name());
                    }

                    @Override
                    public void onFail(String message) {
                        d(TAG, "日志" + file.getName() + "上传失败：onFail = " + message);
                    }
                });
    }

    public static void uploadLogFile() {
        String logPath = Configs.SAVE_LOC_LOG;
        // 日志文件不存在
        if (!new File(logPath).exists()) return;
        // 日志文件存在
        List<File> logFiles = new ArrayList<>();
        List<File> logFile = FileUtil.getAllFile(logPath);
        List<File> crashFile = FileUtil.getAllFile(com.st.app.common.Configs.getExternalApplicationDir() + "Crash/");
        if (logFile != null) logFiles.addAll(logFile);
        if (crashFile != null) logFiles.addAll(crashFile);
        if (logFiles.isEmpty()) return;

        d(TAG, "开始上传用户日志");
        // Each file gets its own asynchronous request. Nothing waits for a result, and failures
        // are only logged.
        for (File file : logFiles) {
            startUpload(file);
        }
    }
}
