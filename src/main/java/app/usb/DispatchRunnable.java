/*
 * Runs one of several unrelated background jobs chosen by the integer kind, with payload carrying
 * the object that job needs. Each case casts payload to its own type, so a mismatched kind and
 * payload throws ClassCastException. Kinds 0 and 1 start verification and upload of files already
 * copied to local storage, and kind 2 uploads a prepared log file as a multipart request. Kinds 3
 * and 4 set a DownloadProgressBar to state 2 and redraw it, kind 5 runs okhttp's connection-pool
 * cleanup task, and every other kind runs okhttp's web-socket writer task.
 */
package app.usb;

import android.text.TextUtils;

import app.common.PrefsUtil;
import app.config.GlobalState;
import app.fragment.ServerConfig;
import app.log.upload.LogUploadResponseHandler;
import network.NetworkRequest;

import com.androidnetworking.AndroidNetworking;
import com.st.app.common.base.BaseApplication;
import com.brivibex.monitor.util.dataupload.OTGUtil;
import com.brivibex.monitor.view.DownloadProgressBar;
import com.brivibex.monitor.view.ProgressBarCallback;
import com.brivibex.monitor.view.ProgressBarListener;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.internal.connection.RealConnectionPool;
import okhttp3.internal.ws.RealWebSocket;

import app.text.TextUtil;

/**
 * 按 kind 选择要执行的工作，payload 为对应的对象。
 */
public final class DispatchRunnable implements Runnable {

    /**
     * Values above 5 and negative values all reach the default branch, so the web-socket job has
     * no single value of its own.
     */
    public final int kind;
    public final Object payload;

    public DispatchRunnable(int kind, Object payload) {
        this.kind = kind;
        this.payload = payload;
    }

    @Override
    public void run() {
        switch (kind) {
            // Kinds 0 and 1 do the same work: kind 0 gets the ImportCallback that carries otgUtil,
            // kind 1 (the document-tree copy) the OTGUtil itself.
            case 0: {
                ImportCallback callback = (ImportCallback) payload;
                androidx.activity.j_2.o0("[UsbUtil.java] 文件已经全部复制到本地,开始校验-拆分-压缩-解析-上传");
                OTGUtil.verifyAndPrepareUpload(callback.otgUtil);
                break;
            }
            case 1: {
                OTGUtil otgUtil = (OTGUtil) payload;
                androidx.activity.j_2.o0("[UsbUtil.java] 文件已经全部复制到本地,开始校验-拆分-压缩-解析-上传");
                OTGUtil.verifyAndPrepareUpload(otgUtil);
                break;
            }
            case 2: {
                // 日志文件准备完毕，开始发起上传
                File file = (File) payload;
                // A null or missing file skips the upload and goes to the else branch at the end
                // of this case.
                if (file != null && file.exists()) {
                    // The uploader is the stored monitor username, with the stored phone number as
                    // fallback. If both are empty, no request is made.
                    String user = PrefsUtil.getString(BaseApplication.appContext, "MonitorUsername", "");
                    if (TextUtils.isEmpty(user)) {
                        user = PrefsUtil.getString(BaseApplication.appContext, "spKeyPhoneNumber", "");
                    }
                    if (TextUtils.isEmpty(user)) {
                        androidx.activity.j_2.o0("[APPLogUploadUtil.java] 用户信息不存在，无法上传日志！");
                    } else {
                        String fileName = file.getName();
                        // 从文件名中取出8位日期
                        Matcher matcher = Pattern.compile("-(\\d{8})\\.").matcher(fileName);
                        String date;
                        // Example: a name such as app-12345678.log yields 12345678. A name without
                        // eight digits between a hyphen and a dot gives null, and no request is
                        // made.
                        if (matcher.find()) {
                            date = matcher.group(1);
                        } else {
                            date = null;
                        }
                        if (TextUtils.isEmpty(date)) {
                            androidx.activity.j_2.o0("[APPLogUploadUtil.java] 日期为空，无法上传日志！");
                        } else {
                            String selectId = PrefsUtil.getString(BaseApplication.appContext, "spKeyAppLogSelectId", "");
                            if (TextUtils.isEmpty(selectId)) {
                                androidx.activity.j_2.o0("[APPLogUploadUtil.java] 日志唯一查询码id为空，无法上传日志！");
                            } else {
                                // Takes the first eight characters of a yyyyMMddHHmmss timestamp,
                                // which is the current yyyyMMdd date, and stores the same name in
                                // GlobalState.lastWarning before handing it to the response
                                // handler.
                                String tempName = GlobalState.lastWarning = "temp-" + new SimpleDateFormat("yyyyMMddHHmmss",
                                        Locale.CHINA).format(new Date()).substring(0, 8) + ".lo";
                                // The server directory nests user, file date and select id, for
                                // example upload/log/<user>/12345678/<selectId>.
                                String dir = String.format("upload/log/%s/%s/%s", user, date, selectId);
                                String url = TextUtil.concat(new StringBuilder(), ServerConfig.monitorApiUrl, "api-ws300/file/uploadFile");
                                NetworkRequest.MultiPartBuilder builder = AndroidNetworking.upload(url);
                                // The bearer token sent is the value of GlobalState.patientId.
                                builder.addHeaders("Authorization", "Bearer " + GlobalState.patientId);
                                builder.addMultipartFile("file", file);
                                builder.addMultipartParameter("filename", fileName);
                                builder.addMultipartParameter("dir", dir);
                                builder.setTag("AppLog");
                                builder.setPercentageThresholdForCancelling(3);
                                // The reply goes to LogUploadResponseHandler together with the
                                // url, the uploaded file and the temp name.
                                new NetworkRequest<>(builder).getAsJSONObject(new LogUploadResponseHandler(url, file, tempName));
                            }
                        }
                    }
                } else {
                    androidx.activity.j_2.o0("[APPLogUploadUtil.java] 日志文件不存在，无法上传日志！");
                }
                break;
            }
            case 3: {
                DownloadProgressBar progressBar = ((ProgressBarCallback) payload).progressBar;
                // The new state is written before the static updateState call so that the call
                // sees it, and invalidate then asks the view to redraw.
                progressBar.state = 2;
                DownloadProgressBar.updateState(progressBar);
                progressBar.invalidate();
                break;
            }
            case 4: {
                DownloadProgressBar progressBar = ((ProgressBarListener) payload).progressBar;
                progressBar.state = 2;
                DownloadProgressBar.updateState(progressBar);
                progressBar.invalidate();
                break;
            }
            case 5:
                // okhttp's own connection-pool cleanup loop
                runOkHttpTask(RealConnectionPool.class, "cleanupRunnable", payload);
                break;
            default:
                // okhttp's own web-socket writer loop
                runOkHttpTask(RealWebSocket.class, "writerRunnable", payload);
                break;
        }
    }

    /** Runs the task that okhttp keeps in the named private Runnable field of the given object. */
    private static void runOkHttpTask(Class<?> owner, String field, Object target) {
        try {
            // getDeclaredField searches only the owner class itself, not its superclasses, and
            // setAccessible is needed to read a private field.
            java.lang.reflect.Field runnableField = owner.getDeclaredField(field);
            runnableField.setAccessible(true);
            ((Runnable) runnableField.get(owner.cast(target))).run();
        } catch (ReflectiveOperationException e) {
            // A missing field or a denied access ends run with an unchecked IllegalStateException.
            // A target that is not an instance of owner fails earlier at owner.cast with
            // ClassCastException.
            throw new IllegalStateException(e);
        }
    }
}
