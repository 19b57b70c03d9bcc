/*
 * Checks for existing tickets in the plan flow. On code "200" the view's showCalibrationWork gets
 * two values from the returned CheckTicketBean, the work rows and the exists flag, with getData
 * read once for each. Other codes pass a localized patient-not-found message to onFail.
 */
package app.callback2;

import app.network.ResponseObserver;

import com.st.app.common.base.BaseApplication;
import com.brivibex.bp.R;
import com.brivibex.bp.entity.BaseResponseEntity;
import com.brivibex.bp.entity.CheckTicketBean;
import com.brivibex.bp.presenter.PlanPresenterImp;

public final class PlanCheckTicketCallback extends ResponseObserver<CheckTicketBean> {
    public final PlanPresenterImp<?> presenter;

    public PlanCheckTicketCallback(PlanPresenterImp presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onSuccess(BaseResponseEntity<CheckTicketBean> baseRespose) {
        if (baseRespose.getCode().equals("200")) {
            presenter.view.get().showCalibrationWork(baseRespose.getData().getWorkRows(), baseRespose.getData().isIsExist());
        } else {
            onFail(BaseApplication.instance.getString(R.string.bp_patient_not_exist));
        }
    }
}
