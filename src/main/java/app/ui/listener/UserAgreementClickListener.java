/*
 * Click handler that runs the LogClickListener base with its label and then calls
 * SettingFragment2.loadPrivacyAgreement with selector 1.
 */
package app.ui.listener;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import app.common.LogClickListener;

public final class UserAgreementClickListener extends LogClickListener
{
    /**
     * Holds the SettingFragment2 given to the constructor, which is passed on to
     * loadPrivacyAgreement.
     */
    public final SettingFragment2 agreementDialog;

    public UserAgreementClickListener(final SettingFragment2 fragment, final FragmentActivity activity) {
        super(activity, "\u7528\u6237\u534f\u8bae");
        this.agreementDialog = fragment;
    }

    @Override
    public final void onClick(final View view) {
        super.onClick(view);
        SettingFragment2.loadPrivacyAgreement(this.agreementDialog, 1);
    }
}
