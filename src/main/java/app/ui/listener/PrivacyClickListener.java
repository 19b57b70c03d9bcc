/*
 * Click handler that runs the LogClickListener base with its label and then calls
 * SettingFragment2.loadPrivacyAgreement with the fragment it was built with.
 */
package app.ui.listener;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import app.common.LogClickListener;

public final class PrivacyClickListener extends LogClickListener
{
    /**
     * Holds the SettingFragment2 given to the constructor, which is passed on to
     * loadPrivacyAgreement.
     */
    public final SettingFragment2 agreementDialog;

    public PrivacyClickListener(final SettingFragment2 fragment, final FragmentActivity activity) {
        super(activity, "\u9690\u79c1\u534f\u8bae");
        this.agreementDialog = fragment;
    }

    @Override
    public final void onClick(final View view) {
        super.onClick(view);
        // Passes 0 to SettingFragment2.loadPrivacyAgreement. UserAgreementClickListener passes 1 to the same method.
        SettingFragment2.loadPrivacyAgreement(this.agreementDialog, 0);
    }
}
