/*
 * Confirm-button handler for the update dialog. The button's current label serves as the state:
 * the download label starts fetching the APK, and the install label installs the file that was
 * fetched.
 */
package app.task2;

import android.app.Activity;
import android.view.View;

import com.androidnetworking.AndroidNetworking;
import com.brivibex.bp.R;
import com.brivibex.bp.ui.acitivity.AboutActivity;
import com.brivibex.bp.util.Configs;

import java.io.File;

import app.common.LogUtils;

import app.common.AppUtils;
import app.common.LogClickListener;
import app.common.ToastUtils;
import app.data.UiCallbacks;

import network.NetworkRequest;

public final class AboutDownloadListener extends LogClickListener {

	public final AboutActivity aboutActivity;
	public final String latestVersion;

	public AboutDownloadListener(AboutActivity aboutActivity, Activity activity, String str, String str2) {
		super(activity, str);
		this.aboutActivity = aboutActivity;
		this.latestVersion = str2;
	}

	@Override
	public final void onClick(View view) {
		super.onClick(view);
		AboutActivity about = this.aboutActivity;
		if (about.dialogConfirm.getText().toString().equals(about.getString(R.string.bp_download))) {
			// A null download URL shows a toast and cancels the dialog instead of downloading.
			if (this.latestVersion != null) {
				about.operateLayout.setVisibility(View.GONE);
				about.downloadProgressBar.setVisibility(View.VISIBLE);
				// The folder and file name are stored on the activity, because the install branch
				// rebuilds the path from them on a later click.
				about.appVersionNameCache = LogUtils.concat(new StringBuilder(), Configs.SAVE_LOC, "Download/");
				File downloadDir = new File(about.appVersionNameCache);
				if (!downloadDir.exists()) {
					downloadDir.mkdirs();
				}
				about.latestVersionName = "new.apk";
				about.dialogText1.setVisibility(View.INVISIBLE);
				about.dialogText2.setVisibility(View.GONE);
				about.dialogText3.setVisibility(View.INVISIBLE);
				about.downloadResult.setVisibility(View.VISIBLE);
				NetworkRequest.DownloadBuilder downloadBuilder = AndroidNetworking.download(this.latestVersion, about.appVersionNameCache, about.latestVersionName);
				downloadBuilder.getClass();
				NetworkRequest downloadRequest = new NetworkRequest<>(downloadBuilder);
				downloadRequest.setDownloadProgressListener(new UiCallbacks(5, about));
				// AboutDownloadCallback relabels the button to install when the download finishes,
				// which moves this listener into its second branch.
				downloadRequest.startDownload(new AboutDownloadCallback(about));
				return;
			}
			ToastUtils.showLongToast(about, about.getString(R.string.bp_request_failed));
			about.updateDialog.cancel();
			return;
		}
		if (about.dialogConfirm.getText().toString().equals(about.getString(R.string.bp_install))) {
			// The full path is the saved folder plus "new.apk".
			AppUtils.installApk(about, about.appVersionNameCache + about.latestVersionName);
		}
	}

}
