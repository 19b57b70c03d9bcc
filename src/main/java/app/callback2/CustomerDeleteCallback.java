/*
 * Reports the outcome of deleting a patient. Code "200" puts a localized success text into the
 * view's title through showTitle, and any other code passes a localized delete-failure message to
 * the inherited onFail. The response payload is never read.
 */
package app.callback2;

import app.network.ResponseObserver;

import com.st.app.common.base.BaseApplication;
import com.brivibex.bp.R;
import com.brivibex.bp.entity.BaseResponseEntity;
import com.brivibex.bp.presenter.CustomerPresentImp;

public final class CustomerDeleteCallback extends ResponseObserver {
    public final CustomerPresentImp<?> presenter;

    public CustomerDeleteCallback(CustomerPresentImp presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onSuccess(BaseResponseEntity baseRespose) {
        if (baseRespose.getCode().equals("200")) {
            presenter.view.get().showTitle(BaseApplication.instance.getString(R.string.bp_delete_patient_success));
        } else {
            onFail(BaseApplication.instance.getString(R.string.bp_delete_patient_failed));
        }
    }
}
