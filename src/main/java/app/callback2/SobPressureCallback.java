package app.callback2;

import app.network.ResponseObserver;

import com.brivibex.bp.entity.BaseResponseEntity;
import com.brivibex.bp.entity.SobPressureBean;
import com.brivibex.bp.presenter.DataPresenterImp;

/**
 * Keeps the patient id so both outcomes apply to the same patient.
 */
public final class SobPressureCallback extends ResponseObserver<SobPressureBean> {
    public final DataPresenterImp presenter;
    public final String patientId;

    public SobPressureCallback(DataPresenterImp presenter, String patientId) {
        this.presenter = presenter;
        this.patientId = patientId;
    }

    @Override
    public final void onSuccess(BaseResponseEntity<SobPressureBean> baseRespose) {
        if (baseRespose.getCode().equals("200")) {
            DataPresenterImp.dispatchPressureData(presenter, baseRespose.getData(), patientId);
        } else {
            presenter.notifyEmptyPressure(patientId);
        }
    }
}
