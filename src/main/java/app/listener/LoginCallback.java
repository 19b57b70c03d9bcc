/*
 * One callback object for a login screen that serves three interfaces: the first-use finish and
 * cancel events, login success and failure, and update download error and completion. Each method
 * only touches the activity's views or a stored flag. Which events reach it depends on where the
 * caller registers it.
 */
package app.listener;

import android.view.View;

import app.common.PrefsUtil;
import app.common.ToastUtils;
import app.listener.DownloadListener;
import error.NetworkError;
import callback.CancelableCallback;
import com.st.app.appfactory.R;
import com.st.app.appfactory.ui.LoginActivity;
import com.st.app.common.base.BaseApplication;
import com.brivibex.bp.util.BpToastUtils;

public final class LoginCallback implements CancelableCallback, app.login.LoginCallback, DownloadListener {
    public final LoginActivity activity;

    public LoginCallback(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFinish() {
        // Uses the application instance as context, not the activity. Stores false so later checks
        // of the first-use flag see the app as already used.
        PrefsUtil.putBoolean(BaseApplication.instance, "spKeyAppIsFirstUse", false);
    }

    @Override
    public void onFail(String message) {
        activity.hideLoading();
        BpToastUtils.showToast(message);
    }

    @Override
    public void onLoginSuccess() {
        activity.hideLoading();
    }

    @Override
    public void onError(NetworkError error) {
        // Logs the error code and detail with the activity tag, then shows the download-failure
        // toast and cancels the update dialog.
        androidx.activity.j_2.N(activity.tag + " onError: ErrorCode:" + error.errorCode + " ErrorDetail:" + error.errorDetail);
        ToastUtils.showToast(activity, activity.getString(R.string.text_download_fail));
        activity.updateDialog.cancel();
    }

    @Override
    public void onCancel() {
        // Cancelling closes the login screen.
        activity.finish();
    }

    @Override
    public void onDownloadComplete() {
        androidx.activity.j_2.N(activity.tag + "onDownloadComplete");
        // Swaps the progress bar for the buttons and relabels the download button as install,
        // which DownloadClickListener then installs the file with.
        activity.actionLayout.setVisibility(View.VISIBLE);
        activity.progressBar.setVisibility(View.GONE);
        activity.updateTitle.setText(R.string.text_download_complete);
        activity.actionButton.setText(R.string.string_now_install);
    }
}
