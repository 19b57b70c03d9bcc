package app.callback2;

import app.network.ResponseObserver;

import com.st.app.common.base.BaseApplication;
import com.brivibex.bp.R;
import com.brivibex.bp.entity.BaseResponseEntity;
import com.brivibex.bp.entity.BindSnBean;
import com.brivibex.bp.entity.DeviceBean;
import com.brivibex.bp.presenter.PlanPresenterImp;

/**
 * Completes a device bind in the plan flow, using the device and bind info captured at
 * construction. On code "200" showCalibrationResult receives that device and the serial number
 * read from the bind info; nothing is taken from the response. Other codes pass a localized
 * bind-failure message to the inherited onFail.
 */
public final class PlanBindCallback extends ResponseObserver {
    public final PlanPresenterImp<?> presenter;
    public final DeviceBean device;
    public final BindSnBean bindInfo;

    public PlanBindCallback(PlanPresenterImp presenter, DeviceBean device, BindSnBean bindInfo) {
        this.presenter = presenter;
        this.device = device;
        this.bindInfo = bindInfo;
    }

    @Override
    public final void onSuccess(BaseResponseEntity baseRespose) {
        if (baseRespose.getCode().equals("200")) {
            presenter.view.get().showCalibrationResult(device, bindInfo.getSnNumber());
        } else {
            onFail(BaseApplication.instance.getString(R.string.bp_bind_fail));
        }
    }
}
