/*
 * Shows the about screen. It wires the logo and each settings row to a listener object built with
 * this activity, refreshes the version labels from preferences on every resume, and offers an
 * update dialog. The dialog's commit button either downloads the new APK or installs it, depending
 * on the button's current label. Download progress and completion go to UiCallbacks and
 * AboutDownloadListener; both are handed this activity and can reach its public dialog fields. The
 * install branch needs saveFileUrl, which only an earlier download in the same instance sets.
 */
package com.brivibex.monitor.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.j_2;

import com.androidnetworking.AndroidNetworking;
import com.brivibex.monitor.R;
import ui.ActivityViews;

import java.io.File;
import java.util.concurrent.atomic.AtomicInteger;

import app.data.UiCallbacks;

import app.common.AppUtils;
import app.common.LogClickListener;
import app.common.PrefsUtil;

import app.config.MonitorPaths;

import app.ui.listener.AboutDownloadListener;
import app.ui.listener.ContactUsClick;
import app.ui.listener.FirmwareInfoClick;
import app.ui.listener.FirmwareUpdateClick;
import app.ui.listener.IconClickListener;
import app.ui.listener.ReselectPluginClickListener;
import app.ui.listener.VersionUpdateClickListener;
import app.ui.listener.WorkLogClickListener;

import network.NetworkRequest;

import app.statusbar.StatusBarUtils2;

public class AboutActivity extends MonitorBaseActivity
{

    /**
     * File name of the downloaded APK; the download branch and the install branch both join it to
     * saveFileUrl, so they always agree.
     */
    public final String apkName = "new.apk";
    public View logoView;
    public TextView pluginNameView;
    public TextView releaseVersionView;
    public TextView fullVersionView;
    public RelativeLayout contactUsLayout;
    public RelativeLayout appUpdateLayout;
    public RelativeLayout firmwareUpdateLayout;
    public RelativeLayout firmwareInfoLayout;
    public RelativeLayout workLogLayout;
    public RelativeLayout selectNextLayout;

    /**
     * These dialog views are public fields filled only when showUpdateDialog builds the dialog;
     * they stay null until then.
     */
    public AlertDialog dialog;
    public ProgressBar pb;
    public LinearLayout ll_operate;
    public TextView btnCommit;
    public TextView tvMsg;
    public static final int ZERO = 0;
    /**
     * Download folder, set in the download branch; it is null until a download has started in this
     * instance.
     */
    public String saveFileUrl;
    public final AtomicInteger numClick = new AtomicInteger(0);

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.monitor_activity_about);
        StatusBarUtils2.setNavigationBarColor(this, getResources().getColor(R.color.white));
        ActivityViews.setupTitleBar(this, getString(R.string.about), true, 2);

        this.logoView = (View) this.findViewById(R.id.view_logo);
        this.releaseVersionView = (TextView) this.findViewById(R.id.tv_release_version);
        this.fullVersionView = (TextView) this.findViewById(R.id.tv_full_version);
        this.contactUsLayout = (RelativeLayout) this.findViewById(R.id.rl_contact_us);
        this.appUpdateLayout = (RelativeLayout) this.findViewById(R.id.rl_app_update);
        this.firmwareUpdateLayout = (RelativeLayout) this.findViewById(R.id.rl_firmware_update);
        this.firmwareInfoLayout = (RelativeLayout) this.findViewById(R.id.rl_firmware_info);
        this.workLogLayout = (RelativeLayout) this.findViewById(R.id.rl_work_log);
        this.selectNextLayout = (RelativeLayout) this.findViewById(R.id.rl_select_next);

        this.pluginNameView = (TextView) this.findViewById(R.id.tv_plugin_name);
        logoView.setOnClickListener(new IconClickListener(this, this));

        this.appUpdateLayout.setOnClickListener(new VersionUpdateClickListener(this, this));
        this.contactUsLayout.setOnClickListener(new ContactUsClick(this, this));
        this.firmwareUpdateLayout.setOnClickListener(new FirmwareUpdateClick(this, this));
        this.firmwareInfoLayout.setOnClickListener(new FirmwareInfoClick(this, this));
        this.workLogLayout.setOnClickListener(new WorkLogClickListener(this, this));
        this.selectNextLayout.setOnClickListener(new ReselectPluginClickListener(this, this));
    }

    @Override
    public final void onResume()
    {
        super.onResume();
        String verStr = PrefsUtil.getString2(this, "spKeyMonitorVersionName", "R001.0.0.01");
        String rlsName = verStr.split("\\.")[0];
        this.pluginNameView.setText(getString(R.string.monitor_app_name));
        this.releaseVersionView.setText(String.format("%s%s", getString(R.string.release_version), rlsName));
        this.fullVersionView.setText(String.format("%s%s", getString(R.string.full_version), verStr));
    }

    public final void showUpdateDialog(String url, String size2, String updateContent, String isEnforceUpdate)
    {
        Dialog dialogTmp = dialog;
        // A new dialog is built only when none exists or the last one is no longer showing; a call
        // while the dialog is showing does nothing, and its arguments are dropped.
        if (dialogTmp == null || !dialogTmp.isShowing())
        {
            // 初始化对话框
            dialog = new AlertDialog.Builder(AboutActivity.this).create();
            View view = View.inflate(AboutActivity.this, R.layout.monitor_dialog_download, null);

            tvMsg = view.findViewById(R.id.tv_msg);
            TextView tvMsg2 = view.findViewById(R.id.tv_msg2);
            TextView tvMsg3 = view.findViewById(R.id.tv_msg3);
            // isEnforceUpdate must be non-null, since equals is called on it. The value "1" shows
            // the extra notice tvMsg3 and, further down, hides the cancel button, so the
            // non-cancelable dialog cannot be dismissed.
            if (isEnforceUpdate.equals("1"))
            {
                tvMsg3.setVisibility(View.VISIBLE);
            }
            else
            {
                tvMsg3.setVisibility(View.GONE);
            }
            pb = view.findViewById(R.id.pb_download);
            ll_operate = view.findViewById(R.id.ll_operate);

            // 设置提示信息
            tvMsg.setText(getString(R.string.discovery_new_app));
            // size2 is shown as given with an "M" appended, so "12.5" becomes "12.5M"; no unit
            // conversion happens.
            tvMsg2.setText(getString(R.string.update_size) + ": " + size2 + "M\n" + getString(R.string.update_content) + ": \n" + updateContent);
            dialog.setView(view);
            dialog.setCancelable(false);
            dialog.show();

            // 调整布局大小
            if (dialog != null)
            {
                Window window = dialog.getWindow();
                WindowManager wmAdmin = window.getWindowManager();
                Display d = wmAdmin.getDefaultDisplay();
                WindowManager.LayoutParams p = window.getAttributes();
                // Widens the window to 95% of the display width after show(), once the window
                // exists; on a 1080-pixel display this gives 1026 pixels, and the int cast drops
                // any fraction.
                p.width = (int) (d.getWidth() * 0.95);
                p.gravity = Gravity.CENTER;
                window.setAttributes(p);
            }

            btnCommit = view.findViewById(R.id.btn_commit);
            TextView btnCancel = view.findViewById(R.id.btn_cancel);

            if (isEnforceUpdate.equals("1"))
            {
                btnCancel.setVisibility(View.GONE);
            }

            btnCommit.setOnClickListener(new LogClickListener(AboutActivity.this, "下载/安装")
            {
                @Override
                public final void onClick(View view)
                {
                    super.onClick(view);
                    // The label picks the action, so whatever changes it from download to install
                    // decides when installing becomes possible; any other label leaves the click
                    // with nothing beyond super.onClick.
                    if (btnCommit.getText().toString().equals(getString(R.string.download)))
                    {
                        // Swaps the ll_operate row for the progress bar before the download
                        // begins.
                        ll_operate.setVisibility(View.GONE);
                        pb.setVisibility(View.VISIBLE);

                        j_2.N(AboutActivity.this.tag + "url:" + url);
                        saveFileUrl = MonitorPaths.monitorDir + "Download/";

                        File file = new File(saveFileUrl);
                        // mkdirs also creates any missing parents of the download folder.
                        if (!file.exists())
                        {
                            file.mkdirs();
                        }
                        //下载api是封装好了的
                        NetworkRequest.DownloadBuilder launch = AndroidNetworking.download(url, saveFileUrl, apkName);
                        NetworkRequest handler = new NetworkRequest<>(launch);
                        // Progress goes to a UiCallbacks built with 13 and this activity; the
                        // download itself is reported to AboutDownloadListener.
                        handler.setDownloadProgressListener(new UiCallbacks(13, AboutActivity.this));
                        handler.startDownload(new AboutDownloadListener(AboutActivity.this));
                    }
                    else if (btnCommit.getText().toString().equals(getString(R.string.install)))
                    {
                        j_2.N(AboutActivity.this.tag + "准备安装:" + saveFileUrl + apkName);
                        AppUtils.installApk(AboutActivity.this, saveFileUrl + apkName);
                    }
                }
            });

            btnCancel.setOnClickListener(new LogClickListener(AboutActivity.this, "取消")
            {
                @Override
                public final void onClick(View view)
                {
                    super.onClick(view);
                    // cancel() dismisses the dialog, so the next showUpdateDialog call builds a
                    // new one.
                    dialog.cancel();
                }
            });
        }
    }

}
