/*
 * Handles the server's answer to a log upload. On code "200" it deletes the uploaded copy and
 * stores a new name in GlobalState.lastWarning built from "certainLog-", the current yyyyMMdd and
 * ".lo". If a file by that name already exists in CertainLog, it replaces it with the file named
 * logFileName. onFailure touches no files and reloadData is empty, so nothing is retried from
 * here.
 */
package app.log.upload;

import app.common.LogUtils;

import androidx.activity.j_2;

import app.config.GlobalState;
import app.config.MonitorPaths;
import app.fragment.BaseAuthActivity;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import error.NetworkError;

import org.json.JSONObject;

public final class LogUploadResponseHandler extends BaseAuthActivity {

    public final String tag;
    public final File logFile;
    public final String logFileName;

    public LogUploadResponseHandler(String tag, File logFile, String logFileName) {
        this.tag = tag;
        this.logFile = logFile;
        this.logFileName = logFileName;
    }

    @Override
    public void reloadData() {

    }

    @Override
    public void onFailure(NetworkError error) {
        j_2.o0("[APPLogUploadUtil.java] " + tag + " onError:" + error.toString());
    }

    @Override
    public void onResponse(JSONObject response) {
        String TAG = tag;
        LogUtils.appendAndLog(new StringBuilder("[APPLogUploadUtil.java] "), TAG, " onResponse: ", response);
        try {
            if (response.getString("code").equals("200")) {
                String filename = response.getJSONObject("data").optString("filename");
                // This parse runs before the delete. A missing filename gives "", whose substring
                // throws into the catch below, so no file is deleted in that case.
                String dateStr = filename.substring(filename.indexOf("-") + 1, filename.lastIndexOf("."));
                String today = app.common.LogUtils.today();
                if (logFile.exists()) {
                    boolean deleted = logFile.delete();
                    if (deleted) {
                        // The first 8 characters of the 14-digit stamp are the yyyyMMdd part.
                        GlobalState.lastWarning = "certainLog-" + new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA).format(new Date()).substring(0, 8) + ".lo";
                        j_2.o0("[APPLogUploadUtil.java] 删除日志文件: " + logFile.getAbsolutePath());

                        File certainLogFile = new File(MonitorPaths.monitorDir + "CertainLog/" + logFileName);
                        File renamedFile = new File(certainLogFile.getParentFile(), GlobalState.lastWarning);
                        // The rename happens only when the target name already exists, is deleted
                        // successfully, and the source file is present.
                        if (renamedFile.exists()) {
                            if (renamedFile.delete() && certainLogFile.exists()) {
                                if (certainLogFile.renameTo(renamedFile)) {
                                    j_2.o0("[APPLogUploadUtil.java] 重命名日志文件: " + filename);
                                }
                            }
                        }
                    }
                }
                // dateStr and today feed only this message.
                j_2.o0("[APPLogUploadUtil.java] 日志： " + filename + "上传成功，fileDate = "
                        + dateStr + ", today = " + today + ", compareTo = " + dateStr.compareTo(today));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
