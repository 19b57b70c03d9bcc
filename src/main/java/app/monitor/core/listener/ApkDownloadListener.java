package app.monitor.core.listener;

import android.view.View;

import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.DownloadListener;
import com.brivibex.monitor.R;
import com.brivibex.monitor.ui.LoginSignupActivity;

import app.common.ToastUtils;

/**
 * End of the new-APK download of the update dialog: the dialog's button becomes "install" (its
 * click installs downloadDir + apkFileName); a failed download closes the dialog with a tip.
 */
public final class ApkDownloadListener implements DownloadListener {
    public final LoginSignupActivity screen;

    public ApkDownloadListener(LoginSignupActivity screen) {
        this.screen = screen;
    }

    @Override
    public void onDownloadComplete() {
        screen.downloadProgressBar.setVisibility(View.GONE);
        screen.downloadOperateLayout.setVisibility(View.VISIBLE);
        screen.downloadCommitButton.setText(R.string.install);
    }

    @Override
    public void onError(ANError error) {
        ToastUtils.showToast(screen, screen.getString(R.string.download_fail));
        screen.downloadDialog.cancel();
    }
}
