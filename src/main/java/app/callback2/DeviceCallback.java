/*
 * Delivers the device-info response for a HomePresenterImp: a "200" code shows the DeviceBean
 * payload on the DeviceView, and any other code reports the serial-number error string through
 * onFail.
 */
package app.callback2;

import app.network.ResponseObserver;
import app.view2.DeviceView;
import com.st.app.common.base.BaseApplication;
import com.brivibex.bp.R;
import com.brivibex.bp.entity.BaseResponseEntity;
import com.brivibex.bp.entity.DeviceBean;
import com.brivibex.bp.presenter.HomePresenterImp;

/**
 * 获取设备信息的回调监听
 */
public final class DeviceCallback extends ResponseObserver<DeviceBean> {

    public final HomePresenterImp presenter;

    public DeviceCallback(HomePresenterImp presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(BaseResponseEntity<DeviceBean> entity) {
        if (entity.getCode().equals("200")) {
            DeviceBean deviceBean = entity.getData();
            // The presenter's view is cast to DeviceView, so the presenter must hold a view that
            // implements that interface.
            DeviceView deviceView = (DeviceView) presenter.view.get();
            deviceView.showDeviceInfo(deviceBean);
        } else {
            onFail(BaseApplication.instance.getString(R.string.bp_sn_error));
        }
    }
}
