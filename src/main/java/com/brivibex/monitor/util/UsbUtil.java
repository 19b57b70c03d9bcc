/*
 * Copies ECG data files from the first partition of an attached USB device into a local folder,
 * uploads each file to a server in 2 MiB pieces, and ends with a notification of the outcome. The
 * instance registers itself as the receiver for the USB permission broadcast. initDevice asks for
 * permission when needed, and a granted broadcast runs it again; with permission it opens the
 * device and hands the root directory to importEcgFiles. startUpload sends each local file through
 * prepareUpload, getLastChunk, cutAndUploadChunk and uploadChunk, which call one another until the
 * file is covered. fileNames, the counters and the uploading and devicePending flags are shared by
 * all files and threads, and notifyUploadResult clears them and closes the device.
 */
package com.brivibex.monitor.util;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.BitmapFactory;
import android.hardware.usb.UsbManager;
import android.util.Log;

import com.brivibex.monitor.R;

import h.c.b.g_2;
import h.c.b.h_2;
import h.c.f.f_2;
import h.c.g.c;
import h.i.b.a.b;
import h.i.b.a.d.e_2;
import h.u.a.b.e.d_2;
import h.u.a.b.f.i_2;
import h.u.a.b.f.k_2;
import h.u.a.b.f.l_2;
import h.z.c.a;
import h.z.c.e.r;
import h.z.c.e.t;
import h.z.c.e.x;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONException;
import org.json.JSONObject;

public class UsbUtil extends BroadcastReceiver {
    public final Context context;
    public final Activity activity;
    // 心电文件夹
    public static final String ecgDir = a.a_4 + ".ECGFile/";
    // 这里是要上传的文件后缀名
    public final String[] fileExtensions = {".acc", ".rdt", ".inf", ".cfg", ".evt", ".udt"};
    // 本次需要导入的文件名
    public final List<String> fileNames = new ArrayList<>();
    // 每次拷贝文件的大小, 需要通过设备的 blockSize 计算
    public int blockSize = 1024;
    /**
     * reset and importEcgFiles replace these counter and flag objects with new ones instead of
     * setting their values, so code must read them through the fields each time and never hold on
     * to an earlier object.
     */
    public AtomicInteger searchCount = new AtomicInteger(0);
    // 本次上传成功数量
    public AtomicInteger uploadedCount = new AtomicInteger(0);
    // 请求重试次数
    public AtomicInteger retryTimes = new AtomicInteger(5);
    // 本次是否正在上传
    public AtomicBoolean uploading = new AtomicBoolean(false);
    // 是否正在处理 USB 设备
    public AtomicBoolean devicePending = new AtomicBoolean(false);
    // 当前正在使用的设备句柄
    public b device;

    /**
     * Registers this instance for the permission action that initDevice's PendingIntent
     * broadcasts, so the user's answer comes back to onReceive.
     */
    public UsbUtil(Context context, Activity activity) {
        this.context = context;
        this.activity = activity;
        IntentFilter filter = new IntentFilter("com.android.example.USB_PERMISSION");
        context.registerReceiver(this, filter);
    }

    /**
     * Clears fileNames in place and restores every counter and flag to its starting value,
     * including five request retries.
     */
    public void reset() {
        fileNames.clear();
        searchCount = new AtomicInteger(0);
        uploadedCount = new AtomicInteger(0);
        retryTimes = new AtomicInteger(5);
        uploading = new AtomicBoolean(false);
        devicePending = new AtomicBoolean(false);
    }

    /**
     * Applies the same suffix filter as importEcgFiles to the local ECG folder. A missing folder
     * makes listFiles return null, which leaves the list empty and gives false.
     */
    public boolean scanLocalFiles() {
        fileNames.clear();
        File[] files = new File(ecgDir).listFiles();
        if (files != null) {
            for (File file : files) {
                String name = file.getName();
                int i = name.lastIndexOf(".");
                // i > 0 skips names with no dot and names whose only dot is the first character,
                // so ".acc" is rejected while "DATA.ACC" passes.
                if (!file.isDirectory() && (i > 0)) {
                    String suffix = name.substring(i).toLowerCase();
                    // The suffix is lowercased before the lookup, so fileExtensions entries must
                    // stay lowercase; "DATA.ACC" becomes ".acc" and matches.
                    if (Arrays.asList(fileExtensions).contains(suffix)) {
                        fileNames.add(name);
                    }
                }
            }
        }
        r.Q0("UsbUtil.java  本地目标文件： " + fileNames);
        return !fileNames.isEmpty();
    }

    public boolean isUploading() {
        return uploading.get();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        r.Q0("onReceive: " + action);
        if ("com.android.example.USB_PERMISSION".equals(action)) {
            // UsbManager puts the user's answer in the "permission" boolean extra; a refusal or a
            // missing extra does nothing.
            if (intent.getBooleanExtra("permission", false)) {
                r.Q0("UsbUtil.java 获取访问 USB 设备的权限，自动开始上传文件");
                // Once permission is granted, initDevice runs again through i_2.c().a, and this
                // time it takes the branch that opens the device.
                i_2.c().a(this::initDevice);
            }
        }
    }

    /**
     * 函 数 名：initDevice
     * 功能描述:  初始化第一个 USB 存储设备并在其第一个分区中寻找心电文件，没有权限时申请权限
     */
    public void initDevice() {
        // Set first, so notifyUploadResult still acts for a run that fails before uploading is
        // set.
        devicePending.set(true);
        UsbManager mUsbManager = (UsbManager) activity.getSystemService(Context.USB_SERVICE);
        b[] devices = b.b(context);
        // Only the first entry of b.b(context) is used. Without permission it asks and returns;
        // the answer comes back through onReceive.
        if (devices.length > 0 && !mUsbManager.hasPermission(devices[0].d)) {
            // setPackage keeps the broadcast inside this app, and FLAG_MUTABLE lets the system add
            // the permission extra to the intent.
            PendingIntent permissionIntent = PendingIntent.getBroadcast(context, 0,
                    new Intent("com.android.example.USB_PERMISSION").setPackage(context.getPackageName()), PendingIntent.FLAG_MUTABLE);
            mUsbManager.requestPermission(devices[0].d, permissionIntent);
        } else if (devices.length == 0) {
            // With no device, only the message is shown and devicePending stays true.
            activity.runOnUiThread(() -> l_2.C0(context, context.getString(R.string.no_device)));
        } else if (mUsbManager.hasPermission(devices[0].d)) {
            try {
                r.Q0("UsbUtil.java 开始初始化设备:");
                // The device is saved before c() runs, so closeDevice in the catch block can reach
                // it even if opening fails.
                device = devices[0];
                devices[0].c();
                r.Q0("UsbUtil.java 初始化结束，寻找 partitions");
                List<h.i.b.a.e.a> partitions = devices[0].b;
                // An empty partition list goes to the catch block, which shows device_read_fail
                // and closes the device.
                if (partitions.isEmpty()) {
                    throw new Exception("获取 partition 失败");
                }
                h.i.b.a.d.b fileSystem = partitions.get(0).c;
                // The file system's c() value sets the copy size, with 1024 as the minimum: 512
                // gives 1024 and 4096 gives 4096.
                blockSize = Math.max(fileSystem.c(), 1024);
                e_2 root = fileSystem.a();
                Log.d("Monitor", "UsbUtil.java 寻找目标文件");
                importEcgFiles(root);
            } catch (Exception ex) {
                ex.printStackTrace();
                r.Q0("设备读取失败： " + ex.getMessage());
                // Cleared before closeDevice, so a later notifyUploadResult in the same run
                // returns early unless uploading is set.
                devicePending.set(false);
                closeDevice();
                activity.runOnUiThread(() -> l_2.C0(context, context.getString(R.string.device_read_fail)));
            }
        }
    }

    /**
     * 函 数 名：closeDevice
     * 功能描述:  关闭设备句柄
     */
    public final void closeDevice() {
        // If initDevice never stored a device, device.a() throws NullPointerException; the catch
        // block only logs it.
        try {
            device.a();
            r.Q0("UsbUtil.java 设备成功关闭");
        } catch (Exception ex) {
            r.Q0("UsbUtil.java 设备关闭失败: " + ex);
        }
    }

    /**
     * 函 数 名：importEcgFiles
     * 输入参数: e_2 root 设备根目录
     * 功能描述: 筛选目标文件（数量小于 6 个直接提示心电数据文件异常），删除本地心电文件夹中的所有文件，
     * 在本地创建心电文件夹用于保存数据，将目标文件拷贝到本地
     */
    public final void importEcgFiles(e_2 root) {
        // The message is posted to the UI thread because this method runs on whatever thread
        // called initDevice.
        activity.runOnUiThread(() -> {
            l_2.C0(context, context.getString(R.string.uploading));
        });
        // Marks the run as active, so notifyUploadResult will act on the first result it receives.
        uploading.set(true);
        fileNames.clear();
        try {
            e_2[] files = root.S();
            searchCount = new AtomicInteger(0);
            for (e_2 file : files) {
                String name = file.getName();
                int i = name.lastIndexOf(".");
                // Entries for which w() is true are skipped, and the filter is the same dot and
                // suffix rule as scanLocalFiles.
                if (!file.w() && (i > 0)) {
                    String suffix = name.substring(i).toLowerCase();
                    if (Arrays.asList(fileExtensions).contains(suffix)) {
                        fileNames.add(name);
                    }
                }
            }
            r.Q0("UsbUtil.java 本次需导入文件: " + fileNames);
            // At least six matching names are required, one for each listed suffix if each appears
            // once; five or fewer ends the run here.
            if (fileNames.size() < 6) {
                activity.runOnUiThread(() -> l_2.C0(context, context.getString(R.string.abnormal_ecg_data_file)));
                // reset drops both flags before closeDevice, so no upload notification follows
                // this message.
                reset();
                closeDevice();
                return;
            }
            File localDir = new File(ecgDir);
            if (!localDir.exists()) {
                localDir.mkdirs();
            }
            // Every plain file in the local folder is deleted before copying, so only this
            // device's files remain there; subfolders are kept.
            File[] localFiles = localDir.listFiles();
            if (Objects.nonNull(localFiles)) {
                for (File file : localFiles) {
                    if (!file.isDirectory()) {
                        r.Q0("delete local file: " + file.getName() + ", " + file.delete());
                    }
                }
            }
            // Each name is looked up again by a0 on the root. A null result or an entry with w()
            // set is skipped without counting as a failure.
            for (String fileName : fileNames) {
                e_2 target = root.a0(fileName);
                if (target != null && !target.w()) {
                    r.Q0("search file: " + fileName + ",result: " + target);
                    copyFileToLocal(target, 5);
                }
            }
        } catch (Exception ex) {
            r.Q0("search fail: " + ex.getMessage());
            // Any exception while listing, deleting or starting copies ends the run as failed.
            notifyUploadResult(false);
        }
    }


    /**
     * 函 数 名：copyFileToLocal
     * 输入参数: e_2 target  目标文件
     * 功能描述: 在线程池中将文件拷贝到本地
     */
    public final void copyFileToLocal(e_2 target, int retryTime) {
        // The copy runs on the k_2.a.b executor and returns at once; completion is not awaited
        // here.
        r.Q0("UsbUtil.java 复制文件 " + target.getName() + " 到本地");
        String fileName = target.getName();
        t copyUtil = new t();
        // blockSize is read now, so a later initDevice that changes it does not affect a copy
        // already queued.
        int chunkSize = blockSize;
        Runnable copy = () -> copyUtil.b(context, target, ecgDir, fileName, chunkSize);
        k_2.a.b.execute(copy);
        // The t.b callback is an empty anonymous class, and it is assigned after the task has been
        // submitted.
        copyUtil.a_4 = new t.b() {
        };
    }



    /**
     * Starts the chunked upload of one local file. The piece count is fixed from the file length,
     * and the upload key depends on reuse.
     */
    public void prepareUpload(File file, boolean reuse, String key) {
        long size = file.length();
        // Counts 2 MiB pieces, with one extra piece always added: 5,242,880 bytes gives 2 + 1 = 3,
        // and an empty file gives 1.
        int chunks = (int) (size / (1024 * 1024 * 2L) + 1);
        Log.d("Monitor", "UsbUtil.java chunks:" + chunks);
        String md5Code = h.n.a.e.a.u(context, "MonitorMD5" + file.getName(), "");
        // With reuse true and a value stored under "MonitorMD5" plus the file name, that same key
        // is sent again. Otherwise a new key is built and stored under the same name.
        if (!reuse || md5Code.equals("")) {
            md5Code = h.n.a.e.a.r(file);
            Log.d("Monitor", "UsbUtil.java 文件 " + file.getName() + " md5：" + md5Code);
            // 拼接用户名、文件名和时间戳后再次计算 md5
            String phone = h.n.a.e.a.u(context, "MonitorUsername", "");
            // The timestamp makes each key built here different from any earlier one, even for the
            // same file and user.
            md5Code = h.n.a.e.a.H(md5Code + phone + file.getName() + System.currentTimeMillis());
            Log.d("Monitor", "UsbUtil.java 加手机号, 文件名以及时间戳后再次md5：" + md5Code);
            h.n.a.e.a.N(context, "MonitorMD5" + file.getName(), md5Code);
        }
        getLastChunk(md5Code, key, size, chunks);
    }

    /**
     * Asks the lastChunk endpoint, keyed by the md5 code, which piece to send next. It then
     * continues the piece chain or counts the file as done.
     */
    public final void getLastChunk(String md5Code, String key, long size, int chunks) {
        r.Q0("UsbUtil.java getLastChunk.md5:" + md5Code + " fileName:" + key + " size:" + size + " chunks:" + chunks);
        h.c.b.b.i_2 anRequest = new h.c.b.b.i_2<>("https://server.example/gateway/api-ws300/file/lastChunk");
        anRequest.a("Authorization", "Bearer " + h.z.c.b.a_4);
        anRequest.b("md5", md5Code);
        h.c.b.b call = new h.c.b.b<>(anRequest);
        f_2 listener = new f_2() {
                    @Override
                    public void b(JSONObject response) {
                        Log.d("Monitor", "UsbUtil.java " + "https://server.example/gateway/api-ws300/file/lastChunk"
                                + " onResponse: " + response);
                        // The retry counter is shared by all files and requests, and any
                        // successful response sets it back to five.
                        retryTimes.set(5);
                        try {
                            if (response.getString("code").equals("200")) {
                                JSONObject data = response.getJSONObject("data");
                                String chunk = data.getString("chunk");// 服务器已获得分片序号
                                String chunks0 = data.getString("chunks");
                                int remoteChunk = Integer.parseInt(chunk);
                                int remoteChunks = Integer.parseInt(chunks0);
                                // Example: a reply with chunk "1" and chunks "3" resumes at piece
                                // 2, while chunk "2" and chunks "3" gives 3 == 3 and counts the
                                // file as uploaded.
                                int chunkSent = remoteChunk + 1;
                                if (chunkSent != remoteChunks) {
                                    cutAndUploadChunk(UsbUtil.this, key, md5Code, chunkSent, chunks, size);
                                } else {
                                    onFileUploaded(UsbUtil.this);
                                }
                            } else {
                                // A code other than "200", or JSON without these fields, starts
                                // the file again from piece 0.
                                cutAndUploadChunk(UsbUtil.this, key, md5Code, 0, chunks, size);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            cutAndUploadChunk(UsbUtil.this, key, md5Code, 0, chunks, size);
                        }
                    }

                    @Override
                    public void a(h.c.d.a anError) {
                        r.Q0("UsbUtil.java " + "https://server.example/gateway/api-ws300/file/lastChunk" + " onError: " +
                                "ErrorCode:" + anError.a +
                                " ErrorDetail:" + anError.b +
                                " tryRequestTime:" + retryTimes.get());
                        // On failure it waits two seconds on the callback thread and asks again.
                        // Starting from five, that is one request plus up to five retries before
                        // giving up.
                        if (retryTimes.get() > 0) {
                            try {
                                Thread.sleep(2000);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            retryTimes.decrementAndGet();
                            getLastChunk(md5Code, key, size, chunks);
                        } else {
                            // After the last retry, the counter is set back to five for other
                            // requests, and the run ends as failed on the UI thread.
                            retryTimes.set(5);
                            activity.runOnUiThread(() -> {
                                        l_2.y0(context, context.getString(R.string.connect_server_error));
                                        notifyResult(UsbUtil.this, false);
                                    }
                            );
                        }
                    }
                };
        // The response type and listener are set on the call before it is passed to c.b().a.
        call.g = h_2.JSON_OBJECT;
        call.C = listener;
        c.b().a(call);
    }

    /**
     * Prepares piece number chunk of file key, then uploads it. When the piece's start offset is
     * past size, nothing happens, which is how the chain after the last piece ends.
     */
    public static void cutAndUploadChunk(UsbUtil UsbUtil, String key, String md5Code, int chunk, int chunks,
                                          long size) {
        try {
            h.u.a.b.d.a fileName = new h.u.a.b.d.a(ecgDir + key, 0L);
            // Start offset of the piece: chunk 2 gives 4,194,304 bytes.
            long offset = chunk * (1024L * 1024L * 2);
            if (offset <= size) {
                // The piece file name is the key with its dots removed plus the piece number:
                // "DATA.ACC" with chunk 2 gives "DATAACC2" in the ECG folder, and the same path is
                // uploaded.
                r.u0(fileName.a(size, offset).a, UsbUtil.ecgDir, key.replace(".", "") + chunk);
                UsbUtil.uploadChunk(chunk, chunks, size, md5Code, key,
                        new File(UsbUtil.ecgDir + key.replace(".", "") + chunk));
            }
        } catch (Exception ex) {
            r.Q0("cutFileUpload: fileName: " + key + ", size: " + size + ", chunks: " + chunks +
                    ", chunk:" + chunk + ", error: " + ex.getMessage());
            // Any exception ends the whole run as failed, not just this file.
            UsbUtil.notifyUploadResult(false);
        }
    }

    /**
     * Counts one finished file. getLastChunk calls it when the server already holds every piece,
     * and the run succeeds once the count equals the number of names in fileNames.
     */
    public static void onFileUploaded(UsbUtil UsbUtil) {
        r.Q0("上传成功数量： " + UsbUtil.uploadedCount.get() + ", 目标文件总数: " + UsbUtil.fileNames.size());
        // The log above shows the count before this increment; the comparison uses the new value,
        // so with six names the sixth call reports success.
        int uploaded = UsbUtil.uploadedCount.incrementAndGet();
        if (uploaded == UsbUtil.fileNames.size()) {
            UsbUtil.notifyUploadResult(true);
        }
    }


    /**
     * 函 数 名：startUpload
     * 功能描述: 开始文件上传
     */
    public void startUpload(boolean reuse) {
        // reuse true checks the six-file minimum again and marks the run as uploading itself.
        // reuse false keeps the current flags, so notifyUploadResult acts only if a flag is
        // already set.
        if (reuse) {
            if (fileNames.size() < 6) {
                activity.runOnUiThread(() -> l_2.C0(context, context.getString(R.string.abnormal_ecg_data_file)));
                reset();
                closeDevice();
                return;
            }
            uploading.set(true);
            activity.runOnUiThread(() -> l_2.C0(context, context.getString(R.string.uploading)));
        } else {
            // A new 32-character file-group id (UUID without dashes) is stored for this user;
            // reportUploadComplete reads it.
            h.n.a.e.a.N(context, "fileGroup" + h.z.c.b.b_3,
                    UUID.randomUUID().toString().replaceAll("-", ""));
        }
        uploadedCount = new AtomicInteger(0);
        // The loop goes over a copy of fileNames because notifyUploadResult, called below for a
        // missing file, clears the list while the loop is still running.
        for (String key : new ArrayList<>(fileNames)) {
            String path = ecgDir + key;
                File file = new File(path);
                if (file.exists()) {
                    Log.d("Monitor", "UsbUtil.java 文件存在");
                    Runnable upload = () -> prepareUpload(file, reuse, key);
                    k_2.a.b.execute(upload);
                } else {
                    // One missing file ends the run as failed. Later files are still queued, but
                    // their results are then ignored by notifyUploadResult's guard.
                    notifyUploadResult(false);
                    Log.d("Monitor", "UsbUtil.java 文件 " + key + " 不存在");
            }
        }
    }

    /**
     * Sends one piece file as a multipart request together with its position data, deletes the
     * piece when the server accepts it, and then moves on to the next piece.
     */
    public final void uploadChunk(int chunk, int chunks, long size, String md5Code, String key, File file) {
        r.Q0("UsbUtil.java uploadFile.chunk:" + chunk + " chunks:" + chunks +
                " size:" + size + " md5" + md5Code);
        h.c.b.b.j_2 bigFile = new h.c.b.b.j_2<>("https://server.example/gateway/api-ws300/file/bigFile");
        bigFile.a("Authorization", "Bearer " + h.z.c.b.a_4);
        // The file name, piece number, piece count, size and md5 code are each sent as a string
        // field.
        bigFile.g.put("name", new h.c.h.b(key, null));
        bigFile.g.put("chunk", new h.c.h.b(chunk + "", null));
        bigFile.g.put("chunks", new h.c.h.b(chunks + "", null));
        bigFile.g.put("size", new h.c.h.b(size + "", null));
        bigFile.g.put("md5", new h.c.h.b(md5Code, null));
        bigFile.b("file", file);
        bigFile.c = "BigFileUpload";
        bigFile.a = g_2.HIGH;
        h.c.b.b call = new h.c.b.b<>(bigFile);
        // 不处理上传进度
        call.I = (bytesUploaded, totalBytes) -> {
        };
        f_2 listener = new f_2() {
            @Override
            public void b(JSONObject response) {
                Log.d("Monitor", "UsbUtil.java " + "https://server.example/gateway/api-ws300/file/bigFile"
                        + " onResponse: " + response);
                retryTimes.set(5);
                try {
                    if (response.getString("code").equals("200")) {
                        // The temporary piece is deleted only when the server returns code "200";
                        // on failure it stays for the retry.
                        File temp = new File(ecgDir + key.replace(".", "") + chunk);
                        if (temp.exists() && temp.delete()) {
                            Log.d("Monitor", "UsbUtil.java 删除此分片：" + key.replace(".", "") + chunk);
                        }
                        // The file is complete when this piece's end offset reaches size, or when
                        // chunk equals chunks. For 5,242,880 bytes, piece 2 ends at 6,291,456, so
                        // it completes.
                        long offset = (chunk + 1) * (1024 * 1024 * 2L);
                        if (chunk == chunks || offset >= size) {
                            Log.d("Monitor", "UsbUtil.java 分片传输完毕，准备通知服务器");
                            // The server's data.id, not the local name, identifies the file in the
                            // completion report.
                            String id = response.getJSONObject("data").getString("id");
                            reportUploadComplete(UsbUtil.this, id);
                        }
                        // The next piece is always requested; after the final piece its offset is
                        // beyond size, so cutAndUploadChunk does nothing.
                        cutAndUploadChunk(UsbUtil.this, key, md5Code, chunk + 1, chunks, size);
                    } else {
                        notifyUploadResult(false);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    notifyUploadResult(false);
                }
            }

            @Override
            public void a(h.c.d.a anError) {
                r.Q0("UsbUtil.java uploadFile.onError." +
                        "ErrorCode:" + anError.a + " ErrorDetail:" + anError.b +
                        " tryRequestTime:" + retryTimes.get());
                // Same rule as getLastChunk: decrement, wait two seconds, then resend the same
                // piece.
                if (retryTimes.get() > 0) {
                    retryTimes.decrementAndGet();
                    try {
                        Thread.sleep(2000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    uploadChunk(chunk, chunks, size, md5Code, key, file);
                } else {
                    retryTimes.set(5);
                    activity.runOnUiThread(() -> showError(
                            "https://server.example/gateway/api-ws300/file/bigFile", anError));
                }
            }

            // Here the key parameter receives the endpoint URL, not a file name.
            public void showError(String key, h.c.d.a anError) {
                notifyResult(UsbUtil.this, false);
                r.Q0("UsbUtil.java " + key + " onError: " +
                        "ErrorCode:" + anError.a + " ErrorDetail:" + anError.b);
                l_2.y0(context, context.getString(R.string.connect_server_error));
            }
        };
        call.g = h_2.JSON_OBJECT;
        call.C = listener;
        c.b().a(call);
    }

    /**
     * Static wrapper so that anonymous listeners and callers outside the instance can end the run.
     */
    public static void notifyResult(UsbUtil UsbUtil, boolean isSuccess) {
        UsbUtil.notifyUploadResult(isSuccess);
    }

    /**
     * Ends a run once. Later calls in the same run find both flags cleared and return, so several
     * failing files produce only one notification.
     */
    public final void notifyUploadResult(boolean isSuccess) {
        Log.d("Monitor", "UsbUtil.java 上传结束，通知用户结果，isSuccess: " + isSuccess);
        if (!isUploading() && !devicePending.get()) {
            Log.d("Monitor", "UsbUtil.java 已经通知过，不再通知");
            return;
        }
        // All shared state is cleared before the notification is built, so no uploads from this
        // run can count toward the next one.
        fileNames.clear();
        searchCount.set(0);
        uploadedCount.set(0);
        uploading.set(false);
        devicePending.set(false);
        // Vibration and sound both default to true when no value is stored.
        boolean isVibrate = h.n.a.e.a.k(context, "MonitorVibrate", true);
        boolean isRing = h.n.a.e.a.k(context, "MonitorBell", true);
        // Tapping the notification returns to this activity class with target_fragment set to
        // "message"; CLEAR_TOP removes activities above an existing instance.
        Intent intent = new Intent(context, activity.getClass());
        intent.putExtra("target_fragment", "message");
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_MUTABLE);
        // The title uses characters 11 to 18 of l_2.T(), so that string must be at least 19
        // characters long.
        d_2 notification = new d_2(
                R.mipmap.monitor_ic_launcher,
                context.getString(R.string.upload_reminder) + "-" + l_2.T().substring(11, 19),
                context.getString(isSuccess ? R.string.upload_success : R.string.upload_fail),
                isVibrate, isRing);
        h.n.a.e.a.Q(context, pendingIntent, 101, BitmapFactory.decodeResource(context.getResources(), R.mipmap.monitor_ic_launcher),
                notification);
        // The success value is stored under "MonitorisAcqAndUploadComplete" before the device is
        // closed.
        h.n.a.e.a.K(context, "MonitorisAcqAndUploadComplete", isSuccess);
        closeDevice();
    }

    /**
     * Tells the user/file endpoint that a file finished uploading. The request carries the server
     * file id, the user id, the file group and the total file count.
     */
    public static void reportUploadComplete(UsbUtil UsbUtil, String fileName) {
        r.Q0("UsbUtil.java fileId:" + fileName);
        JSONObject jsonObject = new JSONObject();
        String group = h.n.a.e.a.u(UsbUtil.context, "fileGroup" + h.z.c.b.b_3, "");
        // If startUpload never stored a group id, one is created and stored here, so later files
        // in the run share it.
        if (group.equals("")) {
            group = UUID.randomUUID().toString().replaceAll("-", "");
            h.n.a.e.a.N(UsbUtil.context, "fileGroup" + h.z.c.b.b_3, group);
        }
        try {
            jsonObject.put("userId", h.z.c.b.b_3);
            jsonObject.put("fileId", fileName);
            jsonObject.put("fileGroup", group);
            // total is read from fileNames when the report is sent; once notifyUploadResult has
            // cleared the list, this is 0.
            jsonObject.put("total", UsbUtil.fileNames.size());
        } catch (JSONException e) {
            UsbUtil.notifyUploadResult(false);
            e.printStackTrace();
        }
        h.c.b.b.l_2 anRequest = new h.c.b.b.l_2<>("https://server.example/gateway/api-ws300/user/file");
        anRequest.a("Authorization", "Bearer " + h.z.c.b.a_4);
        anRequest.b(jsonObject);
        h.c.b.b call = new h.c.b.b<>(anRequest);
        // The response is handled by x, which receives this instance, the URL and the file id.
        x listener = new x(UsbUtil, "https://server.example/gateway/api-ws300/user/file", fileName);
        call.g = h_2.JSON_OBJECT;
        call.C = listener;
        c.b().a(call);
    }
}
