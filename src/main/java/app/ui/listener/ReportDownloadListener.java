/*
 * Finishes a report download. On completion it loads the report named by the activity's
 * reportFileName. On error it logs the error code and detail after the activity tag, shows a
 * download-failed toast, marks the file for deletion when the VM exits normally and hides the
 * share button.
 */
package app.ui.listener;

import com.androidnetworking.error.ANError;
import android.view.View;

import app.common.ToastUtils;
import app.text.TextUtil;
import com.brivibex.monitor.R;
import com.brivibex.monitor.ui.ReportActivity;

import java.io.File;

public final class ReportDownloadListener implements com.androidnetworking.interfaces.DownloadListener {
    public final File file;
    public final ReportActivity activity;

    public ReportDownloadListener(ReportActivity activity, File file) {
        this.activity = activity;
        this.file = file;
    }

    @Override
    public final void onDownloadComplete() {
        ReportActivity view = activity;
        androidx.activity.j_2.N(view.tag + "onDownloadComplete");
        view.loadReport(view.reportFileName);
    }

    @Override
    public final void onError(ANError error) {
        StringBuilder sb = new StringBuilder();
        ReportActivity activity = this.activity;
        TextUtil.appendAndLog(
                sb.append(activity.tag)
                .append(" onError: ErrorCode:")
                .append(error.getErrorCode())
                .append(" ErrorDetail:"), error.getErrorDetail()
        );

        ToastUtils.showToast(activity, activity.getString(R.string.report_download_fail));
        // deleteOnExit does not delete the file now; it only schedules deletion for normal VM
        // termination.
        file.deleteOnExit();
        activity.shareButton.setVisibility(View.GONE);
    }
}
