/*
 * Shows the ticket list in the work view when the code is "200". The update is skipped if the view
 * reference or its target is null. Other codes pass a localized parse-error message to onFail.
 */
package app.callback2;

import app.network.ResponseObserver;

import com.st.app.common.base.BaseApplication;
import com.brivibex.bp.R;
import com.brivibex.bp.entity.BaseResponseEntity;
import com.brivibex.bp.entity.WorkRowsBean;
import com.brivibex.bp.presenter.WorkPreseterImp;

import java.util.List;

public final class WorkListCallback extends ResponseObserver<List<WorkRowsBean>> {
    public final WorkPreseterImp<?> presenter;

    public WorkListCallback(WorkPreseterImp presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onSuccess(BaseResponseEntity<List<WorkRowsBean>> baseRespose) {
        // Comparing from the literal side means a null code falls to the else branch instead of
        // throwing.
        if ("200".equals(baseRespose.getCode())) {
            List<WorkRowsBean> list = baseRespose.getData();
            if (presenter.view != null && presenter.view.get() != null) {
                presenter.view.get().showTicketList(list);
            }
        } else {
            onFail(BaseApplication.instance.getString(R.string.bp_parse_error));
        }
    }
}
