/*
 * Drives the update dialog's action button, whose current text decides the step. When the button
 * shows the download label, the button row is hidden, a progress bar is shown and the new APK is
 * fetched into the activity's download directory. When it shows the install label, the downloaded
 * file is handed to the installer. Progress goes to a UiCallbacks listener and completion to a
 * LoginCallback, both bound to the login activity.
 */
package app.listener;

import android.view.View;

import androidx.activity.j_2;
import app.common.AppUtils;
import app.common.LogClickListener;
import app.data.UiCallbacks;
import com.androidnetworking.AndroidNetworking;
import network.NetworkRequest;
import com.st.app.appfactory.R;
import com.st.app.appfactory.ui.LoginActivity;

import java.io.File;

public final class DownloadClickListener extends LogClickListener {
    public final LoginActivity activity4;
    public final String url;

    public DownloadClickListener(LoginActivity activity, LoginActivity activity2, String url) {
        super(activity2, "下载/安装");
        this.activity4 = activity;
        this.url = url;
    }

    @Override
    public final void onClick(View view) {
        super.onClick(view);
        LoginActivity activity = activity4;
        String logTag = activity.tag;
        StringBuilder sb = new StringBuilder();
        sb.append(logTag);
        sb.append(activity.actionButton.getText().toString());
        j_2.N(sb.toString());
        // The text is compared with localized strings. Any other text, such as whatever is shown
        // during a download, makes the click do nothing beyond the calls above.
        if (this.activity4.actionButton.getText().toString().equals(this.activity4.getString(R.string.string_download))) {
            this.activity4.actionLayout.setVisibility(View.GONE);
            this.activity4.progressBar.setVisibility(View.VISIBLE);
            String url = this.url;
            String logTag2 = this.activity4.tag;
            StringBuilder sb2 = new StringBuilder();
            sb2.append(logTag2);
            sb2.append("url:");
            sb2.append(url);
            j_2.N(sb2.toString());
            File exists = new File(this.activity4.downloadDir);
            // Creates the directory if it is absent, so the download has a place to write new.apk.
            if (!exists.exists()) {
                exists.mkdirs();
            }
            NetworkRequest.DownloadBuilder downloadBuilder = AndroidNetworking.download(url, this.activity4.downloadDir, "new.apk");
            NetworkRequest download = new NetworkRequest<>(downloadBuilder);
            download.setDownloadProgressListener(new UiCallbacks(3, this.activity4));
            LoginCallback downloadListener = new LoginCallback(this.activity4);
            download.startDownload(downloadListener);
        } else if (this.activity4.actionButton.getText().toString().equals(this.activity4.getString(R.string.string_now_install))) {
            String logTag3 = this.activity4.tag;
            StringBuilder sb3 = new StringBuilder();
            sb3.append(logTag3);
            sb3.append("准备安装:");
            sb3.append(this.activity4.downloadDir);
            sb3.append("new.apk");
            j_2.N(sb3.toString());
            LoginActivity loginActivity = this.activity4;
            StringBuilder sb4 = new StringBuilder();
            sb4.append(loginActivity.downloadDir);
            sb4.append("new.apk");
            // The path is the directory string with new.apk appended directly. It matches the
            // download target only when downloadDir ends with a path separator.
            AppUtils.installApk(loginActivity, sb4.toString());
        }
    }
}
