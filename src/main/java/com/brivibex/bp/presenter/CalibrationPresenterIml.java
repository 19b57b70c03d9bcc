/*
 * Presenter for any BaseView that adds nothing to BasePresenter.
 */
package com.brivibex.bp.presenter;

import app.view2.BaseView;

public class CalibrationPresenterIml<T extends BaseView> extends BasePresenter<T> {
}
