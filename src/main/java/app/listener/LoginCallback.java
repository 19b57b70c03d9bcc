package app.listener;

import android.view.View;

import app.common.PrefsUtil;
import app.common.ToastUtils;
import app.listener.DownloadListener;
import app.login.LoginResultListener;
import error.NetworkError;
import callback.CancelableCallback;
import com.st.app.appfactory.R;
import com.st.app.appfactory.ui.LoginActivity;
import com.st.app.common.base.BaseApplication;
import com.brivibex.bp.util.BpToastUtils;

/**
 * A single object handles login results, cancel and download events for one LoginActivity.
 */
public final class LoginCallback implements CancelableCallback, LoginResultListener, DownloadListener {
    public final LoginActivity activity;

    public LoginCallback(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFinish() {
        // Finishing stores spKeyAppIsFirstUse as false in the application prefs.
        PrefsUtil.putBoolean(BaseApplication.instance, "spKeyAppIsFirstUse", false);
    }

    @Override
    public void onFail(String message) {
        activity.hideLoadingDialog();
        BpToastUtils.showToast(message);
    }

    @Override
    public void onLoginSuccess() {
        activity.hideLoadingDialog();
    }

    @Override
    public void onError(NetworkError error) {
        androidx.activity.j_2.N(activity.tag + " onError: ErrorCode:" + error.errorCode + " ErrorDetail:" + error.errorDetail);
        ToastUtils.showToast(activity, activity.getString(R.string.text_download_fail));
        // A download error logs the code and detail, shows a toast and then closes the download
        // dialog.
        activity.downloadDialog.cancel();
    }

    @Override
    public void onCancel() {
        // Cancelling closes the login screen itself.
        activity.finish();
    }

    @Override
    public void onDownloadComplete() {
        androidx.activity.j_2.N(activity.tag + "onDownloadComplete");
        // Swaps the progress layout for the completion layout and relabels the button as done.
        activity.downloadCompleteLayout.setVisibility(View.VISIBLE);
        activity.downloadProgressLayout.setVisibility(View.GONE);
        activity.downloadTitleText.setText(R.string.text_download_complete);
        activity.downloadButton.setText(R.string.button_label_done);
    }
}
