/*
 * Presenter for a PatientView that adds only a LifecycleBinder field to BasePresenter.
 */
package com.brivibex.bp.presenter;

import model.LifecycleBinder;

import app.view2.PatientView;

public class AddOrModifyPresenterImp<T extends PatientView> extends BasePresenter<T> {

    public final LifecycleBinder model = new LifecycleBinder();


}
