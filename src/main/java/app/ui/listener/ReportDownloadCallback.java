package app.ui.listener;

import app.auth.AuthCallback;
import app.data.UiCallbacks;
import app.common.ToastUtils;
import app.config.GlobalState;
import app.fragment.ServerConfig;
import com.androidnetworking.AndroidNetworking;
import com.brivibex.monitor.R;
import com.brivibex.monitor.ui.ReportActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Runs once authentication succeeds. It downloads the report for reportId to reportDir plus
 * reportFileName, and ReportDownloadListener handles the result. Authentication failure only shows
 * a toast.
 */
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

        // gatewayUrl is prefixed directly, so it must end with "/". A gateway ending in "/" then
        // yields ".../api-ws300/report/print/reportForH200?reportId=<id>".
        m1.b_2.e_2 downloadBuilder = 
            AndroidNetworking.download(
                String.format("%sapi-ws300/report/print/reportForH200?reportId=%s",
                        ServerConfig.gatewayUrl, reportId),
                reportActivity.reportDir,
                reportActivity.reportFileName
            );

        // The bearer token is taken from GlobalState.patientName.
        String authHeader = "Bearer " + GlobalState.patientName;
        // add the Authorization header unless it is already present
        HashMap<String, List<String>> headers = downloadBuilder.b;
        List<String> authValues = headers.get("Authorization");
        if (authValues == null) {
            authValues = new ArrayList<>();
            headers.put("Authorization", authValues);
        }
        // Checking first keeps the same Authorization value from being added twice if the builder
        // already carries it.
        if (!authValues.contains(authHeader)) {
            authValues.add(authHeader);
        }

        m1.b_2<?> networkRequest = new m1.b_2<>(downloadBuilder);
        networkRequest.C = new UiCallbacks(
                19,
                reportActivity
        );
        networkRequest.m(new ReportDownloadListener(reportActivity, file));
    }

    @Override
    public final void onFailure(o1.a_2 error) {
        ToastUtils.showToast(activity,
                activity.getString(R.string.report_download_fail));
    }
}
