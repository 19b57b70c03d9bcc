/*
 * Shows ticket counts in the work view when the code is "200" and both the view reference and its
 * target are non-null. Any other code is ignored: there is no else branch, so onFail is never
 * called and the view is left untouched.
 */
package app.callback2;

import app.network.ResponseObserver;

import com.brivibex.bp.entity.BaseResponseEntity;
import com.brivibex.bp.entity.TicketCountBean;
import com.brivibex.bp.presenter.WorkPreseterImp;

public final class TicketCountCallback extends ResponseObserver<TicketCountBean> {
    public final WorkPreseterImp<?> presenter;

    public TicketCountCallback(WorkPreseterImp presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onSuccess(BaseResponseEntity<TicketCountBean> baseRespose) {
        if (baseRespose.getCode().equals("200")) {
            if (presenter.view != null && presenter.view.get() != null) {
                presenter.view.get().showTicketCount(baseRespose.getData());
            }
        }
    }
}
