/*
 * Handles the ticket update response: on a "200" code the LeaveMessageView switches to its empty
 * state, and otherwise the update-failed string goes to onFail.
 */
package app.callback2;

import app.network.ResponseObserver;
import app.view2.LeaveMessageView;
import com.st.app.common.base.BaseApplication;
import com.brivibex.bp.R;
import com.brivibex.bp.entity.BaseResponseEntity;
import com.brivibex.bp.presenter.TicketDetailPresenterImp;

/**
 * 更新工单的回调监听
 */
public final class TicketUpdateCallback extends ResponseObserver {

    public final TicketDetailPresenterImp presenter;

    public TicketUpdateCallback(TicketDetailPresenterImp presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(BaseResponseEntity entity) {
        // A null entity is checked before getCode, so it falls to onFail as a failure instead of
        // throwing.
        if (entity != null && entity.getCode().equals("200")) {
            LeaveMessageView deviceListView = (LeaveMessageView) presenter.view.get();
            deviceListView.showLeaveEmpty();
        } else {
            onFail(BaseApplication.instance.getString(R.string.bp_update_dicket_failed));
        }
    }
}
