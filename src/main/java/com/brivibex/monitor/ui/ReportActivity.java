/*
 * Opens a PDF report passed in the "report" intent extra. onCreate derives a local file name in
 * the monitor's Report folder from the report's name and time. If that file is absent, it starts a
 * download through AuthService.checkVersion with a ReportDownloadCallback; otherwise it calls
 * loadReport right away. The title bar's spare text view becomes a 20 dp square share button wired
 * to ReportShareClick.
 */
package com.brivibex.monitor.ui;

import android.os.Bundle;
import android.os.Environment;
import android.util.TypedValue;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.j_2;

import app.config.MonitorPaths;
import app.statusbar.StatusBarUtils2;
import app.ui.listener.ReportDownloadCallback;
import app.ui.listener.ReportShareClick;
import app.auth.AuthService;

import com.github.barteksc.pdfviewer.PDFView;
import com.brivibex.monitor.R;
import com.brivibex.monitor.entity.Report;
import ui.ActivityViews;

import pdf.PdfSource;

import java.io.File;

public class ReportActivity extends MonitorBaseActivity {
    public PDFView pdfView;
    public String reportDir;
    public String reportFileName;
    public static final int DEFAULT_CODE = 0;
    public TextView shareButton;

    /**
     * Loads the named file from the Report folder into pdfView and creates the folder if needed;
     * when external storage is not mounted, nothing is loaded and no message is shown.
     */
    public final void loadReport(String reportFileName) {
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            String pdfDir = MonitorPaths.monitorDir + "Report/";
            File savePdfDir = new File(pdfDir);
            if (!savePdfDir.exists()) {
                savePdfDir.mkdirs();
            }
            pdfView.new Configurator(new PdfSource(1, new File(pdfDir + reportFileName))).load();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.monitor_activity_report);
        StatusBarUtils2.tintStatusBar(this, getResources().getColor(R.color.white));

        shareButton = (TextView) findViewById(R.id.tv_other);
        shareButton.setVisibility(View.VISIBLE);
        shareButton.setText("");
        shareButton.setBackgroundResource(R.mipmap.share);
        // Converts 20 dp to pixels for the current screen and truncates the result to an int, e.g.
        // 40 px at a density of 2.0.
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, getResources().getDisplayMetrics());
        RelativeLayout.LayoutParams para = (RelativeLayout.LayoutParams) shareButton.getLayoutParams();
        para.height = size;
        para.width = size;
        shareButton.setLayoutParams(para);

        pdfView = (PDFView) findViewById(R.id.pdf_view);

        // The launching intent must carry a Report under "report", because its name, id and time
        // are read directly below.
        Report report = (Report) getIntent().getSerializableExtra("report");

        ActivityViews.setupTitleBar(this, report.getReportName(), true, 2);

        String url = report.getWsReportId();
        String reportName = report.getReportName();
        String reportTime = report.getTime();

        j_2.N(tag + "url:" + url);
        reportDir = MonitorPaths.monitorDir + "Report/";
        File saveDir = new File(reportDir);

        if (!saveDir.exists()) {
            saveDir.mkdirs();
        }
        // Slashes in the name become underscores, and dashes, spaces and colons are stripped from
        // the time, so name "a/b" with time "10:30" gives "a_b1030.pdf". The same report always
        // maps to the same file, which is what lets the exists check skip a second download.
        reportFileName = reportName.replace("/", "_") + reportTime.replace("-", "").replace(" ", "").replace(":", "") + ".pdf";
        File savePdf = new File(reportDir + reportFileName);
        // 报告文件不存在时先下载，否则直接加载
        if (!savePdf.exists()) {
            j_2.N(tag + "报告不存在，先下载");
            // The target file is handed to the callback together with the report's getWsReportId
            // value as the url.
            AuthService.checkVersion(new ReportDownloadCallback(this, url, savePdf));
        } else {
            j_2.N(tag + "报告存在，直接加载");
            loadReport(reportFileName);
        }

        shareButton.setOnClickListener(new ReportShareClick(this, this));
    }
}
