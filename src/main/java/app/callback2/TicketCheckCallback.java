/*
 * Checks whether a patient already has a ticket during ticket creation. On code "200" the exists
 * flag from the returned CheckTicketBean goes to the view's setLoading. Nothing happens when the
 * view reference or its target is null. Other codes pass a localized patient-not-found message to
 * onFail.
 */
package app.callback2;

import app.network.ResponseObserver;

import com.st.app.common.base.BaseApplication;
import com.brivibex.bp.R;
import com.brivibex.bp.entity.BaseResponseEntity;
import com.brivibex.bp.entity.CheckTicketBean;
import com.brivibex.bp.presenter.CreateTiketPresentImp;

public final class TicketCheckCallback extends ResponseObserver<CheckTicketBean> {
    public final CreateTiketPresentImp<?> presenter;

    public TicketCheckCallback(CreateTiketPresentImp presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onSuccess(BaseResponseEntity<CheckTicketBean> baseRespose) {
        if (baseRespose.getCode().equals("200")) {
            if (presenter.view != null && presenter.view.get() != null) {
                presenter.view.get().setLoading(baseRespose.getData().isIsExist());
            }
        } else {
            onFail(BaseApplication.instance.getString(R.string.bp_patient_not_exist));
        }
    }
}
