/*
 * Hands the work-ticket data for CreatePatientImp to its WorkView through showWork on a "200"
 * reply. Other codes call onFail with the ticket-read failure text. The data is passed without a
 * null check, so showWork receives whatever getData returns.
 */
package app.callback2;

import app.network.ResponseObserver;
import app.view2.WorkView;

import com.st.app.common.base.BaseApplication;
import com.brivibex.bp.R;
import com.brivibex.bp.entity.BaseResponseEntity;
import com.brivibex.bp.entity.WorkRowsBean;
import com.brivibex.bp.presenter.CreatePatientImp;

public final class WorkTicketCallback extends ResponseObserver<WorkRowsBean> {
    public final CreatePatientImp<?> presenter;

    public WorkTicketCallback(CreatePatientImp presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess( BaseResponseEntity<WorkRowsBean> entity) {
        if (entity.getCode().equals("200")) {
            WorkRowsBean rows = entity.getData();
            WorkView view = this.presenter.view.get();
            view.showWork(rows);
        } else {
            this.onFail(BaseApplication.instance.getString(R.string.bp_read_ticket_failed));
        }
    }
}
