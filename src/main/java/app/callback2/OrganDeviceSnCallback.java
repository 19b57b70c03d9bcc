/*
 * Looks up a device by serial number for the organ device screen. Code "200" passes the returned
 * DeviceBean to showDeviceStatus without a null check. Any other code sends a localized
 * serial-number error to the inherited onFail.
 */
package app.callback2;

import app.network.ResponseObserver;

import com.st.app.common.base.BaseApplication;
import com.brivibex.bp.R;
import com.brivibex.bp.entity.BaseResponseEntity;
import com.brivibex.bp.entity.DeviceBean;
import com.brivibex.bp.presenter.OrganDeviceInfoPresenterImp;

public final class OrganDeviceSnCallback extends ResponseObserver<DeviceBean> {
    public final OrganDeviceInfoPresenterImp<?> presenter;

    public OrganDeviceSnCallback(OrganDeviceInfoPresenterImp presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onSuccess(BaseResponseEntity<DeviceBean> baseRespose) {
        if (baseRespose.getCode().equals("200")) {
            presenter.view.get().showDeviceStatus(baseRespose.getData());
        } else {
            onFail(BaseApplication.instance.getString(R.string.bp_sn_error));
        }
    }
}
