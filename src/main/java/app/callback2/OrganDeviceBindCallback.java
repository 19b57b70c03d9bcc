/*
 * Finishes a device bind on the organ device screen. Code "200" makes the view hide its device
 * status, and any other code passes a localized bind-failure message to the inherited onFail. Only
 * the response code is inspected.
 */
package app.callback2;

import app.network.ResponseObserver;

import com.st.app.common.base.BaseApplication;
import com.brivibex.bp.R;
import com.brivibex.bp.entity.BaseResponseEntity;
import com.brivibex.bp.presenter.OrganDeviceInfoPresenterImp;

public final class OrganDeviceBindCallback extends ResponseObserver {
    public final OrganDeviceInfoPresenterImp<?> presenter;

    public OrganDeviceBindCallback(OrganDeviceInfoPresenterImp presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onSuccess(BaseResponseEntity baseRespose) {
        if (baseRespose.getCode().equals("200")) {
            presenter.view.get().hideDeviceStatus();
        } else {
            onFail(BaseApplication.instance.getString(R.string.bp_bind_fail1));
        }
    }
}
