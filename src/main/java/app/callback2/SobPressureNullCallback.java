/*
 * Fetches pressure data without a period type. On code "200" the data goes to
 * DataPresenterImp.dispatchPressureData with a null period. Any other code makes the view show
 * null pressure through showSobPressure instead of calling onFail.
 */
package app.callback2;

import app.network.ResponseObserver;

import com.brivibex.bp.entity.BaseResponseEntity;
import com.brivibex.bp.entity.SobPressureBean;
import com.brivibex.bp.presenter.DataPresenterImp;

public final class SobPressureNullCallback extends ResponseObserver<SobPressureBean> {
    public final DataPresenterImp<?> presenter;

    public SobPressureNullCallback(DataPresenterImp presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onSuccess(BaseResponseEntity<SobPressureBean> baseRespose) {
        if (baseRespose.getCode().equals("200")) {
            DataPresenterImp.dispatchPressureData(presenter, baseRespose.getData(), null);
        } else {
            presenter.view.get().showSobPressure(null);
        }
    }
}
