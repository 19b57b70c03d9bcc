/*
 * Adds nothing to BasePresenter except narrowing its view type to BaseView.
 */
package com.brivibex.bp.presenter;

public class UpdateStatusPresenterImp<T extends app.view2.BaseView> extends BasePresenter<T> {
}
