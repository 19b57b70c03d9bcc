/*
 * Handles the device-bind reply for UnbindSnPresenterImp. On code "200", the returned DeviceBean
 * goes to the presenter's DeviceListView through showDeviceListItem. Any other code is reported
 * through the inherited onFail with the serial-number error text.
 */
package app.callback2;

import app.network.ResponseObserver;
import app.view2.DeviceListView;

import com.st.app.common.base.BaseApplication;
import com.brivibex.bp.R;
import com.brivibex.bp.entity.BaseResponseEntity;
import com.brivibex.bp.entity.DeviceBean;
import com.brivibex.bp.presenter.UnbindSnPresenterImp;

public final class DeviceBindCallback extends ResponseObserver<DeviceBean> {
    public final UnbindSnPresenterImp<?> presenter;

    public DeviceBindCallback(UnbindSnPresenterImp presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess( BaseResponseEntity<DeviceBean> baseResponseEntity) {
        if (baseResponseEntity.getCode().equals("200")) {
            DeviceListView view = this.presenter.view.get();
            // getData() is passed on unchecked, so the view receives exactly what the server sent.
            view.showDeviceListItem(baseResponseEntity.getData());
        } else {
            this.onFail(BaseApplication.instance.getString(R.string.bp_sn_error));
        }
    }
}
