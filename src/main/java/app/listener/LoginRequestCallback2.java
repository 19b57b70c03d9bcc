/*
 * Ends a login attempt on the login screen. Both outcomes hide the loading indicator and show a
 * toast, and a success first posts a Login record to the monitor service's message log endpoint.
 */
package app.listener;

import app.common.PrefsUtil;
import app.config.GlobalState;
import app.fragment.ServerConfig;
import app.login.LoginCallback;
import app.text.TextUtil;
import com.st.app.appfactory.R;
import com.st.app.appfactory.ui.LoginActivity;
import com.st.app.common.base.BaseActivity;
import com.st.app.common.base.BaseApplication;
import com.brivibex.bp.util.BpToastUtils;

public final class LoginRequestCallback2 implements LoginCallback {
    public final LoginActivity activity;

    public LoginRequestCallback2(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onLoginSuccess() {
        // Despite its name, this holds the stored login account, or empty if none is stored, and
        // it is sent as the fourth argument of the log post.
        String appVersion = PrefsUtil.getString2(BaseApplication.instance, "spKeyLoginAccount", "");
        String regionKey = TextUtil.joinPath(new StringBuilder(), ServerConfig.monitorApiUrl, "api-ws300/message/log");
        // The authorization value is the patient id from global state after the word Bearer, and
        // the serial number from global state is sent alongside it.
        String serialKey = "Bearer " + GlobalState.patientId;
        String serverUrl = GlobalState.serialNumber;
        LoginActivity activity = this.activity;
        BaseActivity.postData(regionKey, serialKey, serverUrl, appVersion, "Login");

        activity.hideLoading();
        BpToastUtils.showSquareToast(activity.getString(R.string.string_login_success), true);
    }

    @Override
    public final void onFail(String str) {
        int i = LoginActivity.DEFAULT_FLAG;
        LoginActivity activity2 = this.activity;
        activity2.hideLoading();
        // The failure text is shown exactly as received.
        BpToastUtils.showToast(str);
    }
}
