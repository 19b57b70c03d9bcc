/*
 * Shows one ticket's work rows in the work view on code "200", but only when the presenter's view
 * reference and the object it holds are both non-null. Any other code passes a localized
 * device-not-found message to the inherited onFail.
 */
package app.callback2;

import app.network.ResponseObserver;

import com.st.app.common.base.BaseApplication;
import com.brivibex.bp.R;
import com.brivibex.bp.entity.BaseResponseEntity;
import com.brivibex.bp.entity.WorkRowsBean;
import com.brivibex.bp.presenter.WorkPreseterImp;

public final class WorkRowsCallback extends ResponseObserver<WorkRowsBean> {
    public final WorkPreseterImp<?> presenter;

    public WorkRowsCallback(WorkPreseterImp presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onSuccess(BaseResponseEntity<WorkRowsBean> baseRespose) {
        if (baseRespose.getCode().equals("200")) {
            if (presenter.view != null && presenter.view.get() != null) {
                presenter.view.get().showTicketWork(baseRespose.getData());
            }
        } else {
            onFail(BaseApplication.instance.getString(R.string.bp_device_not_exist));
        }
    }
}
