/*
 * Turns a tap on a link in the login page's agreement text into a privacy agreement request on the
 * login screen.
 */
package app.listener;

import com.st.app.appfactory.ui.LoginActivity;
import com.st.app.common.util.SpannableUrl;

/**
 * 登录页协议链接点击回调。
 */
public final class LoginUrlSpanCallback2 implements SpannableUrl.SpanClickListener {
    public final LoginActivity activity;

    public LoginUrlSpanCallback2(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSpanClick(int type) {
        LoginActivity a = activity;
        // Type 0 maps to false, and any other type, such as 1 or 2, maps to true.
        boolean z = type != 0;
        int flag = LoginActivity.DEFAULT_FLAG;
        LoginActivity.requestPrivacyAgreement(a, 2, z);
    }
}
