/*
 * Handles the response to an audit request in three ways. Code "200" puts the presenter's view
 * into its no-data state, code "200000" shows a notice, and every other code sends a generic
 * request-failure message to the inherited onFail.
 */
package app.callback2;

import app.network.ResponseObserver;

import com.st.app.common.base.BaseApplication;
import com.brivibex.bp.R;
import com.brivibex.bp.entity.BaseResponseEntity;
import com.brivibex.bp.presenter.CustomerPresentImp;

public final class CustomerAuditCallback extends ResponseObserver {
    public final CustomerPresentImp<?> presenter;

    public CustomerAuditCallback(CustomerPresentImp presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onSuccess(BaseResponseEntity baseRespose) {
        if (baseRespose.getCode().equals("200")) {
            // The response data is ignored; only the code decides which view call runs.
            presenter.view.get().showNoData();
        } else if (baseRespose.getCode().equals("200000")) {
            // The audit action was already completed
            presenter.view.get().showNotice(BaseApplication.instance.getString(R.string.bp_doctor_audit_action_completed));
        } else {
            onFail(BaseApplication.instance.getString(R.string.bp_request_failed));
        }
    }
}
