/*
 * Callback for a login screen's dialog. Finishing ticks the agreement box, cancelling closes the
 * screen, and login success or failure hides the loading view before showing its toast.
 */
package app.listener;

import app.login.LoginCallback;
import callback.CancelableCallback;
import com.st.app.appfactory.R;
import com.st.app.appfactory.ui.LoginActivity;
import com.brivibex.bp.util.BpToastUtils;

public final class LoginDialogCallback implements LoginCallback, CancelableCallback {
    public final LoginActivity activity;

    public LoginDialogCallback(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFinish() {
        // Skipped when the screen has no agreementCheckBox set.
        if (activity.agreementCheckBox != null) activity.agreementCheckBox.setChecked(true);
    }

    @Override
    public void onCancel() {
        activity.finish();
    }

    @Override
    public void onLoginSuccess() {
        activity.hideLoading();
        BpToastUtils.showSquareToast(activity.getString(R.string.toast_login_success), true);
    }

    @Override
    public void onFail(String message) {
        activity.hideLoading();
        BpToastUtils.showToast(message);
    }
}
