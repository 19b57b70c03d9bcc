/*
 * Shows a looked-up device in the customer view. Code "200" hands the response's DeviceBean to
 * showDevice. Any other code writes a localized device-not-found text through showStatus, so this
 * callback never reaches the inherited onFail.
 */
package app.callback2;

import app.network.ResponseObserver;

import com.st.app.common.base.BaseApplication;
import com.brivibex.bp.R;
import com.brivibex.bp.entity.BaseResponseEntity;
import com.brivibex.bp.entity.DeviceBean;
import com.brivibex.bp.presenter.CustomerPresentImp;

public final class CustomerDeviceCallback extends ResponseObserver<DeviceBean> {
    public final CustomerPresentImp<?> presenter;

    public CustomerDeviceCallback(CustomerPresentImp presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onSuccess(BaseResponseEntity<DeviceBean> baseRespose) {
        if (baseRespose.getCode().equals("200")) {
            presenter.view.get().showDevice(baseRespose.getData());
        } else {
            presenter.view.get().showStatus(BaseApplication.instance.getString(R.string.bp_device_not_exist));
        }
    }
}
