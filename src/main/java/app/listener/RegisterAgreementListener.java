/*
 * Forwards a tap on an agreement span to the registration screen's fetchPrivacyAgreement with
 * first argument 2, passing true for any nonzero wayId and false for 0.
 */
package app.listener;

import com.st.app.appfactory.ui.RegisterActivity;
import com.st.app.common.util.SpannableUrl;

public class RegisterAgreementListener implements SpannableUrl.SpanClickListener {
    private final RegisterActivity activity;

    public RegisterAgreementListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSpanClick(int wayId) {
        activity.fetchPrivacyAgreement(2, wayId != 0);
    }
}
