/*
 * Passes the privacy-agreement data fetched for AccountPrivacyPresenterImp to its
 * PrivacyAgreementView. Both outcomes call showPrivacyAgreement: with the data on code "200", and
 * with null otherwise. onFail is never used, so the view's handling of a null argument is what the
 * user sees on failure.
 */
package app.callback2;

import app.network.ResponseObserver;
import app.view2.PrivacyAgreementView;

import com.st.app.common.entity.PrivacyAgreementResult;
import com.brivibex.bp.entity.BaseResponseEntity;
import com.brivibex.bp.presenter.AccountPrivacyPresenterImp;

public final class PrivacyAgreementCallback extends ResponseObserver<PrivacyAgreementResult> {
    public final AccountPrivacyPresenterImp<?> presenter;

    public PrivacyAgreementCallback(AccountPrivacyPresenterImp presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess( BaseResponseEntity<PrivacyAgreementResult> baseResponseEntity) {
        if (baseResponseEntity.getCode().equals("200")) {
            PrivacyAgreementView view = this.presenter.view.get();
            view.showPrivacyAgreement(baseResponseEntity.getData());
        } else {
            PrivacyAgreementView view = this.presenter.view.get();
            view.showPrivacyAgreement(null);
        }
    }
}
