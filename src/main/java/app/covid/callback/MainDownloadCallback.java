/*
 * Handles the end of a download started from MainActivity. A failure is logged under the given
 * prefix and the activity's tag, reported in a toast, and closes the activity's download dialog by
 * cancelling it. Success leaves the dialog up and changes it into an install prompt: operate
 * layout visible, progress bar gone, success message, commit button relabelled to install.
 */
package app.covid.callback;

import android.view.View;

import app.common.ToastUtils;
import error.NetworkError;
import app.listener.DownloadListener;
import app.common.LogUtils;
import com.brivibex.covid.R;
import com.brivibex.covid.ui.MainActivity;

public final class MainDownloadCallback implements DownloadListener {
	public final MainActivity activity;
	public final String logPrefix;
	
	public MainDownloadCallback(MainActivity activity, String logPrefix) {
		this.activity = activity;
		this.logPrefix = logPrefix;
	}
	
	@Override
	public final void onError(NetworkError anError) {
		final MainActivity activity = this.activity;
		LogUtils.appendAndLog(new StringBuilder().append(logPrefix).append("onError:"), anError.errorDetail, activity.tag);
		ToastUtils.showToast(activity, activity.getString(R.string.download_fail));
		activity.downloadDialog.cancel();
	}
	
	@Override
	public final void onDownloadComplete() {
		final MainActivity activity = this.activity;
		androidx.activity.j_2.M(activity.tag + "onDownloadComplete");
		activity.operateLayout.setVisibility(View.VISIBLE);
		activity.progressBar.setVisibility(View.GONE);
		activity.downloadMsg.setText(R.string.download_success);
		activity.downloadCommit.setText(R.string.install);
	}
}
