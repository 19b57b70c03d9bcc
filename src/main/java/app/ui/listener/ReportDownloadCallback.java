/*
 * Runs once authentication has succeeded and downloads a report. It builds a download of the print
 * endpoint for the stored report id into the activity's report directory and file name, then adds
 * a bearer Authorization header. It attaches a progress listener and starts the download, with a
 * ReportDownloadListener handling completion and errors. On authentication failure it only shows a
 * download-failed toast.
 */
package app.ui.listener;

import app.auth.AuthCallback;
import app.data.UiCallbacks;
import app.common.ToastUtils;
import app.config.GlobalState;
import app.fragment.ServerConfig;
import error.NetworkError;
import com.androidnetworking.AndroidNetworking;
import com.brivibex.monitor.R;
import com.brivibex.monitor.ui.ReportActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class ReportDownloadCallback implements AuthCallback {
    public final File file;
    public final String reportId;
    public final ReportActivity activity;

    public ReportDownloadCallback(ReportActivity activity, String reportId, File file) {
        this.activity = activity;
        this.reportId = reportId;
        this.file = file;
    }

    @Override
    public final void onSuccess() {
        ReportActivity reportActivity = activity;

        // The gateway base is joined to the path with nothing in between, so it must end with a
        // slash. The report id is inserted exactly as given, without URL encoding.
        com.androidnetworking.common.ANRequest.DownloadBuilder downloadBuilder = 
            AndroidNetworking.download(
                String.format("%sapi-ws300/report/print/reportForH200?reportId=%s",
                        ServerConfig.gatewayUrl, reportId),
                reportActivity.reportDir,
                reportActivity.reportFileName
            );

        String authHeader = "Bearer " + GlobalState.patientName;
        // add the Authorization header; the builder keeps one copy of a value it already carries
        downloadBuilder.addHeaders("Authorization", authHeader);

        com.androidnetworking.common.ANRequest<?> networkRequest = new com.androidnetworking.common.ANRequest<>(downloadBuilder);
        // UiCallbacks receives mode 19 and the activity, and acts as the progress listener for
        // this download.
        networkRequest.setDownloadProgressListener(new UiCallbacks(
                19,
                reportActivity
        ));
        // The listener gets the same file it may later mark for deletion on error. On success, the
        // report is loaded by file name instead.
        networkRequest.startDownload(new ReportDownloadListener(reportActivity, file));
    }

    @Override
    public final void onFailure(NetworkError error) {
        ToastUtils.showToast(activity,
                activity.getString(R.string.report_download_fail));
    }
}
