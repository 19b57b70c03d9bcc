package com.brivibex.monitor.util.dataupload;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import androidx.activity.j_2;
import androidx.fragment.app.FragmentActivity;

import com.androidnetworking.AndroidNetworking;
import com.brivibex.monitor.R;
import com.brivibex.monitor.util.JniUtil;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import app.task2.CallbackRunnable;

import app.config.GlobalState;
import app.config.MonitorPaths;

import network.NetworkRequest;

import app.common.BackgroundExecutor;
import com.brivibex.bp.util.CommonUtils;
import app.common.MainHandler;
import app.common.PrefsUtil;
import app.common.ToastUtils;

import lombok.SneakyThrows;

import org.json.JSONException;
import org.json.JSONObject;

import app.filelog.AssetCopyTask;
import app.filelog.FileExporter;
import app.filelog.FileCopier;

import app.auth.SizeListener;

import app.data.NetworkCallbacks;

import app.usb.BookingCallback;
import app.usb.DispatchRunnable;
import app.usb.ErrorToastTask;
import app.usb.RecordUploader;
import app.usb.ImportCallback;
import app.usb.NotInSetFilter;
import app.usb.PatientInfoCallback;
import app.usb.RecordFileManager;
import app.usb.StorageUtil;
import app.usb.UploadConfigCallback;

import monitor.UploadResultDialogTask;

import androidx.documentfile.provider.DocumentFile;

import app.holder.ByteHolder;

import app.fragment.BaseAuthActivity;
import app.fragment.ServerConfig;

import error.NetworkError;

/**
 * OTG设备数据上传处理类
 */
public class OTGUtil extends BroadcastReceiver {
    /**
     * Local root for every copied record folder. resetUploadState deletes and recreates it before
     * each run, so anything left from a previous import is lost at that point.
     */
    public static final String ecgFileRoot = MonitorPaths.monitorDir + ".ECGFile/";
    /**
     * Folder whose .udt files the non-H200 branch of verifyAndPrepareUpload groups by name and
     * hands to the native timestamp lookup.
     */
    public static final String currentFolderPath = MonitorPaths.monitorDir + ".ECGFile/UIH_CURRENT/";
    /**
     * Output folder of JniUtil.FileOperate and home of config.zip and ecgraw.dat. The chunked
     * upload reads these two files, and isUploadCacheValid checks them.
     */
    public static final String algFilePath = MonitorPaths.monitorDir + ".AlgFile/";
    /**
     * Holds the temporary per-chunk files written before each upload request. It is deleted on
     * reset and again after the last ECG chunk succeeds.
     */
    public static final String uploadCachePath = MonitorPaths.monitorDir + ".UploadCache/";
    public final Activity appCompatActivity;
    public final Context context;
    /**
     * Neither timer nor the dialog below is created in this class. onReceive only cancels or
     * closes whichever of them is non-null when it takes a mount broadcast.
     */
    public Timer scanTimer; // 扫描定时器
    public Timer pollTimer; // 轮询定时器
    public AlertDialog promptDialog; // 提示对话框
    public final int copyBufferSize = 1024; // 复制文件流的缓存大小
    /**
     * Receives every status pair from updateUploadStatus. It must be non-null before
     * resetUploadState or startCollectDataUpload runs, because updateUploadStatus calls it without
     * a null check.
     */
    public SizeListener uploadListener;
    /**
     * Kept in step with pendingFiles or pendingDocuments. For H200 it is replaced by the trimmed
     * list from selectRecentFolders, and verifyAndPrepareUpload compares its size with the number
     * of folders that pass validation.
     */
    public ArrayList<String> folderNames = new ArrayList<>(); // 待上传文件夹的名称列表
    public final ArrayList<File> pendingFiles = new ArrayList<>(); // 待上传的文件夹列表
    public final ArrayList<DocumentFile> pendingDocuments = new ArrayList<>(); // 待上传的DocumentFile文件夹列表
    /**
     * Set only for model uMH-H400 while scanning UIH_CURRENT. The document copy callback compares
     * the copy count against it for every model other than uMH-H200.
     */
    public int expectedFileCount; // 待上传文件夹下的文件数据
    /**
     * Incremented by each successful document copy. On reset it is replaced with a new counter
     * rather than zeroed.
     */
    public AtomicInteger copiedFileCount = new AtomicInteger(0); // 复制文件夹下的文件成功个数
    /**
     * onReceive acts only while this is true and clears it first, so one mount broadcast triggers
     * at most one import until the field is set true again.
     */
    public boolean mediaPending = false; // 检测U盘插入是否被处理
    /**
     * Set when a folder scan begins. Together with startUploadFlag, it decides whether
     * notifyUploadResult still reports or only logs.
     */
    public AtomicBoolean uploadingFlag = new AtomicBoolean(false); // 文件夹扫描中
    /**
     * Set by resetUploadState at the start of a run. uploadFromUsbPath returns immediately while
     * it is true, so a second import cannot overlap a running one.
     */
    public AtomicBoolean startUploadFlag = new AtomicBoolean(false); // 已开始上传文件
    /**
     * Every pipeline step checks this first and returns quietly when it is false, so clearing it
     * stops the chain at its next step without any report.
     */
    public AtomicBoolean uploadEnabled = new AtomicBoolean(true); // 是否可以上传文件
    public final StorageUtil storagePathResolver;

    /**
     * Registers this receiver for media-mounted broadcasts as soon as it is built. The file data
     * scheme is required because those broadcasts carry a file URI, and a filter without a scheme
     * would not match them.
     */
    public OTGUtil(Context context, FragmentActivity appCompatActivity) {
        this.context = context;
        this.appCompatActivity = appCompatActivity;

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_MEDIA_MOUNTED);//SD卡连接
        intentFilter.addDataScheme("file");
        context.registerReceiver(this, intentFilter);
        storagePathResolver = new StorageUtil(context);
    }

    /**
     * 校验复制到本地的文件，拆分算法文件并压缩配置，然后申请上传记录ID
     */
    @SneakyThrows
    public static void verifyAndPrepareUpload(OTGUtil util) {
        // Runs after the copy step. It validates the local copies, builds the *UIH*-joined path
        // list, hashes the .udt files, splits and zips, then requests a record id. Any validation
        // failure reports code 102 and stops. @SneakyThrows lets checked exceptions from the calls
        // below escape without a throws clause.
        if (!util.uploadEnabled.get()) {
            j_2.o0("[UsbUtil.java] beforeUploadOperate:" + util.uploadEnabled.get());
            return;
        }
        j_2.o0("[UsbUtil.java] \u6587\u4ef6\u6821\u9a8c");
        RecordFileManager recordFileManager = RecordFileManager.getInstance();
        ArrayList<String> targetFolders = util.folderNames;
        String ecgRoot = OTGUtil.ecgFileRoot;
        ArrayList<String> uploadItems;
        // With no collected names, uploadItems stays empty and the count check further down
        // reports failure.
        if (targetFolders != null && !targetFolders.isEmpty()) {
            if ("uMH-H200".equals(GlobalState.deviceModel)) {
                uploadItems = new ArrayList<>();
                for (String folder : targetFolders) {
                    boolean nameValid = true;
                    // An H200 folder name must be exactly eight characters and split on '_' into
                    // the literal H200 and a numeric part. For example, H200_012 passes, while
                    // H200_12 or H200_x12 is skipped.
                    if (CommonUtils.isNotEmpty(folder) && folder.length() == 8) {
                        String[] nameParts = folder.split("_");
                        if (!"H200".equals(nameParts[0]) || !CommonUtils.isNumeric(nameParts[1])) {
                            nameValid = false;
                        }
                    } else {
                        nameValid = false;
                    }
                    if (!nameValid) {
                        continue;
                    }
                    // Counts only regular files whose lowercase name is in uploadFileNames. The
                    // folder is skipped unless exactly six match, the same rule collectFolders
                    // applies on the source drive.
                    File[] folderFiles = new File(ecgRoot + folder).listFiles();
                    int fileCount = 0;
                    if (folderFiles != null) {
                        for (File file : folderFiles) {
                            String name = file.getName();
                            if (!file.isDirectory()
                                    && Arrays.asList(recordFileManager.uploadFileNames).contains(name.toLowerCase())) {
                                fileCount++;
                            }
                        }
                    }
                    if (fileCount != 6) {
                        continue;
                    }
                    // All three data files must pass: the .rdt and .cfg bytes through the
                    // RecordUploader validators, and the .udt by the header and tail checks below.
                    String rdtPath = ecgRoot + folder + "/current.rdt";
                    boolean rdtValid = RecordUploader.isValidRdtData(RecordUploader.readFileBytes(rdtPath));
                    String cfgPath = ecgRoot + folder + "/current.cfg";
                    boolean cfgValid = RecordUploader.isValidRecordFrames(RecordUploader.readFileBytes(cfgPath));
                    String udtPath = ecgRoot + folder + "/current.udt";
                    File udtFile = new File(udtPath);
                    boolean udtValid = false;
                    if (udtFile.exists()) {
                        // udt文件需以固定文件头开始，且长度足够
                        try (RandomAccessFile randomAccessFile = new RandomAccessFile(udtFile, "rw")) {
                            long length = randomAccessFile.length();
                            // Eighteen bytes is the smallest file that holds both the four-byte
                            // header and the fourteen-byte tail read below. Shorter or unreadable
                            // files leave udtValid false.
                            if (length >= 18L) {
                                byte[] header = new byte[4];
                                randomAccessFile.seek(0L);
                                randomAccessFile.read(header);
                                // The first four bytes must equal this fixed header. With
                                // GlobalState.strictUdtCheck set, the last fourteen bytes must
                                // also all be zero; otherwise the header alone is enough.
                                if (header[0] == -1 && header[1] == -120 && header[2] == -24 && header[3] == -128) {
                                    byte[] tail = new byte[14];
                                    randomAccessFile.seek(length - 14L);
                                    randomAccessFile.read(tail);
                                    boolean tailValid = true;
                                    if (GlobalState.strictUdtCheck) {
                                        for (int index = 0; index < 14; index++) {
                                            if (tail[index] != 0) {
                                                tailValid = false;
                                                break;
                                            }
                                        }
                                    }
                                    udtValid = tailValid;
                                }
                            }
                        } catch (Exception e) {
                            udtValid = false;
                        }
                    }
                    if (rdtValid && cfgValid && udtValid) {
                        uploadItems.add(folder);
                    }
                }
                // Sorting puts the lowest-numbered folder first, and its .rdt becomes the
                // reference hash that every other folder is compared against.
                if (!uploadItems.isEmpty()) {
                    Collections.sort(uploadItems);
                    String firstRdtMd5 = CommonUtils.md5OfFile(new File(ecgRoot + uploadItems.get(0) + "/current.rdt"));
                    // 移除第一个与首个文件夹rdt内容不一致的文件夹
                    for (String folder : uploadItems) {
                        String rdtMd5 = CommonUtils.md5OfFile(new File(ecgRoot + folder + "/current.rdt"));
                        if (CommonUtils.isNotEmpty(folder) && !firstRdtMd5.equals(rdtMd5)) {
                            uploadItems.remove(folder);
                            break;
                        }
                    }
                }
            } else {
                // Other models accept only the UIH_CURRENT folder, and only if its .cfg validates.
                // More than one accepted entry empties the list, so the run fails below.
                uploadItems = new ArrayList<>();
                for (String folder : targetFolders) {
                    if ("UIH_CURRENT".equals(folder)) {
                        String cfgPath = ecgRoot + folder + "/current.cfg";
                        if (RecordUploader.isValidRecordFrames(RecordUploader.readFileBytes(cfgPath))) {
                            uploadItems.add(folder);
                        }
                    }
                }
                if (uploadItems.size() > 1) {
                    uploadItems = new ArrayList<>();
                }
            }
        } else {
            uploadItems = new ArrayList<>();
        }

        StringBuilder pathBuilder = new StringBuilder();
        Activity activity = util.appCompatActivity;
        // Every collected folder must have passed. For example, three names with two valid items
        // still fails, with toast 7 and result 102.
        if (uploadItems.isEmpty() || uploadItems.size() != util.folderNames.size()) {
            j_2.o0("[UsbUtil.java] \u90e8\u5206\u6587\u4ef6\u4e0d\u901a\u8fc7");
            activity.runOnUiThread(new ErrorToastTask(util, 7));
            util.notifyUploadResult(0, 102);
            return;
        }
        String udtMd5 = "";
        // For H200, the native path list is each accepted folder path followed by the *UIH*
        // separator, for example root/H200_001*UIH*root/H200_002*UIH*; the trailing separator is
        // cut off before use.
        if ("uMH-H200".equals(GlobalState.deviceModel)) {
            for (String folder : uploadItems) {
                pathBuilder.append(ecgRoot);
                pathBuilder.append(folder);
                pathBuilder.append("*UIH*");
            }
        } else {
            // For other models, the list is rebuilt from the .udt files in UIH_CURRENT, keeping
            // only the files of the group with the latest timestamp.
            uploadItems = new ArrayList<>();
            String currentFolder = OTGUtil.currentFolderPath;
            ArrayList<String> udtFiles = RecordFileManager.getInstance().listUdtFileNames(currentFolder);
            // 每组udt文件只保留第一个用于获取时间戳
            ArrayList<String> groupFirstFiles = new ArrayList<>();
            HashMap<String, Boolean> seenGroups = new HashMap<>();
            for (String udtFile : udtFiles) {
                // The group key is the name with its trailing digits and .udt removed, so a1.udt
                // and a2.udt share group a. Only the first file listed for each group goes to the
                // timestamp lookup.
                String group = udtFile.replaceAll("(\\d+)\\.udt", "");
                if (seenGroups.containsKey(group)) {
                    continue;
                }
                groupFirstFiles.add(udtFile);
                seenGroups.put(group, Boolean.TRUE);
            }
            StringBuilder groupPathBuilder = new StringBuilder();
            for (String udtFile : groupFirstFiles) {
                groupPathBuilder.append(currentFolder);
                groupPathBuilder.append(udtFile);
                groupPathBuilder.append("*UIH*");
            }
            // The five characters cut from the end are the last *UIH* separator. The index of each
            // returned value is used to pick the matching entry of groupFirstFiles.
            int[] timestamps = JniUtil.GetH400FileInfos(groupPathBuilder.substring(0, groupPathBuilder.length() - 5), 1);
            if (timestamps != null && timestamps.length != 0) {
                CommonUtils.writeLog("[FolderOperateUtil.java] \u5f85\u4e0a\u4f20\u6587\u4ef6\uff1a" + groupFirstFiles
                        + "\u5bf9\u5e94\u65f6\u95f4\u6233\u6570\u7ec4\uff1a" + Arrays.toString(timestamps));
                int latestTimestamp = Integer.MIN_VALUE;
                int latestIndex = -1;
                // Picks the largest positive timestamp. Zero or negative values are ignored, and
                // ties keep the earlier index; for example, [0, 170, 170, -1] selects index 1.
                for (int index = 0; index < timestamps.length; index++) {
                    int timestamp = timestamps[index];
                    if (timestamp > 0 && timestamp > latestTimestamp) {
                        latestTimestamp = timestamp;
                        latestIndex = index;
                    }
                }
                if (latestIndex != -1) {
                    String latestGroup = groupFirstFiles.get(latestIndex).replaceAll("(\\d+)\\.udt", "");
                    // Every .udt file of the chosen group is taken, not just the first one, so a
                    // group spread over several numbered files is uploaded whole.
                    for (String udtFile : RecordFileManager.listUdtFileNames(currentFolder)) {
                        if (latestGroup.equals(udtFile.replaceAll("(\\d+)\\.udt", ""))) {
                            uploadItems.add(udtFile);
                        }
                    }
                }
            }
            // If no timestamp was positive, or the winning group has no files, the run ends with
            // toast 8 and result 102.
            if (uploadItems.isEmpty()) {
                j_2.o0("[UsbUtil.java] \u90e8\u5206\u6587\u4ef6\u4e0d\u901a\u8fc7");
                activity.runOnUiThread(new ErrorToastTask(util, 8));
                util.notifyUploadResult(0, 102);
                return;
            }
            for (String udtFile : uploadItems) {
                pathBuilder.append(currentFolder);
                pathBuilder.append(udtFile);
                pathBuilder.append("*UIH*");
            }
        }
        j_2.o0("[UsbUtil.java] \u8ba1\u7b97\u6587\u4ef6MD5\u503c");
        RecordFileManager md5Manager = RecordFileManager.getInstance();
        StringBuilder md5Builder = new StringBuilder();
        // Reversing puts the ascending H200 list newest first, so the per-file MD5 strings are
        // concatenated in descending folder order. The combined hash changes if this order
        // changes.
        if ("uMH-H200".equals(GlobalState.deviceModel)) {
            Collections.reverse(uploadItems);
        }
        // The per-file MD5 strings are concatenated and hashed once more into the single value
        // handed to requestFileRecordId. On an I/O or algorithm error, the value stays the empty
        // string and the run continues.
        if (!uploadItems.isEmpty()) {
            try {
                for (String item : uploadItems) {
                    StringBuilder udtPathBuilder;
                    if ("uMH-H200".equals(GlobalState.deviceModel)) {
                        udtPathBuilder = new StringBuilder();
                        udtPathBuilder.append(ecgRoot);
                        udtPathBuilder.append(item);
                        udtPathBuilder.append("/current.udt");
                    } else {
                        udtPathBuilder = new StringBuilder();
                        udtPathBuilder.append(ecgRoot);
                        udtPathBuilder.append("UIH_CURRENT/");
                        udtPathBuilder.append(item);
                    }
                    String udtPath = udtPathBuilder.toString();
                    md5Builder.append(CommonUtils.md5OfPath(util.context, udtPath));
                }
                udtMd5 = CommonUtils.md5OfString(md5Builder.toString());
                CommonUtils.logDebug("[FolderOperateUtil.java]   allUdtMd5Str:" + md5Builder + " allUdtMd5Res:" + udtMd5);
            } catch (IOException | NoSuchAlgorithmException e) {
                e.printStackTrace();
            }
        }
        j_2.N("[UsbUtil.java] UDT--MD5: " + udtMd5);
        String algPath = OTGUtil.algFilePath;
        File algFolder = new File(algPath);
        if (!algFolder.exists()) {
            algFolder.mkdirs();
        }
        long startTime = System.currentTimeMillis();
        j_2.o0("[UsbUtil.java] \u7b97\u6cd5\u62c6\u5206-->algParamsFolderName\uff1a" + uploadItems);
        j_2.o0("[UsbUtil.java] \u7b97\u6cd5\u62c6\u5206-->\u8def\u5f84\uff1a" + pathBuilder);
        String cachedLeadsTag = GlobalState.serialNumber + "MonitorLeadsNum";
        // Index 1 of the leads config is the parameter for the native split. With no saved lead
        // count, the default 12 gives 0.
        int leadsParam = getLeadsConfig(PrefsUtil.getString(util.context, cachedLeadsTag, "12"))[1];
        // A negative result from the native split maps to an error code above 200; for example, -3
        // reports 203. Zero or a positive result continues to zipping.
        int splitResult = JniUtil.FileOperate(pathBuilder.substring(0, pathBuilder.length() - 5), algPath, leadsParam);
        long elapsed = System.currentTimeMillis() - startTime;
        j_2.o0("[UsbUtil.java] \u6587\u4ef6\u62c6\u5206\u7ed3\u679c\uff1a " + splitResult
                + " \u7b97\u6cd5\u62c6\u5206\u8017\u65f6(s)\uff1a" + elapsed / 1000L);
        if (splitResult < 0) {
            util.notifyUploadResult(0, -splitResult + 200);
            return;
        }
        try {
            // Zips the whole algFilePath folder into config.zip inside that same folder. This zip
            // is the file startCollectDataUpload sends first.
            RecordUploader.getInstance().zipRecordFolder(algPath, algPath + "config.zip");
            j_2.o0("[UsbUtil.java] \u6587\u4ef6\u538b\u7f29\u901a\u8fc7");
        } catch (Exception e) {
            e.printStackTrace();
            j_2.o0("[UsbUtil.java] \u6587\u4ef6\u538b\u7f29\u5f02\u5e38");
            util.notifyUploadResult(0, 109);
            return;
        }
        // Starts the server chain with the combined .udt hash. Nothing is uploaded until a record
        // id comes back.
        util.requestFileRecordId(udtMd5);
    }

    /**
     * 获取患者信息
     *
     * @param fileRecordId 上传文件ID
     * @param udtMd5       udt文件的MD5值
     */
    public static void fetchPatientInfo(OTGUtil otgUtil, String fileRecordId, String udtMd5) {
        // Sends a GET with the userId query and a bearer token taken from GlobalState.patientId.
        // PatientInfoCallback receives the reply together with the record id and the .udt hash, so
        // it can carry both further.
        if (!otgUtil.uploadEnabled.get()) {
            j_2.o0("[UsbUtil.java] getPatientInfo:" + otgUtil.uploadEnabled.get());
            return;
        }
        String userInfoUrl = ServerConfig.monitorApiUrl + "api-ws300/user/infoV2";
        NetworkRequest.GetRequestBuilder getRequestBuilder = AndroidNetworking.get(userInfoUrl);
        getRequestBuilder.addHeaders("Authorization", "Bearer " + GlobalState.patientId);
        getRequestBuilder.addQueryParameter("userId", GlobalState.serialNumber);
        NetworkRequest<NetworkRequest.GetRequestBuilder> networkRequest = new NetworkRequest<>(getRequestBuilder);
        networkRequest.getAsJSONObject(new PatientInfoCallback(otgUtil, userInfoUrl, udtMd5, fileRecordId));
    }

    /**
     * 获取预约ID
     *
     * @param pid 患者信息
     * @param fid 患者的fid
     */
    public static void reserveBookingId(OTGUtil otgUtil, final String pid, final String fid) {
        // Posts pid unchanged as a raw JSON body to the gateway, authorised with
        // GlobalState.patientName. BookingCallback receives fid and pid alongside the response.
        if (!otgUtil.uploadEnabled.get()) {
            j_2.o0("[UsbUtil.java] getBookingIdByPatientInfo:" + otgUtil.uploadEnabled.get());
            return;
        }
        final String request;
        request = ServerConfig.gatewayUrl + "third/reservedForThirdParty";
        NetworkRequest.PostRequestBuilder postRequestBuilder = AndroidNetworking.post(request);
        postRequestBuilder.addHeaders("Authorization", "Bearer " + GlobalState.patientName);
        postRequestBuilder.setContentType("application/json");
        postRequestBuilder.addStringBody(pid);
        NetworkRequest<NetworkRequest.PostRequestBuilder> req = new NetworkRequest<>(postRequestBuilder);
        req.getAsJSONObject(new BookingCallback(otgUtil, request, fid, pid));
    }

    // 释放锁, 更新PID状态
    public static void releaseUploadLock(OTGUtil otgUtil, String bookingId) {
        // Called after the last ECG chunk succeeds, with the booking id the chunks were uploaded
        // under. Unlike the other server steps, it does not check uploadEnabled.
        String reduceBooking = ServerConfig.gatewayUrl + "api-ws300/userBooking/unUploadLock";
        NetworkRequest.GetRequestBuilder getRequestBuilder = AndroidNetworking.get(reduceBooking);
        getRequestBuilder.addHeaders("Authorization", "Bearer " + GlobalState.patientName);
        getRequestBuilder.addQueryParameter("bookingId", bookingId);
        getRequestBuilder.addQueryParameter("doctorId", GlobalState.serialNumber);
        NetworkRequest<NetworkRequest.GetRequestBuilder> networkRequest = new NetworkRequest<>(getRequestBuilder);
        networkRequest.getAsJSONObject(new UploadConfigCallback(otgUtil, reduceBooking, bookingId));
    }

    /**
     * 反射获取拔插的OTG设备路径
     *
     * @return 卡槽路径
     */
    public static String findStoragePath(OTGUtil otgUtil) {
        // Tries the StorageUtil resolver first and accepts its path only if hasUsbData confirms
        // it. Any exception counts as no path.
        String path;
        try {
            path = otgUtil.storagePathResolver.getOtherStoragePath();
            if (!StorageUtil.hasUsbData(path)) {
                path = "";
            }
        } catch (Exception e) {
            e.printStackTrace();
            path = "";
        }
        j_2.o0("[UsbUtil.java] \u53cd\u5c04\u65b9\u6cd5\u62ff\u5230\u7684\u8def\u5f84 = " + path);

        // 针对一些通过反射获取U盘路径不对的情况
        if (path.isEmpty()) {
            ArrayList<String> devMountList = new ArrayList<>();
            try {
                devMountList = StorageUtil.getAllExternalSdcardPaths();
            } catch (Exception e) {
                e.printStackTrace();
            }
            for (String mount : devMountList) {
                if (StorageUtil.hasUsbData(mount)) {
                    path = mount;
                    break;
                }
            }
            j_2.o0("[UsbUtil.java] \u547d\u4ee4\u65b9\u6cd5\u62ff\u5230\u7684\u8def\u5f84 = " + path);
        }

        return path.isEmpty() ? "" : path;
    }

    /**
     * 获取导联数对应的配置
     */
    public static Integer[] getLeadsConfig(String leadsNum) {
        // Maps a saved lead count to a pair: element 0 is the folder window used by
        // selectRecentFolders, and element 1 is the parameter given to JniUtil.FileOperate.
        // Unknown or null keys get the same pair as 12, so 5 yields {8, 0}.
        HashMap<String, Integer[]> leads = new HashMap<>();
        leads.put("1", new Integer[]{0b0001_1111, 3});
        leads.put("2", new Integer[]{0b0001_1111, 4});
        leads.put("3", new Integer[]{0b0000_1000, 2});
        leads.put("12", new Integer[]{0b0000_1000, 0});
        return leads.get(leadsNum) == null ? (new Integer[]{0b0000_1000, 0}) : leads.get(leadsNum);
    }

    /**
     * Accepts only names that fit the current model: any name starting with H200_ for uMH-H200,
     * and exactly UIH_CURRENT for every other model. Null or empty names are rejected.
     */
    public static boolean isValidFolderName(String name) {
        if (!CommonUtils.isNotEmpty(name)) {
            return false;
        }
        return ("uMH-H200".equals(GlobalState.deviceModel) && name.startsWith("H200_")) || (!"uMH-H200".equals(GlobalState.deviceModel) && "UIH_CURRENT".equals(name));
    }

    /**
     * Sorts the given list in place, newest name first. It keeps the newest folder and each
     * following one whose numeric suffix is less than n below it, stopping at the first larger
     * gap. For n = 8 with H200_020, H200_015, H200_013 and H200_011, the result is H200_013,
     * H200_015, H200_020, because 20 - 11 = 9 ends the scan. The list must be non-empty.
     */
    public static ArrayList<String> selectRecentFolders(int n, List<String> folderNamelist) {
        Collections.sort(folderNamelist); // 将列表按升序排列
        Collections.reverse(folderNamelist); // 将文件按倒序排列
        ArrayList<String> nestedLi = new ArrayList<>();
        nestedLi.add(folderNamelist.get(0));
        String[] currentFileNames = folderNamelist.get(0).split("_");
        int firstId = Integer.parseInt(currentFileNames[1]);
        for (int i = 1; i < folderNamelist.size(); i++) {
            String[] nextFileNames = folderNamelist.get(i).split("_");
            int nextId = Integer.parseInt(nextFileNames[1]);
            int idDifference = firstId - nextId;
            if (idDifference < n)
                nestedLi.add(folderNamelist.get(i));
            else
                break;
        }
        Collections.sort(nestedLi); // 将列表按升序排列
        return nestedLi;
    }

    // 1、判断OTG路径 2、收集文件夹 3、扫描并复制文件
    public final void uploadFromUsbPath(String path) {
        // A run already in progress makes this call a no-op. The guarding flag is set by
        // resetUploadState, which is called only after the path check.
        if (startUploadFlag.get()) {
            return;
        }
        if (path.isEmpty()) {
            j_2.o0("[UsbUtil.java] uploadUsbFiles-->path\u4e3a\u7a7a");
            appCompatActivity.runOnUiThread(new ErrorToastTask(this, 2));
            return;
        }
        // Resetting before listing means an empty drive still wipes the previous local copies.
        resetUploadState();
        File usbRoot = new File(path);
        File[] usbEntries = usbRoot.listFiles();
        if (usbEntries == null || usbEntries.length == 0) {
            j_2.o0("[UsbUtil.java] uploadUsbFiles-->path\u8def\u5f84\u4e0b\u65e0\u6587\u4ef6");
            appCompatActivity.runOnUiThread(new ErrorToastTask(this, 3));
            return;
        }
        // collectFolders may itself report failure. That resets the shared state and empties
        // pendingFiles, so the scan loop then has nothing to copy.
        try {
            collectFolders(usbEntries);
            j_2.o0("[UsbUtil.java] targetFolderName: " + folderNames);
            for (File folder : pendingFiles) {
                scanFolder(folder);
            }
        } catch (Exception e) {
            e.printStackTrace();
            j_2.o0("[UsbUtil.java] \u8bbe\u5907\u8bfb\u53d6\u5931\u8d25\uff1a " + e.getMessage());
            // Clearing the flag lets the next mount or call retry. This failure reaches the user
            // as toast 4 only, not through notifyUploadResult.
            startUploadFlag.set(false);
            appCompatActivity.runOnUiThread(new ErrorToastTask(this, 4));
        }
    }

    /**
     * 重置上传状态并清空本地缓存目录
     */
    public final void resetUploadState() {
        // Marks the run as started before anything else, then deletes the ECG, upload cache and
        // algorithm folders. Only the ECG root is recreated here; the others stay absent until
        // later steps write to them.
        startUploadFlag.set(true);
        pendingFiles.clear();
        pendingDocuments.clear();
        folderNames.clear();
        copiedFileCount = new AtomicInteger(0);
        File EcgFileRoot = new File(ecgFileRoot);
        if (EcgFileRoot.exists()) {
            RecordFileManager.getInstance().deleteDirectory(EcgFileRoot);
        }
        EcgFileRoot.mkdirs();
        File UploadCacheFile = new File(uploadCachePath);
        if (UploadCacheFile.exists()) {
            RecordFileManager.getInstance().deleteDirectory(UploadCacheFile);
        }
        File algFile = new File(algFilePath);
        if (algFile.exists()) {
            RecordFileManager.getInstance().deleteDirectory(algFile);
        }
        // Status (1, 0) is the first progress report of a run. It throws if no listener was
        // attached.
        updateUploadStatus(1, 0);
    }

    // 将文件从SD卡导出到手机本地
    public final void copyFileFromSdCard(File file, String folderName) {
        // Copies the file on a background thread into ecgFileRoot/folderName/ under its own name.
        // Completion is handled by ImportCallback, which is attached before the task is queued.
        if (!uploadEnabled.get()) {
            j_2.o0("[UsbUtil.java] copyFileFromSD:" + uploadEnabled.get());
            return;
        }

        j_2.N("[UsbUtil.java] \u590d\u5236\u6587\u4ef6: " + folderName + ": " + file.getName() + " \u5230\u672c\u5730");
        String fileName = file.getName();
        FileCopier importHolder = new FileCopier();
        Context context = this.context;
        String localPath = ecgFileRoot + folderName + "/";
        // 复制完成后的回调
        importHolder.listener = new ImportCallback(this, folderName, file, fileName);
        // The last argument is 0 for File sources here and 1 for DocumentFile sources in
        // copyDocumentFile.
        BackgroundExecutor.execute(new AssetCopyTask(importHolder, context, file, localPath, fileName, copyBufferSize, 0));
    }

    // 将文件从SD卡导出到手机本地
    public final void copyDocumentFile(String folderName, DocumentFile file) {
        if (!uploadEnabled.get()) {
            j_2.o0("[UsbUtil.java] copyFileFromSD:" + uploadEnabled.get());
            return;
        }
        j_2.o0("[UsbUtil.java] \u590d\u5236\u6587\u4ef6: " + folderName + ": " + file.getName() + " \u5230\u672c\u5730");
        String fileName = file.getName();
        FileCopier importHolder = new FileCopier();
        Context context = this.context;
        String localPath = ecgFileRoot + folderName + "/";
        BackgroundExecutor.execute(new AssetCopyTask(importHolder, context, file, localPath, fileName, copyBufferSize, 1));
        // 复制完成后的回调
        importHolder.listener = new FileCopier.ImportListener() {
            @Override
            public void onSuccess() {
                j_2.o0("[UsbUtil.java] \u5bfc\u5165\u6210\u529f: " + folderName + ": " + file.getName() + ", \u6587\u4ef6\u6210\u529f\u590d\u5236\u4e2a\u6570\uff1a " + copiedFileCount.get());

                // For H200, every folder must deliver six files, so three folders complete at the
                // eighteenth copy. Other models use expectedFileCount from the scan.
                int allFileCount;
                if ("uMH-H200".equals(GlobalState.deviceModel)) {
                    allFileCount = pendingDocuments.size() * 6;
                } else {
                    allFileCount = expectedFileCount;
                }

                // Only the copy that reaches the total queues the dispatch task. The counter is
                // zeroed first, so later callbacks count again from zero instead of matching the
                // total a second time.
                if (copiedFileCount.incrementAndGet() == allFileCount) {
                    copiedFileCount.set(0);
                    BackgroundExecutor.execute(new DispatchRunnable(1, OTGUtil.this));
                }
            }

            @Override
            public void onFailure(String reason) {
                j_2.o0("[UsbUtil.java] \u5bfc\u5165\u5931\u8d25: " + reason);
                // A failed copy deletes its partial local file and ends the whole run with code
                // 108.
                File localFile = new File(ecgFileRoot + folderName + "/" + fileName);
                if (localFile.exists() && localFile.delete()) {
                    j_2.N("[UsbUtil.java] \u5bfc\u5165\u5931\u8d25\uff0c\u5220\u9664/.EcgFile/" + folderName + ": " + fileName);
                }
                notifyUploadResult(0, 108);
            }
        };
    }

    // 上传配置压缩包  2MB每chunk
    public final void splitConfigFileUpload(String configZipName,
                                            int currentChunk,
                                            int totalChunk,
                                            long configZipTotoalSize,
                                            File sourceFile,
                                            int totalEcgChunk,
                                            long ecgFileSize,
                                            String bookingId,
                                            String h200Uid) {
        // Cuts chunk currentChunk of the config zip. The offset is (currentChunk - 1) * 2 MiB and
        // the length is the rest of the file, capped at 2 MiB; for example, a 5 MiB zip gives
        // chunk 3 an offset of 4194304 and 1048576 bytes.
        if (!uploadEnabled.get()) {
            j_2.o0("[UsbUtil.java] cutConfigFileUpload:" + uploadEnabled.get() + configZipName);
            return;
        }
        // The file is opened read-write, so a missing source file is created empty instead of
        // failing here.
        String saveFullPath = algFilePath + configZipName;
        try (RandomAccessFile randomAccessFile = new RandomAccessFile(saveFullPath, "rw")) {
            randomAccessFile.seek(0);
            long currentOffset = (currentChunk - 1) * 2097152L;
            // An offset equal to the size still passes and produces a zero-length chunk. This
            // happens on the last chunk when the size is an exact multiple of 2 MiB, because
            // startCollectDataUpload always adds one chunk. An offset beyond the size sends
            // nothing, and the chain stops without a report.
            if (currentOffset <= configZipTotoalSize) {
                ByteHolder byteHolder = new ByteHolder();
                long remainingBytes = configZipTotoalSize - currentOffset;
                if (remainingBytes < 2097152L) {
                    byteHolder.data = new byte[(int) remainingBytes];
                } else {
                    byteHolder.data = new byte[2097152];
                }

                try {
                    randomAccessFile.seek(currentOffset);
                    // A failed read is only logged; the buffer is still written and uploaded.
                    randomAccessFile.read(byteHolder.data);
                } catch (IOException e) {
                    e.printStackTrace();
                }

                byte[] configZipChunkData = byteHolder.data;
                // The temp name drops the dots and appends the chunk number, so config.zip chunk 2
                // becomes configzip2 under uploadCachePath. Its MD5 is sent as the md5 field of
                // the request.
                FileExporter.writeBytes(configZipChunkData, uploadCachePath, configZipName.replace(".", "") + currentChunk);

                File tempConfigZipFile = new File(uploadCachePath + configZipName.replace(".", "") + currentChunk);

                String configZipMD5 = CommonUtils.md5OfFile(tempConfigZipFile);
                j_2.N("[UsbUtil.java]  onResponse: currentChunk : " + currentChunk + " md5: " + configZipMD5);

                uploadConfigFile(configZipName, tempConfigZipFile, currentChunk, totalChunk, configZipTotoalSize, configZipMD5, sourceFile, totalEcgChunk, ecgFileSize, bookingId, h200Uid);
            }
        } catch (Exception e) {
            // Any exception while cutting, writing or hashing the chunk reports -1.
            notifyUploadResult(0, -1);
        }
    }

    // 上传心电文件  2MB每chunk
    public final void splitEcgFileUpload(String ecgFileName,
                                         int currentChunk,
                                         int totalChunk,
                                         long ecgFileSize,
                                         String bookingId,
                                         String h200Uid) {
        // Applies the same cut to the ECG file: chunk offsets are (currentChunk - 1) * 2 MiB, and
        // each temp part is named from the file name without dots plus the chunk number.
        if (!uploadEnabled.get()) {
            j_2.o0("[UsbUtil.java] cutECGFileUpload:" + uploadEnabled.get() + ecgFileName);
            return;
        }
        String saveFullPath = algFilePath + ecgFileName;
        try (RandomAccessFile randomAccessFile = new RandomAccessFile(saveFullPath, "rw")) {
            randomAccessFile.seek(0);
            long currentOffset = (currentChunk - 1) * 2097152L;

            if (currentOffset <= ecgFileSize) {
                ByteHolder byteHolder = new ByteHolder();
                long remainingBytes = ecgFileSize - currentOffset;
                if (remainingBytes < 2097152L) {
                    byteHolder.data = new byte[(int) remainingBytes];
                } else {
                    byteHolder.data = new byte[2097152];
                }

                try {
                    randomAccessFile.seek(currentOffset);
                    randomAccessFile.read(byteHolder.data);
                } catch (IOException e) {
                    e.printStackTrace();
                }

                byte[] configZipChunkData = byteHolder.data;
                FileExporter.writeBytes(configZipChunkData, uploadCachePath, ecgFileName.replace(".", "") + currentChunk);

                File tempConfigZipFile = new File(uploadCachePath + ecgFileName.replace(".", "") + currentChunk);
                String configZipMD5 = CommonUtils.md5OfFile(tempConfigZipFile);
                j_2.N("[UsbUtil.java]  onResponse: currentChunk : " + currentChunk + " md5: " + configZipMD5);

                uploadEcgData(currentChunk, totalChunk, ecgFileSize, tempConfigZipFile, configZipMD5, ecgFileName, bookingId, h200Uid);
            }
        } catch (Exception e) {
            notifyUploadResult(0, -1);
        }
    }

    // 获取预约记录ID
    public final void requestFileRecordId(String udtMd5) {
        // Creates a file record on the monitor API with userId, uploadStatus 2 and the current
        // time. A JSON error leaves the body partly filled, and it is still posted.
        if (!uploadEnabled.get()) {
            j_2.o0("[UsbUtil.java] getFileRecordId:" + uploadEnabled.get());
            return;
        }
        JSONObject requestData = new JSONObject();
        try {
            requestData.put("userId", GlobalState.serialNumber);
            requestData.put("uploadStatus", "2");
            requestData.put("uploadTime", CommonUtils.formatNow("yyyy-MM-dd HH:mm:ss"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        j_2.o0("[UsbUtil.java] getFileRecordId:" + requestData);
        final String userAuthUrl = ServerConfig.monitorApiUrl + "api-ws300/user/saveFileRecords";
        NetworkRequest.PostRequestBuilder authApprove = AndroidNetworking.post(userAuthUrl);
        authApprove.addHeaders("Authorization", "Bearer " + GlobalState.patientId);
        authApprove.addJSONObjectBody(requestData);
        NetworkRequest<NetworkRequest.PostRequestBuilder> networkRequest = new NetworkRequest<>(authApprove);

        networkRequest.getAsJSONObject(new BaseAuthActivity() {
            @Override
            public void onResponse(JSONObject response) {
                j_2.o0("[UsbUtil.java] " + userAuthUrl + " onResponse: " + response.toString());
                try {
                    String code = response.getString("code");
                    // Success needs code 200 and a non-null data object. Its id is saved per
                    // serial number, where isUploadCacheValid later looks for it, and then passed
                    // on together with the .udt hash.
                    if (code.equals("200") && !response.isNull("data")) {
                        JSONObject data = response.getJSONObject("data");
                        String fileRecordId = data.getString("id");
                        String fileRecordIdTag = "MonitorFileRecordId" + GlobalState.serialNumber;
                        PrefsUtil.putString(context, fileRecordIdTag, fileRecordId);
                        fetchPatientInfo(OTGUtil.this, fileRecordId, udtMd5);
                    } else {
                        notifyUploadResult(0, 107);
                    }
                } catch (Exception e) {
                    notifyUploadResult(0, -1);
                }
            }

            @Override
            public void reloadData() {
                requestFileRecordId(udtMd5);
            }

            @Override
            public void onFailure(NetworkError anError) {
                // A network failure also reports 107 and additionally shows the connection error
                // toast.
                notifyUploadResult(0, 107);
                ToastUtils.showToast(context, context.getString(R.string.connect_server_error));
                j_2.o0("[UsbUtil.java] " + userAuthUrl + " onError: ErrorCode:" + anError.errorCode + " ErrorDetail:" + anError.errorDetail);
            }
        });
    }

    public final void attachListenerAndReset(SizeListener listener) {
        // Installs the progress listener and puts every run flag back to idle: not scanning, not
        // started, uploads enabled. The flags are replaced with new atomic objects rather than
        // set. notifyUploadResult also uses this method to close a run.
        this.uploadListener = listener;
        this.pendingFiles.clear();
        this.folderNames.clear();
        this.pendingDocuments.clear();
        this.copiedFileCount = new AtomicInteger(0);
        this.uploadingFlag = new AtomicBoolean(false);
        this.startUploadFlag = new AtomicBoolean(false);
        this.uploadEnabled = new AtomicBoolean(true);
    }

    public final boolean isUploadCacheValid() {
        // Checks that the prepared upload still matches what was recorded. Both output files must
        // exist, and the saved size, booking id and record id must all be non-empty. The saved
        // size must also equal the current combined length; a 300000-byte zip plus a 5000000-byte
        // ecgraw.dat needs the saved string 5300000.
        File ecgRawFile = new File(algFilePath + "ecgraw.dat");
        File configZipFile = new File(algFilePath + "config.zip");
        String cachedUploadSizeTag = "MonitorConfigAndECGSize" + GlobalState.serialNumber;
        String cachedUploadSize = PrefsUtil.getString(context, cachedUploadSizeTag, "");
        String cachedBookingTag = "MonitorBookingId" + GlobalState.serialNumber;
        String cachedBookingId = PrefsUtil.getString(context, cachedBookingTag, "");
        String cachedRecordTag = "MonitorFileRecordId" + GlobalState.serialNumber;
        String cachedRecordId = PrefsUtil.getString(context, cachedRecordTag, "");
        boolean allFilesExist = configZipFile.exists() && ecgRawFile.exists();

        if (allFilesExist && CommonUtils.isNotEmpty(cachedUploadSize) && CommonUtils.isNotEmpty(cachedBookingId) && CommonUtils.isNotEmpty(cachedRecordId)) {
            long ecgFileSize = ecgRawFile.length();
            long SumFileSize = configZipFile.length() + ecgFileSize;
            return cachedUploadSize.equals(String.valueOf(SumFileSize));
        }
        return false;
    }

    public final boolean isUploadingFiles() {
        return uploadingFlag.get();
    }

    /**
     * U盘插入广播
     *
     * @param context 上下文对象
     * @param intent  请求意图
     */
    @Override
    public final void onReceive(Context context, Intent intent) {
        // Only a media-mounted action with a readable path is handled. A missing data URI throws
        // inside the try and is treated as no path.
        String action = intent.getAction();
        j_2.o0("[UsbUtil.java] onReceive: " + action);
        if (action.equals(Intent.ACTION_MEDIA_MOUNTED)) {
            String path = "";
            try {
                path = intent.getData().getPath();
            } catch (Exception exception) {
                exception.printStackTrace();
                path = "";
            }
            if (!TextUtils.isEmpty(path)) {
                if (mediaPending) { // 只执行一次文件操作
                    mediaPending = false;
                    j_2.o0("[UsbUtil.java] \u5e7f\u64ad\u62ff\u5230\u8def\u5f84 = " + path);
                    // Stops both timers and closes the prompt before importing, so none of them
                    // stays active once the import starts.
                    if (null != pollTimer) {
                        pollTimer.cancel();
                    }
                    if (null != scanTimer) {
                        scanTimer.cancel();
                    }
                    if (null != promptDialog) {
                        if (promptDialog.isShowing()) {
                            promptDialog.cancel();
                        }
                    }
                    uploadFromUsbPath(path);
                }
            }
        }
    }

    /**
     * 文件上传接口回调
     *
     * @param isSuccess 上传结果 0：失败 1：成功
     * @param errCode   错误码恢复提示信息
     */
    public final void notifyUploadResult(int isSuccess, int errCode) {
        // Reports at most once per run. The first call resets all flags through
        // attachListenerAndReset, so any later call finds both flags false and only logs. The
        // result dialog is posted to the main thread, and the success state is saved.
        j_2.o0("[UsbUtil.java] \u4e0a\u4f20\u7ed3\u675f\uff0c\u901a\u77e5\u7528\u6237\u4e0a\u4f20\u7ed3\u679c\u72b6\u6001\uff0cisSuccess(0:\u5931\u8d25, 1:\u6210\u529f,): " + isSuccess + " isUploadingFiles(): " + isUploadingFiles() + " isStartUpload() " + startUploadFlag.get());
        if (isUploadingFiles() || startUploadFlag.get()) {
            attachListenerAndReset(uploadListener);
            MainHandler.postToMain(new UploadResultDialogTask(this, isSuccess, errCode, 3));
            // Only isSuccess 1 stores true; every error code stores false.
            boolean isAcqAndUploadComplete = 1 == isSuccess;
            PrefsUtil.putBoolean(context, "MonitorisAcqAndUploadComplete", isAcqAndUploadComplete);
        } else {
            j_2.o0("[UsbUtil.java] \u5df2\u7ecf\u901a\u77e5\u8fc7\uff0c\u4e0d\u518d\u901a\u77e5");
        }
    }

    /**
     * Works like collectFolders but on DocumentFile entries. It keeps valid directories, trims
     * them for H200 and checks each one for enough files, showing toast 6 instead of 5 for a short
     * folder.
     */
    public final void collectDocumentFolders(DocumentFile[] files) {
        for (DocumentFile directory : files) {
            if (directory.isDirectory() && isValidFolderName(directory.getName())) {
                folderNames.add(directory.getName());
                pendingDocuments.add(directory);
            }
        }
        j_2.o0("[UsbUtil.java] DocumentFiles-->targetFolderName\u539f\u59cb: " + this.folderNames);
        if ("uMH-H200".equals(GlobalState.deviceModel)) {
            String cachedLeadsTag = GlobalState.serialNumber + "MonitorLeadsNum";
            String cachedLeadsValue = PrefsUtil.getString(context, cachedLeadsTag, "12");
            int keepCount = getLeadsConfig(cachedLeadsValue)[0];
            // The H200 names are cut to the folders inside the lead-config window of the newest
            // one. pendingDocuments is then filtered with NotInSetFilter(this, 1).
            folderNames = selectRecentFolders(keepCount, folderNames);
            pendingDocuments.removeIf(new NotInSetFilter(this, 1));
        }
        j_2.o0("[UsbUtil.java] DocumentFiles-->targetFolderName\u622a\u65ad\u540e: " + this.folderNames);

        for (DocumentFile documentFile : pendingDocuments) {
            RecordFileManager recordFileManager = RecordFileManager.getInstance();
            boolean enough;
            if ("uMH-H200".equals(GlobalState.deviceModel)) {
                int fileCount = 0;
                for (DocumentFile file : documentFile.listFiles()) {
                    String fileName = file.getName();
                    if (fileName != null && !file.isDirectory()
                            && Arrays.asList(recordFileManager.uploadFileNames).contains(fileName.toLowerCase())) {
                        fileCount++;
                    }
                }
                enough = (fileCount == 6);
            } else {
                // Other models need at least nine uploadable entries; H200 needs exactly six
                // matching files per folder.
                enough = recordFileManager.countUploadableEntries(documentFile) >= 9;
            }
            if (!enough) {
                ErrorToastTask showTask = new ErrorToastTask(this, 6);
                appCompatActivity.runOnUiThread(showTask);
                notifyUploadResult(0, 102);
                startUploadFlag.set(false);
                break;
            }
        }
    }

    /**
     * Collects the directories on the drive that pass isValidFolderName into folderNames and
     * pendingFiles in step. For H200, the names are trimmed by selectRecentFolders using a window
     * from getLeadsConfig; the default 12 keeps folders whose number is less than 8 below the
     * newest.
     */
    public final void collectFolders(File[] files) {
        for (File directory : files) {
            if (directory.isDirectory() && isValidFolderName(directory.getName())) {
                folderNames.add(directory.getName());
                pendingFiles.add(directory);
            }
        }
        j_2.o0("[UsbUtil.java] Files-->targetFolderName\u539f\u59cb: " + this.folderNames);
        if ("uMH-H200".equals(GlobalState.deviceModel)) {
            String cachedLeadsTag = GlobalState.serialNumber + "MonitorLeadsNum";
            String cachedLeadsValue = PrefsUtil.getString(context, cachedLeadsTag, "12");
            int keepCount = getLeadsConfig(cachedLeadsValue)[0];
            folderNames = selectRecentFolders(keepCount, folderNames);
            pendingFiles.removeIf(new NotInSetFilter(this, 0));
        }
        j_2.o0("[UsbUtil.java] Files-->targetFolderName\u622a\u65ad\u540e: " + this.folderNames);

        // The first folder without enough files fails the run with toast 5 and code 102.
        // notifyUploadResult also clears pendingFiles, so no folder is copied afterwards.
        for (File directory : pendingFiles) {
            RecordFileManager recordFileManager = RecordFileManager.getInstance();
            boolean enough;
            if ("uMH-H200".equals(GlobalState.deviceModel)) {
                // An unreadable folder counts as not having enough files.
                File[] files2 = directory.listFiles();
                if (files2 == null) {
                    enough = false;
                } else {
                    int fileCount = 0;
                    for (File file : files2) {
                        String fileName = file.getName();
                        if (!file.isDirectory()
                                && Arrays.asList(recordFileManager.uploadFileNames).contains(fileName.toLowerCase())) {
                            fileCount++;
                        }
                    }
                    enough = (fileCount == 6);
                }
            } else {
                enough = recordFileManager.countUploadableFiles(directory) >= 9;
            }
            if (!enough) {
                ErrorToastTask showTask = new ErrorToastTask(this, 5);
                appCompatActivity.runOnUiThread(showTask);
                notifyUploadResult(0, 102);
                startUploadFlag.set(false);
                break;
            }
        }
    }

    /**
     * Marks scanning as active, creates the local target folder and queues one background copy per
     * uploadable entry. The copies finish asynchronously, so returning from here does not mean
     * they are done.
     */
    public final void scanDocumentFolder(DocumentFile treeFolder) {
        if (treeFolder == null) {
            return;
        }
        uploadingFlag.set(true);
        String folderName = treeFolder.getName();
        // expectedFileCount is refreshed only for model uMH-H400. For any other non-H200 model it
        // keeps its earlier value.
        if ("uMH-H400".equals(GlobalState.deviceModel) && "UIH_CURRENT".equals(folderName)) {
            expectedFileCount = RecordFileManager.getInstance().countUploadableEntries(treeFolder);
        }

        File localFolder = new File(ecgFileRoot + folderName);
        if (!localFolder.exists()) {
            localFolder.mkdirs();
        }

        try {
            // If listFiles throws, the loop stops, copies already started keep running, and the
            // run is reported with -1.
            for (DocumentFile file : treeFolder.listFiles()) {
                if (RecordFileManager.getInstance().isUploadableEntry(file)) {
                    j_2.o0("[UsbUtil.java] search DocumentFile: " + treeFolder.getName() + " : " + file.getName() + ",result: " + file);
                    copyDocumentFile(folderName, file);
                }
            }
        } catch (Exception e) {
            j_2.o0("[UsbUtil.java] search DocumentFile: " + e.getMessage());
            notifyUploadResult(0, -1);
        }
    }

    /**
     * File-based counterpart of scanDocumentFolder. Its copies go through copyFileFromSdCard and
     * complete in ImportCallback.
     */
    public final void scanFolder(File treeFolder) {
        if (treeFolder == null) {
            return;
        }
        uploadingFlag.set(true);
        String folderName = treeFolder.getName();
        if ("uMH-H400".equals(GlobalState.deviceModel) && "UIH_CURRENT".equals(folderName)) {
            expectedFileCount = RecordFileManager.getInstance().countUploadableFiles(treeFolder);
        }

        File localFolder = new File(ecgFileRoot + folderName);
        if (!localFolder.exists()) {
            localFolder.mkdirs();
        }

        try {
            // If listFiles returns null, the loop throws here, and the run is reported as -1.
            for (File file : treeFolder.listFiles()) {
                if (RecordFileManager.getInstance().isUploadableFile(file)) {
                    j_2.N("[UsbUtil.java] search file: " + treeFolder.getName() + " : " + file.getName() + ",result: " + file);
                    copyFileFromSdCard(file, folderName);
                }
            }
        } catch (Exception e) {
            j_2.o0("[UsbUtil.java] search fail: " + e.getMessage());
            notifyUploadResult(0, -1);
        }
    }

    /**
     * Needs both prepared files plus non-empty booking and h200 ids; otherwise it reports 110. It
     * saves the combined size for isUploadCacheValid, then starts with chunk 1 of the config zip.
     * The ECG upload begins only after the last config chunk succeeds.
     */
    public final void startCollectDataUpload(String bookingId, String h200Uid) {
        if (!uploadEnabled.get()) {
            j_2.o0("[UsbUtil.java] startUploadCollectData:" + uploadEnabled.get());
            return;
        }
        File ecgDataFile = new File(algFilePath + "ecgraw.dat");
        File configZipFile = new File(algFilePath + "config.zip");
        if (ecgDataFile.exists() && configZipFile.exists() && CommonUtils.isNotEmpty(bookingId) && CommonUtils.isNotEmpty(h200Uid)) {
            long ecgFileSize = ecgDataFile.length();
            long configZipSize = configZipFile.length();
            long totalFileSize = ecgFileSize + configZipSize;
            String cacheSizeTag = "MonitorConfigAndECGSize" + GlobalState.serialNumber;
            String cacheSizeValue = String.valueOf(totalFileSize);
            PrefsUtil.putString(context, cacheSizeTag, cacheSizeValue);

            // Chunk counts are size / 2 MiB + 1: 5 MiB of ECG data gives 3 chunks, and exactly 4
            // MiB also gives 3, with an empty third chunk.
            int ecgChunks = (int) (ecgFileSize / 2097152L + 1L);
            int configZipChunks = (int) (configZipSize / 2097152L + 1L);
            updateUploadStatus(2, 0);
            splitConfigFileUpload(configZipFile.getName(), 1, configZipChunks, configZipSize, ecgDataFile, ecgChunks, ecgFileSize, bookingId, h200Uid);
        } else {
            notifyUploadResult(0, 110);
        }
    }

    // 通知上传进度并保存状态
    public final void updateUploadStatus(int allStatus, int fileStatus) {
        // Forwards the pair to the listener and mirrors it in GlobalState.screenIndex and
        // recordIndex. The pairs used are (1, 0) on reset, (2, 0) at upload start, (2, 5) after
        // the config zip and (3, percent) during the ECG chunks.
        uploadListener.onSizeChanged(allStatus, fileStatus);
        GlobalState.screenIndex = allStatus;
        GlobalState.recordIndex = fileStatus;
    }

    // 1、上传配置文件
    public final void uploadConfigFile(String configZipName,
                                       File currentConfigZipFile,
                                       int currentChunk, int totalChunk,
                                       long configZipTotoalSize,
                                       String configZipMD5,
                                       File sourceFile,
                                       int totalEcgChunk,
                                       long ecgFileSize,
                                       String bookingId,
                                       String h200Uid) {
        // Sends one config chunk as multipart with its total size, index, chunk count and MD5. The
        // request is rejected here only when bookingId and h200Uid are both empty.
        if (!uploadEnabled.get()) {
            j_2.o0("[UsbUtil.java] uploadConfig:" + uploadEnabled.get());
            return;
        }
        if (!CommonUtils.isNotEmpty(bookingId) && !CommonUtils.isNotEmpty(h200Uid)) {
            notifyUploadResult(0, 110);
            return;
        }
        final String uploadConfigUrl = ServerConfig.gatewayUrl + "third/uploadEcgConfig";
        NetworkRequest.MultiPartBuilder networkRequestBuilder = AndroidNetworking.upload(uploadConfigUrl);
        networkRequestBuilder.addHeaders("Authorization", "Bearer " + GlobalState.patientName);
        networkRequestBuilder.addMultipartParameter("totalSize", String.valueOf(configZipTotoalSize));
        networkRequestBuilder.addMultipartParameter("totalChunk", String.valueOf(totalChunk));
        networkRequestBuilder.addMultipartParameter("currentChunk", String.valueOf(currentChunk));
        networkRequestBuilder.addMultipartParameter("lastChunk", "");
        networkRequestBuilder.addMultipartParameter("md5", configZipMD5);
        networkRequestBuilder.addMultipartParameter("dirName", "");
        networkRequestBuilder.addMultipartParameter("filename", configZipName);
        networkRequestBuilder.addMultipartParameter("lastDataFile", "true");
        networkRequestBuilder.addMultipartParameter("userId", GlobalState.serialNumber);
        networkRequestBuilder.addMultipartParameter("bookingId", bookingId);
        networkRequestBuilder.addMultipartParameter("packageId", "");
        networkRequestBuilder.addMultipartParameter("doctorId", GlobalState.serialNumber);
        networkRequestBuilder.addMultipartParameter("backup","false");
        networkRequestBuilder.addMultipartParameter("preAnalysis","false");

        networkRequestBuilder.addMultipartFile("file", currentConfigZipFile);
        networkRequestBuilder.setTag("BigFileUpload");
        networkRequestBuilder.setPercentageThresholdForCancelling(3);

        NetworkRequest<NetworkRequest.MultiPartBuilder> networkRequest = new NetworkRequest<>(networkRequestBuilder);
        networkRequest.setUploadProgressListener(new NetworkCallbacks(13));
        networkRequest.getAsJSONObject(new BaseAuthActivity() {
            @Override
            public void onResponse(JSONObject response) {
                j_2.o0("[UsbUtil.java] " + uploadConfigUrl + " onResponse: " + response);
                super.onResponse(response);
                try {
                    String code = response.getString("code");
                    // On code 200, the next config chunk is cut. After the last one, the status
                    // becomes (2, 5) and the ECG file starts at chunk 1, using the counts computed
                    // in startCollectDataUpload.
                    if (code.equals("200")) {
                        String configZipUploadStatusTag = "MonitorConfigUploadStatus" + GlobalState.serialNumber;
                        PrefsUtil.putBoolean(context, configZipUploadStatusTag, true);

                        if (currentChunk != totalChunk) {
                            splitConfigFileUpload(configZipName, currentChunk + 1, totalChunk, configZipTotoalSize, sourceFile, totalEcgChunk, ecgFileSize, bookingId, h200Uid);
                        } else {
                            updateUploadStatus(2, 5);
                            splitEcgFileUpload(sourceFile.getName(), 1, totalEcgChunk, ecgFileSize, bookingId, h200Uid);
                        }

                    } else if (!code.equals("000000")) {
                        notifyUploadResult(0, 107);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    notifyUploadResult(0, -1);
                }
            }

            @Override
            public void reloadData() {
                uploadConfigFile(configZipName, currentConfigZipFile, currentChunk, totalChunk, configZipTotoalSize, configZipMD5, sourceFile, totalEcgChunk, ecgFileSize, bookingId, h200Uid);
            }

            @Override
            public void onFailure(NetworkError anError) {
                j_2.o0("[UsbUtil.java] uploadConfig.onError.ErrorCode:" + anError.errorCode + " ErrorDetail:" + anError.errorDetail);
                ToastUtils.showToast(context, context.getString(R.string.connect_server_error));
                // Network errors show a toast and pass the URL and error to CallbackRunnable with
                // kind 6 on the UI thread. The run is not reported from here.
                appCompatActivity.runOnUiThread(new CallbackRunnable(OTGUtil.this, uploadConfigUrl, anError, 6));
            }
        });
    }

    // 2、上传心电文件
    public final void uploadEcgData(int currentChunk, int totalChunk, long ecgFileSize, File currentEcgFile, String md5, String fileName, String bookingId, String h200Uid) {
        // Sends one ECG chunk. Unlike the config upload it also carries h200Uid, and when both ids
        // are empty it reports 100 instead of 110.
        if (!uploadEnabled.get()) {
            j_2.o0("[UsbUtil.java] uploadECGData:" + uploadEnabled.get());
            return;
        }
        if (!CommonUtils.isNotEmpty(bookingId) && !CommonUtils.isNotEmpty(h200Uid)) {
            notifyUploadResult(0, 100);
            return;
        }
        final String uploadEcgUrl = ServerConfig.gatewayUrl + "third/uploadEcgData";
        NetworkRequest.MultiPartBuilder networkRequestBuilder = AndroidNetworking.upload(uploadEcgUrl);
        networkRequestBuilder.addHeaders("Authorization", "Bearer " + GlobalState.patientName);
        String totalSizeValue = String.valueOf(ecgFileSize);
        networkRequestBuilder.addMultipartParameter("totalSize", totalSizeValue);
        networkRequestBuilder.addMultipartParameter("totalChunk", String.valueOf(totalChunk));
        networkRequestBuilder.addMultipartParameter("currentChunk", String.valueOf(currentChunk));
        networkRequestBuilder.addMultipartParameter("lastChunk", "");
        networkRequestBuilder.addMultipartParameter("md5", md5);
        networkRequestBuilder.addMultipartParameter("h200Uid", h200Uid);
        networkRequestBuilder.addMultipartParameter("dirName", "");
        networkRequestBuilder.addMultipartParameter("filename", fileName);
        networkRequestBuilder.addMultipartParameter("lastDataFile", "true");
        networkRequestBuilder.addMultipartParameter("userId", GlobalState.serialNumber);
        networkRequestBuilder.addMultipartParameter("bookingId", bookingId);
        networkRequestBuilder.addMultipartParameter("packageId", "");
        networkRequestBuilder.addMultipartParameter("doctorId", GlobalState.serialNumber);

        networkRequestBuilder.addMultipartParameter("backup","false");
        networkRequestBuilder.addMultipartParameter("preAnalysis","false");
        networkRequestBuilder.addMultipartFile("file", currentEcgFile);
        networkRequestBuilder.setTag("BigFileUpload");
        networkRequestBuilder.setPercentageThresholdForCancelling(3);
        NetworkRequest<NetworkRequest.MultiPartBuilder> resultType = new NetworkRequest<>(networkRequestBuilder);
        resultType.setUploadProgressListener(new NetworkCallbacks(14));
        resultType.getAsJSONObject(new BaseAuthActivity() {
            @Override
            public void onResponse(JSONObject response) {
                j_2.o0("[UsbUtil.java] " + uploadEcgUrl + " onResponse: " + response);
                super.onResponse(response);
                int rawPercentage;
                try {
                    String code = response.getString("code");
                    if (code.equals("200")) {
                        String uploadEcgProgressTag = "MonitorECGUploadChunkStatus" + GlobalState.serialNumber;
                        // The finished chunk index is saved before the next chunk is cut and sent.
                        PrefsUtil.putString(context, uploadEcgProgressTag, String.valueOf(currentChunk));
                        if (currentChunk != totalChunk) {
                            // Maps the chunks onto 5 to 100 percent; for example, chunk 1 of 4
                            // gives (int)(0.25 * 95) + 5 = 28.
                            float process = (float) currentChunk / totalChunk;
                            rawPercentage = (int) (process * 95.0f) + 5;
                            String uploadProgressTag = "MonitorECGUploadProgress" + GlobalState.serialNumber;
                            PrefsUtil.putString(context, uploadProgressTag, String.valueOf(rawPercentage));
                            updateUploadStatus(3, rawPercentage);
                            splitEcgFileUpload(fileName, currentChunk + 1, totalChunk, ecgFileSize, bookingId, h200Uid);
                        } else {
                            String uploadProgressTag = "MonitorECGUploadProgress" + GlobalState.serialNumber;
                            PrefsUtil.putString(context, uploadProgressTag, String.valueOf(100));
                            // After the last chunk, progress is 100, success is reported, the
                            // booking lock is released and the temp parts are deleted.
                            // notifyUploadResult runs before releaseUploadLock, so the flags are
                            // already back to idle when the lock request is sent.
                            updateUploadStatus(3, 100);
                            notifyUploadResult(1, 0);
                            releaseUploadLock(OTGUtil.this, bookingId);
                            File uploadingTempFile = new File(uploadCachePath);
                            if (uploadingTempFile.exists()) {
                                RecordFileManager.getInstance().deleteDirectory(uploadingTempFile);
                            }
                        }
                    } else if (!code.equals("000000")) {
                        notifyUploadResult(0, 107);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    notifyUploadResult(0, -1);
                }
            }

            @Override
            public void reloadData() {
                uploadEcgData(currentChunk, totalChunk, ecgFileSize, currentEcgFile, md5, fileName, bookingId, h200Uid);
            }

            @Override
            public void onFailure(NetworkError anError) {
                j_2.o0("[UsbUtil.java] uploadECGData.onError.ErrorCode:" + anError.errorCode + " ErrorDetail:" + anError.errorDetail);
                ToastUtils.showToast(context, context.getString(R.string.connect_server_error));
                // ECG upload errors use kind 7, where config upload errors use 6.
                appCompatActivity.runOnUiThread(new CallbackRunnable(OTGUtil.this, uploadEcgUrl, anError, 7));
            }
        });
    }
}
