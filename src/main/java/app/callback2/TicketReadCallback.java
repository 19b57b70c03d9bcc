/*
 * Loads a work ticket for the ticket-detail presenter: a "200" code passes the WorkRowsBean to the
 * LeaveMessageView through showLeaveWork, and any other code reports the read-ticket-failed string
 * through onFail.
 */
package app.callback2;

import app.network.ResponseObserver;
import app.view2.LeaveMessageView;
import com.st.app.common.base.BaseApplication;
import com.brivibex.bp.R;
import com.brivibex.bp.entity.BaseResponseEntity;
import com.brivibex.bp.entity.WorkRowsBean;
import com.brivibex.bp.presenter.TicketDetailPresenterImp;

/**
 * 读取工单的回调监听
 */
public final class TicketReadCallback extends ResponseObserver<WorkRowsBean> {
    public final TicketDetailPresenterImp presenter;

    public TicketReadCallback(TicketDetailPresenterImp presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(BaseResponseEntity<WorkRowsBean> entity) {
        if (entity.getCode().equals("200")) {
            WorkRowsBean workRowsBean = entity.getData();
            // The presenter's view must implement LeaveMessageView, or this cast throws
            // ClassCastException.
            LeaveMessageView deviceListView = (LeaveMessageView) presenter.view.get();
            deviceListView.showLeaveWork(workRowsBean);
        } else {
            onFail(BaseApplication.instance.getString(R.string.bp_read_ticket_failed));
        }
    }
}
