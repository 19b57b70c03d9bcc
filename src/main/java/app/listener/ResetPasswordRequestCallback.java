/*
 * Handles a reset-password reply. The loading view is dismissed through HttpRequestHelper, not
 * through the activity. Success returns to the login screen with the phone number filled in, and
 * failure shows the message.
 */
package app.listener;

import android.os.Bundle;

import com.st.app.appfactory.R;
import com.st.app.appfactory.netconfig.HttpRequestHelper;
import com.st.app.appfactory.ui.LoginActivity;
import com.st.app.appfactory.ui.ResetPasswordActivity;
import com.brivibex.bp.util.BpToastUtils;

public final class ResetPasswordRequestCallback implements HttpRequestHelper.HttpRequestCallBack {
    public final ResetPasswordActivity activity;

    public ResetPasswordRequestCallback(ResetPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(int code, Object result) {
        int zeroValue = ResetPasswordActivity.ZERO_VALUE;
        // The code argument is not read, so any call to onSuccess is treated as a completed reset.
        HttpRequestHelper.getInstance().dismissLoading();
        BpToastUtils.showSquareToast(activity.getString(R.string.toast_reset_password_success), true);
        Bundle bundle = new Bundle();
        bundle.putString("intentInputPhoneNumber", activity.phoneNumber);
        activity.launchWithBundle(activity, bundle, LoginActivity.class);
    }

    @Override
    public final void onFail(String message) {
        int zeroValue = ResetPasswordActivity.ZERO_VALUE;
        HttpRequestHelper.getInstance().dismissLoading();
        BpToastUtils.showToast(message);
    }
}
