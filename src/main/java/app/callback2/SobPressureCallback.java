package app.callback2;

import app.network.ResponseObserver;

import com.brivibex.bp.entity.BaseResponseEntity;
import com.brivibex.bp.entity.SobPressureBean;
import com.brivibex.bp.presenter.DataPresenterImp;

/**
 * Keeps the period type ("ONE_WEEK", "ONE_MONTH", else summary) so both outcomes reach the same
 * part of the view.
 */
public final class SobPressureCallback extends ResponseObserver<SobPressureBean> {
    public final DataPresenterImp presenter;
    public final String periodType;

    public SobPressureCallback(DataPresenterImp presenter, String periodType) {
        this.presenter = presenter;
        this.periodType = periodType;
    }

    @Override
    public final void onSuccess(BaseResponseEntity<SobPressureBean> baseRespose) {
        if (baseRespose.getCode().equals("200")) {
            DataPresenterImp.dispatchPressureData(presenter, baseRespose.getData(), periodType);
        } else {
            presenter.notifyEmptyPressure(periodType);
        }
    }
}
