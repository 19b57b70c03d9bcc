package app.listener;

import app.common.PrefsUtil;
import callback.CancelableCallback;
import com.st.app.appfactory.ui.LoginActivity;
import com.st.app.common.base.BaseApplication;

/**
 * Buttons of the first-use agreement dialog: agreeing stores that the app has been used, and
 * declining closes the login screen.
 */
public final class FirstUseDialogListener implements CancelableCallback {
    public final LoginActivity activity;

    public FirstUseDialogListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFinish() {
        PrefsUtil.putBoolean(BaseApplication.instance, "spKeyAppIsFirstUse", false);
    }

    @Override
    public void onCancel() {
        activity.finish();
    }
}
