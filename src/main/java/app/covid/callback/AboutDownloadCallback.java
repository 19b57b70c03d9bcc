/*
 * Handles the end of a download started from AboutActivity. On error it logs the detail under the
 * given prefix and the activity's tag, shows a failure toast and cancels the activity's download
 * dialog. On completion it turns the dialog into an install prompt: success message, commit button
 * relabelled to install, operate layout shown, progress bar hidden.
 */
package app.covid.callback;

import android.view.View;

import app.common.ToastUtils;
import error.NetworkError;
import app.listener.DownloadListener;
import app.common.LogUtils;
import com.brivibex.covid.R;
import com.brivibex.covid.ui.AboutActivity;

public final class AboutDownloadCallback implements DownloadListener {
	public final AboutActivity activity;
	public final String logPrefix;
	
	public AboutDownloadCallback(AboutActivity activity, String logPrefix) {
		this.activity = activity;
		this.logPrefix = logPrefix;
	}
	
	@Override
	public final void onError(NetworkError anError) {
		final AboutActivity activity = this.activity;
		LogUtils.appendAndLog(new StringBuilder().append(logPrefix).append("onError:"), anError.errorDetail, activity.tag);
		ToastUtils.showToast(activity, activity.getString(R.string.download_fail));
		activity.downloadDialog.cancel();
	}
	
	@Override
	public final void onDownloadComplete() {
		final AboutActivity activity = this.activity;
		activity.downloadMsgText.setText(R.string.download_success);
		activity.commitButton.setText(R.string.install);
		activity.operateLayout.setVisibility(View.VISIBLE);
		activity.downloadProgressBar.setVisibility(View.GONE);
		androidx.activity.j_2.M(activity.tag + "onDownloadComplete");
	}
}
