/*
 * Presenter for a PrivacyAgreementView that adds only a LifecycleBinder field to BasePresenter.
 */
package com.brivibex.bp.presenter;

import model.LifecycleBinder;

import app.view2.PrivacyAgreementView;

public class AccountPrivacyPresenterImp<T extends PrivacyAgreementView> extends BasePresenter<T> {

    public final LifecycleBinder model = new LifecycleBinder();

}
