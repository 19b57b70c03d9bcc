/*
 * Shares the downloaded report as a PDF through the system chooser if the file exists, and
 * otherwise shows a short toast. The file is exposed as a FileProvider content URI with read
 * permission granted to the receiving app.
 */
package app.ui.listener;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import app.common.LogClickListener;
import com.brivibex.monitor.R;
import com.brivibex.monitor.ui.ReportActivity;

import java.io.File;

public final class ReportShareClick extends LogClickListener {
    public final ReportActivity reportActivity;

    public ReportShareClick(ReportActivity reportActivity, Activity activity) {
        super(activity, "分享");
        this.reportActivity = reportActivity;
    }

    @Override
    public final void onClick(View v) {
        super.onClick(v);
        // The path is built by plain concatenation, so reportDir must end with a separator.
        // Otherwise the lookup misses the file and the toast branch runs.
        File fileToUpload = new File(reportActivity.reportDir + reportActivity.reportFileName);
        if (fileToUpload.exists()) {
            Intent intent = new Intent(Intent.ACTION_SEND);
            // The authority must match a FileProvider declared for the app, or getUriForFile
            // throws IllegalArgumentException.
            Uri contentUri = FileProvider.getUriForFile(reportActivity, "com.st.app.appfactory.provider", fileToUpload);
            intent.putExtra(Intent.EXTRA_STREAM, contentUri);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setType("application/pdf");
            // setFlags replaces every flag set so far, which drops the read grant added above. The
            // next line adds that grant back; without it the receiver could not read the URI.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            reportActivity.startActivity(Intent.createChooser(intent, reportActivity.getString(R.string.share_report)));
        } else {
            Toast.makeText(reportActivity, reportActivity.getString(R.string.report_do_not_exit), Toast.LENGTH_SHORT).show();
        }
    }
}
