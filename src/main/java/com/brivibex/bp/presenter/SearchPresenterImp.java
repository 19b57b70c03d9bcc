/*
 * Holds a search keyword and a readiness check requiring the network check, a live view and the
 * binder.
 */
package com.brivibex.bp.presenter;

import app.view2.CustomerView;

import model.LifecycleBinder;

/**
 * 搜索 Presenter
 */
public class SearchPresenterImp<T extends CustomerView> extends BasePresenter<T> {

    public final LifecycleBinder repository;
    /**
     * Starts empty rather than null.
     */
    public String keyword = "";

    public final boolean isReady() {
        return checkNetworkWithToast() && view.get() != null && repository != null;
    }

    public SearchPresenterImp() {
        repository = new LifecycleBinder();
    }
}
