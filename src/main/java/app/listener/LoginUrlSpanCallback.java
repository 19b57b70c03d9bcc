/*
 * Opens the privacy agreement for a link clicked in a login screen's text. Index 0 passes false
 * and any other index passes true, with a fixed 1 as the second argument.
 */
package app.listener;

import com.st.app.appfactory.ui.LoginActivity;
import com.st.app.common.util.SpannableUrl;

public final class LoginUrlSpanCallback implements SpannableUrl.SpanClickListener {
    public final LoginActivity activity;

    public LoginUrlSpanCallback(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSpanClick(int index) {
        boolean isUserPrivacySpan = index != 0;
        LoginActivity.requestPrivacyAgreement(activity, 1, isUserPrivacySpan);
    }
}
