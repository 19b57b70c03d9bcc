/*
 * Presenter for a StringView that adds only a LifecycleBinder field.
 */
package com.brivibex.bp.presenter;

import model.LifecycleBinder;

import app.view2.StringView;

public class ForgetPresenterImp<T extends StringView> extends BasePresenter<T> {

    public final LifecycleBinder model = new LifecycleBinder();


}
