/*
 * A single display callback that receives a privacy agreement result.
 */
package app.view2;

import com.st.app.common.entity.PrivacyAgreementResult;

public interface PrivacyAgreementView extends BaseView
{
    void showPrivacyAgreement(PrivacyAgreementResult result);
}
