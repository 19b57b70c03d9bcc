/*
 * Handles the reply to a verify-code send from the login screen. The loading view is hidden first
 * on both outcomes. Only code 200 starts the countdown service and shows the success toast.
 */
package app.listener;

import android.content.Intent;

import com.st.app.appfactory.R;
import com.st.app.appfactory.netconfig.HttpRequestHelper;
import com.st.app.appfactory.ui.LoginActivity;
import com.st.app.appfactory.ui.service.LoginCountDownService;
import com.st.app.common.base.BaseApplication;
import com.brivibex.bp.util.BpToastUtils;

public final class LoginCountDownRequestCallback implements HttpRequestHelper.HttpRequestCallBack {
    public final LoginActivity activity;

    public LoginCountDownRequestCallback(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(int code, Object result) {
        activity.hideLoading();
        if (code == 200) {
            // The intent uses the application instance as context. Any other code, such as 400,
            // only shows the failure toast.
            activity.startService(new Intent(BaseApplication.instance, LoginCountDownService.class));
            BpToastUtils.showToast(activity.getString(R.string.toast_send_code_success));
        } else {
            BpToastUtils.showToast(activity.getString(R.string.toast_send_code_fail));
        }
    }

    @Override
    public final void onFail(String message) {
        activity.hideLoading();
        BpToastUtils.showToast(message);
    }
}
