/*
 * Installs itself as the process-wide handler for uncaught exceptions. When one arrives, it
 * gathers build and package details and appends them, with the stack traces, to a per-day crash
 * file. It then starts LoginActivity in a fresh task and kills the process. init must run first,
 * since it supplies the Context used for the package lookup and the activity launch. init also
 * keeps the earlier default handler, which is only used when handleException returns false, that
 * is, for a null throwable.
 */
package com.st.app.appfactory.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;

import androidx.activity.j_2;

import com.st.app.appfactory.ui.LoginActivity;
import com.st.app.common.Configs;

import app.common.LogUtils;
import app.data.UtilityHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class CrashHandler implements Thread.UncaughtExceptionHandler {
    private static final String TAG = CrashHandler.class.getSimpleName();

    /**
     * Created eagerly when the class loads; the private constructor leaves getInstance as the only
     * way to reach it.
     */
    private static CrashHandler instance = new CrashHandler();

    // 一些信息的key
    private static final String RELEASE = "release";
    private static final String SDKINT = "sdkInt";
    private static final String BRAND = "brand";
    private static final String MODEL = "model";
    private static final String VERSIONNAME = "versionName";
    private static final String VERSIONCODE = "versionCode";

    /**
     * Reused across calls, so keys from an earlier collection stay until overwritten.
     */
    private Map<String, String> infos = new HashMap<String, String>();

    private Context mContext;

    // 系统默认的异常处理器
    private Thread.UncaughtExceptionHandler mDefaultHandler;

    private CrashHandler() {

    }

    // 将CrashHandler设为默认处理器
    public void init(Context context) {
        mContext = context;
        // The previous handler is saved before being replaced so uncaughtException can fall back
        // to it.
        mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    public static CrashHandler getInstance() {
        return instance;
    }

    // 获取设备信息和程序版本信息
    private void collectDeviceInfo(Context context) {
        infos.put(RELEASE, android.os.Build.VERSION.RELEASE);
        infos.put(SDKINT, android.os.Build.VERSION.SDK_INT + "");
        infos.put(BRAND, android.os.Build.BRAND);
        infos.put(MODEL, android.os.Build.MODEL);

        try {
            // 获取包管理者
            PackageManager pm = context.getPackageManager();
            // 获取包信息
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES);
            if (null != pi) {
                // A null versionName is stored as the literal text "null"; versionCode is turned
                // into a decimal string.
                String versionName = pi.versionName == null ? "null" : pi.versionName;
                String versionCode = pi.versionCode + "";
                infos.put(VERSIONNAME, versionName);
                infos.put(VERSIONCODE, versionCode);
            }
        } catch (PackageManager.NameNotFoundException e) {
            // On lookup failure only the device keys are set by this call, and the message is
            // passed to j_2.R.
            j_2.R(TAG + "An error occured when collect package info ! " + e.getMessage());
        }
    }

    private String saveCrashInfo2File(Throwable throwable) {
        // 保存设备的一些信息
        StringBuilder sb = new StringBuilder();
        // HashMap gives no fixed iteration order, so the key=value lines may appear in any order
        // in the file.
        for (Map.Entry<String, String> entry : infos.entrySet()) {
            sb.append(entry.getKey() + "=" + entry.getValue() + "\n");
        }
        StringWriter writer = new StringWriter();
        PrintWriter pw = new PrintWriter(writer);
        // 打印崩溃的方法栈
        throwable.printStackTrace(pw);
        // 逐层打印异常的 cause
        Throwable cause = throwable.getCause();
        // Walks the cause chain, printing each nested cause's trace into the same writer after the
        // top-level one.
        while (cause != null) {
            cause.printStackTrace(pw);
            cause = cause.getCause();
        }
        pw.close();
        // 基本信息转为字符串
        String errorMsg = writer.toString();
        sb.append(LogUtils.getLogPrefix() + "  " + errorMsg);
        // 获取文件名
        String time = new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(new Date());
        // The name holds only a yyyyMMdd day stamp and the stream below opens in append mode, so
        // all crashes on one day accumulate in one file.
        String fileName = UtilityHelpers.concatenate("crash-", time, ".cr");
        // 判断SD卡是否存在
        String path = null;
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            path = Configs.getExternalApplicationDir() + "Crash/";
            File file = new File(path);
            if (!file.exists()) {
                file.mkdirs();
            }
        }
        // 写文件
        try (FileOutputStream os = new FileOutputStream(path + fileName, true)) {
            os.write(sb.toString().getBytes());
            return fileName;
        } catch (Exception e) {
            // A write failure is only logged, and the method then returns null instead of the file
            // name.
            LogUtils.error(TAG + "An error occured while writing file ! " + e.getMessage());
        }
        return null;
    }

    @Override
    public void uncaughtException(Thread t, Throwable throwable) {
        // Falls back to the saved handler only when handleException declines and a saved handler
        // exists; a handled crash, or a declined one with no saved handler, takes the restart
        // path.
        if (!handleException(throwable) && mDefaultHandler != null) {
            // 没有处理异常 则交给系统处理 弹出系统提示框
            mDefaultHandler.uncaughtException(t, throwable);
        } else {
            // 重新打开登录页并结束当前进程
            Intent intent = new Intent(mContext, LoginActivity.class);
            // FLAG_ACTIVITY_NEW_TASK is required because the stored Context need not be an
            // Activity; CLEAR_TASK drops the existing task's activities.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            mContext.startActivity(intent);
            // The process is ended right after the launch request so the crashed state does not
            // keep running.
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(1);
        }
    }

    // 收集错误信息 并保存到文件
    private boolean handleException(Throwable throwable) {
        if (throwable == null) {
            return false;
        }
        // 获取设备的版本信息和包信息
        collectDeviceInfo(mContext);
        // 将崩溃信息保存到文件
        saveCrashInfo2File(throwable);
        return true;
    }
}
