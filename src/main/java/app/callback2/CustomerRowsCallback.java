/*
 * Delivers a RowsBean to the customer view, paired with the patient name given when this callback
 * was built. The name travels with the callback, so the view gets it alongside the response data.
 * Any code other than "200" passes a localized device-not-found message to the inherited onFail.
 */
package app.callback2;

import app.network.ResponseObserver;

import com.st.app.common.base.BaseApplication;
import com.brivibex.bp.R;
import com.brivibex.bp.entity.BaseResponseEntity;
import com.brivibex.bp.entity.RowsBean;
import com.brivibex.bp.presenter.CustomerPresentImp;

public final class CustomerRowsCallback extends ResponseObserver<RowsBean> {
    public final CustomerPresentImp<?> presenter;
    public final String patientName;

    public CustomerRowsCallback(CustomerPresentImp presenter, String patientName) {
        this.presenter = presenter;
        this.patientName = patientName;
    }

    @Override
    public final void onSuccess(BaseResponseEntity<RowsBean> baseRespose) {
        if (baseRespose.getCode().equals("200")) {
            presenter.view.get().showRowWithId(patientName, baseRespose.getData());
        } else {
            onFail(BaseApplication.instance.getString(R.string.bp_device_not_exist));
        }
    }
}
