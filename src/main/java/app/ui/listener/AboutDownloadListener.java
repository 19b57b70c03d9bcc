/*
 * Reports a download's outcome on the about screen by writing straight into the activity's public
 * view fields. On completion it hides the progress bar, shows the operation row, relabels the
 * commit button as install and shows a success message. On error it logs the error code and
 * detail, shows a failure toast and cancels the activity's dialog.
 */
package app.ui.listener;

import android.view.View;

import androidx.activity.j_2;

import app.common.ToastUtils;
import app.listener.DownloadListener;
import error.NetworkError;
import app.text.TextUtil;

import com.brivibex.monitor.R;
import com.brivibex.monitor.ui.AboutActivity;

public final class AboutDownloadListener implements DownloadListener {

    public final AboutActivity aboutActivity;

    public AboutDownloadListener(AboutActivity aboutActivity) {
        this.aboutActivity = aboutActivity;
    }

    @Override
    public final void onDownloadComplete() {
        j_2.N(aboutActivity.tag + "onDownloadComplete");
        aboutActivity.pb.setVisibility(View.GONE);
        aboutActivity.ll_operate.setVisibility(View.VISIBLE);
        aboutActivity.btnCommit.setText(R.string.install);
        aboutActivity.tvMsg.setText(R.string.download_success);
    }

    @Override
    public final void onError(NetworkError anError) {
        TextUtil.appendAndLog(new StringBuilder().append(aboutActivity.tag).append(" onError: ErrorCode:")
                .append(anError.errorCode).append(" ErrorDetail:"), anError.errorDetail);
        ToastUtils.showToast(aboutActivity, aboutActivity.getString(R.string.download_fail));
        aboutActivity.dialog.cancel();
    }
}
