package app.listener;

import android.view.View;

import androidx.activity.j_2;
import app.common.AppUtils;
import app.common.LogClickListener;
import app.data.UiCallbacks;
import com.androidnetworking.AndroidNetworking;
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
        String logTag = activity.logTag;
        StringBuilder sb = new StringBuilder();
        sb.append(logTag);
        sb.append(activity.actionButton.getText().toString());
        j_2.N(sb.toString());
        if (this.activity4.actionButton.getText().toString().equals(this.activity4.getString(R.string.string_download))) {
            this.activity4.actionLayout.setVisibility(View.GONE);
            this.activity4.progressBar.setVisibility(View.VISIBLE);
            String url = this.url;
            String logTag2 = this.activity4.logTag;
            StringBuilder sb2 = new StringBuilder();
            sb2.append(logTag2);
            sb2.append("url:");
            sb2.append(url);
            j_2.N(sb2.toString());
            File exists = new File(this.activity4.downloadDir);
            if (!exists.exists()) {
                exists.mkdirs();
            }
            m1.b_2.e_2 downloadBuilder = AndroidNetworking.download(url, this.activity4.downloadDir, "new.apk");
            m1.b_2 download = new m1.b_2<>(downloadBuilder);
            download.C = new UiCallbacks(3, this.activity4);
            ApkDownloadListener downloadListener = new ApkDownloadListener(this.activity4);
            download.m(downloadListener);
        } else if (this.activity4.actionButton.getText().toString().equals(this.activity4.getString(R.string.string_now_install))) {
            String logTag3 = this.activity4.logTag;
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
            AppUtils.installApk(loginActivity, sb4.toString());
        }
    }
}
