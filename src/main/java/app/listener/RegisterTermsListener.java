/*
 * Does the same as RegisterAgreementListener but with first argument 1: a span tap calls
 * fetchPrivacyAgreement, passing true for any nonzero wayId.
 */
package app.listener;

import com.st.app.appfactory.ui.RegisterActivity;
import com.st.app.common.util.SpannableUrl;

public class RegisterTermsListener implements SpannableUrl.SpanClickListener {
    private final RegisterActivity activity;

    public RegisterTermsListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSpanClick(int wayId) {
        this.activity.fetchPrivacyAgreement(1, wayId != 0);
    }
}
