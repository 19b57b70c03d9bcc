/*
 * Handles a click on a link span in a login screen. Index 0 requests the agreement with false and
 * any other index with true, always passing 1 as the second argument.
 */
package app.listener;

import com.st.app.appfactory.ui.LoginActivity;
import com.st.app.common.util.SpannableUrl;

public final class LoginUrlSpanListener implements SpannableUrl.SpanClickListener {
    public final LoginActivity activity;

    public LoginUrlSpanListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSpanClick(int index) {
        boolean isUserPrivacySpan = index != 0;
        LoginActivity.requestPrivacyAgreement(activity, 1, isUserPrivacySpan);
    }
}
