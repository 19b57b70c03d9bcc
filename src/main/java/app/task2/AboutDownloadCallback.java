/*
 * Download result handler for the About screen's update dialog.
 */
package app.task2;

import android.view.View;

import com.brivibex.bp.R;
import com.brivibex.bp.ui.acitivity.AboutActivity;

import error.NetworkError;

import app.common.ToastUtils;

import app.listener.DownloadListener;

public final class AboutDownloadCallback implements DownloadListener {

	public final AboutActivity activity;

	public AboutDownloadCallback(AboutActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onDownloadComplete() {
		AboutActivity about = this.activity;
		about.operateLayout.setVisibility(View.VISIBLE);
		about.downloadProgressBar.setVisibility(View.GONE);
		about.downloadResult.setText(R.string.download_success);
		// Relabelling the confirm button to the install text is what makes AboutDownloadListener
		// install the file on the next click.
		about.dialogConfirm.setText(R.string.bp_install);
	}

	@Override
	public final void onError(NetworkError networkError) {
		// On failure the dialog is cancelled, so the user must start the download again.
		ToastUtils.showToast(this.activity, this.activity.getString(R.string.download_fail));
		this.activity.updateDialog.cancel();
	}

}
