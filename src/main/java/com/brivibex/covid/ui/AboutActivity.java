package com.brivibex.covid.ui;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.j_2;

import com.androidnetworking.AndroidNetworking;
import com.st.app.common.base.BaseActivity;
import com.brivibex.covid.R;

import app.covid.callback.AboutDownloadCallback;
import app.covid.callback.FirmwareInfoClickListener;
import app.covid.callback.FirmwareUpdateClickListener;
import app.covid.callback.KeepAliveGuideClickListener;
import app.covid.callback.ReselectPluginClickListener;
import app.covid.callback.UpdateClickListener;

import app.common.AppUtils;
import app.common.LogClickListener;
import app.common.PrefsUtil;
import app.data.UiCallbacks;
import app.vitals.CovidPaths;
import app.statusbar.StatusBarUtils2;
import ui.ActivityViews;
import api.ApiConfig;
import com.androidnetworking.common.ANRequest;

import java.io.File;

public class AboutActivity extends BaseActivity {

    public static final int DEFAULT_FLAG = 0;

    public TextView pluginNameText;
    public TextView versionText;
    public RelativeLayout appUpdateLayout;
    public RelativeLayout firmwareInfoLayout;
    public RelativeLayout firmwareUpdateLayout;
    public RelativeLayout keepAliveGuideLayout;
    public RelativeLayout selectNextLayout;

    // ========================================== 下载新版APK并安装 ===========================================
    // 防止一次点击按钮或下载进度条，重复下载，点击间隔大于2秒才触发下载
    public long lastDownloadTime = 0;
    public LinearLayout operateLayout;
    public ProgressBar downloadProgressBar;
    public TextView commitButton;
    public TextView downloadMsgText;
    public AlertDialog downloadDialog;
    public String downloadDir;
    public String apkFileName;
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.covid_activity_about);
        StatusBarUtils2.tintStatusBar(this, getResources().getColor(R.color.white));
        ActivityViews.setupTitleBar(this, getString(R.string.about), true, 2);
        pluginNameText = findViewById(R.id.tv_plugin_name);
        versionText = findViewById(R.id.tv_version);

        appUpdateLayout = findViewById(R.id.rl_app_update);
        firmwareInfoLayout = findViewById(R.id.rl_firmware_info);
        firmwareUpdateLayout = findViewById(R.id.rl_firmware_update);
        keepAliveGuideLayout = findViewById(R.id.rl_keep_alive_guide);
        selectNextLayout = findViewById(R.id.rl_select_next);
        appUpdateLayout.setOnClickListener(new UpdateClickListener(this, this));
        firmwareInfoLayout.setOnClickListener(new FirmwareInfoClickListener(this, this));
        firmwareUpdateLayout.setOnClickListener(new FirmwareUpdateClickListener(this, this));
        keepAliveGuideLayout.setOnClickListener(new KeepAliveGuideClickListener(this, this));
        selectNextLayout.setOnClickListener(new ReselectPluginClickListener(this, this));



    }

    @Override
    public final void onResume() {
        super.onResume();
        int subPlugin = PrefsUtil.getInt2(this, "SUB_PLUGIN", 1);
        String version = PrefsUtil.getString2(AboutActivity.this, "spKeyCovidVersionName", "R001.1.1.01");
        if (subPlugin == 1) {
            pluginNameText.setText(getString(R.string.app_name1));
            versionText.setText(getString(R.string.version) + version);
        } else if (subPlugin == 2) {
            pluginNameText.setText(getString(R.string.app_name2));
            versionText.setText(getString(R.string.version) + "R001.0.1.02");
        }
    }


    /**
     * 收到新的软件版本，弹框提示下载
     */
    public final void showDownloadDialog(String pkg, String version, String fileSize, String content) {
        if (downloadDialog == null || !downloadDialog.isShowing()) {
            j_2.M("downloadDialog: " + version);
            downloadDialog = new AlertDialog.Builder(this)
                    .create();
            View view = View.inflate(this, R.layout.covid_dialog_download, null);
            downloadMsgText = view.findViewById(R.id.tv_msg);
            TextView msg2Text = view.findViewById(R.id.tv_msg2);
            operateLayout = view.findViewById(R.id.ll_operate);
            downloadProgressBar = view.findViewById(R.id.pb_download);
            downloadMsgText.setText(getString(R.string.discovery_new_app));
            msg2Text.setText(getString(R.string.update_size) + ": " + fileSize + "M\n" + getString(R.string.update_content) + ": " + "\n" + content);
            downloadDialog.setView(view);// 自定义布局应该在这里添加，要在dialog.show()的前面
            //点击对话框以外的区域是否让对话框消失
            downloadDialog.setCancelable(false);
            downloadDialog.show();
            commitButton = view.findViewById(R.id.btn_commit);
            TextView cancelButton = view.findViewById(R.id.btn_cancel);
            commitButton.setOnClickListener(new LogClickListener(this, "下载/安装") {
                @Override
                public void onClick(View v) {
                    super.onClick(v);
                    if (commitButton.getText().toString().equals(getString(R.string.download))) {
                        // 防止一次点击按钮或下载进度条，重复下载，点击间隔大于2秒才触发下载
                        long between = System.currentTimeMillis() - lastDownloadTime;
                        if (between > 2000) {
                            lastDownloadTime = System.currentTimeMillis();
                            operateLayout.setVisibility(View.GONE);
                            downloadProgressBar.setVisibility(View.VISIBLE);
                            ApiConfig.getInstance();
                            String serviceUrl = ApiConfig.baseUrl;
                            String url = serviceUrl + "app/management/downloadFile?id=";
                            url = url + pkg;
                            j_2.M(AboutActivity.this.tag + "url:" + url);
                            downloadDir = CovidPaths.covidAppDir + "Download/";
                            File downloadFileDir = new File(downloadDir);
                            if (!downloadFileDir.exists()) {
                                downloadFileDir.mkdirs();
                            }
                            apkFileName = "new.apk";
                            ANRequest.DownloadBuilder downloadBuilder = AndroidNetworking.download(url, downloadDir, apkFileName);
                            ANRequest<?> request = new ANRequest<>(downloadBuilder);
                            request.setDownloadProgressListener(new UiCallbacks(9, AboutActivity.this));
                            request.startDownload(new AboutDownloadCallback(AboutActivity.this, url));
                        }
                    } else if (commitButton.getText().toString().equals(getString(R.string.install))) {
                        j_2.M(AboutActivity.this.tag + "准备安装:" + downloadDir + apkFileName);
                        // 安装按钮
                        AppUtils.installApk(AboutActivity.this, downloadDir + apkFileName);
                    }
                }
            });
            cancelButton.setOnClickListener(new LogClickListener(this, "取消") {
                @Override
                public void onClick(View v) {
                    super.onClick(v);
                    downloadDialog.cancel();
                }
            });
        }
    }

}
