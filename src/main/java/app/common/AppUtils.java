/*
 * Two static helpers: one hands an APK file to the system package installer, the other checks the
 * running processes to report whether the app's own process is outside the foreground.
 */
package app.common;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentActivity;

import com.st.app.common.base.BaseApplication;

import java.io.File;
import java.util.List;

public final class AppUtils {

    /**
     * 安装APK文件
     *
     */
    public static void installApk(FragmentActivity activity, String path) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        File apkFile = new File(path);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // The Uri comes from the FileProvider whose authority is the package name plus
        // ".provider"; the file must lie under a path that provider exposes, or getUriForFile
        // throws IllegalArgumentException.
        Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".provider", apkFile);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        activity.startActivity(intent);
    }

    /**
     * 判断应用程序是否退到后台，无法判断时也返回true
     */
    public static boolean isAppInForeground(BaseApplication context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
        // Returns false only when the process named exactly like the package reports
        // IMPORTANCE_FOREGROUND; any other importance, a null process list or no matching process
        // name all give true.
        if (appProcesses != null) {
            for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
                if (appProcess.processName.equals(context.getPackageName())) {
                    Log.i(context.getPackageName(), "此appimportace =" + appProcess.importance + ",context.getClass().getName()=" + context.getClass().getName());
                    if (appProcess.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                        Log.i(context.getPackageName(), "处于后台" + appProcess.processName);
                        return true;
                    } else {
                        Log.i(context.getPackageName(), "处于前台" + appProcess.processName);
                        return false;
                    }
                }
            }
        }
        return true;
    }
}
