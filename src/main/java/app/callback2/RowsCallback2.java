/*
 * Passes the device row data from a "200" response to the home presenter's DeviceView; other codes
 * are ignored and the view is left as it was.
 */
package app.callback2;

import app.network.ResponseObserver;
import app.view2.DeviceView;
import com.brivibex.bp.entity.BaseResponseEntity;
import com.brivibex.bp.entity.RowsBean;
import com.brivibex.bp.presenter.HomePresenterImp;

/**
 * 获取设备行信息的回调监听，失败时不做处理
 */
public final class RowsCallback2 extends ResponseObserver<RowsBean> {

    public final HomePresenterImp presenter;

    public RowsCallback2(HomePresenterImp presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(BaseResponseEntity<RowsBean> entity) {
        // No else branch: a non-"200" code neither calls onFail nor touches the view.
        if (entity.getCode().equals("200")) {
            DeviceView deviceView = (DeviceView) presenter.view.get();
            RowsBean rowBean = entity.getData();
            deviceView.showDeviceRow(rowBean);
        }
    }
}
