/*
 * Provides only a lifecycle binder and a readiness check requiring the network check, a live view
 * and the binder.
 */
package com.brivibex.bp.presenter;

import app.view2.DeviceStatusView;

import model.LifecycleBinder;

public class OrganDeviceInfoPresenterImp<T extends DeviceStatusView> extends BasePresenter<T> {

    public final LifecycleBinder repository = new LifecycleBinder();

    public final boolean isReady() {
        return checkNetworkWithToast() && view.get() != null && repository != null;
    }

}
