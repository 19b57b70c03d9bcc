/*
 * Reports the result of a patient modification whose reply carries no data that is used. A "200"
 * code shows the modify-success text on the presenter's PatientView through showPatientName. Any
 * other code calls onFail with the modify-error text. Unlike PatientModifyCallback, nothing is
 * written to preferences.
 */
package app.callback2;

import app.network.ResponseObserver;
import app.view2.PatientView;

import com.st.app.common.base.BaseApplication;
import com.brivibex.bp.R;
import com.brivibex.bp.entity.BaseResponseEntity;
import com.brivibex.bp.presenter.AddOrModifyPresenterImp;

public final class ModifyPatientCallback extends ResponseObserver {
    public final AddOrModifyPresenterImp<?> presenter;

    public ModifyPatientCallback(AddOrModifyPresenterImp presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(BaseResponseEntity t) {
        if (t.getCode().equals("200")) {
            PatientView view = this.presenter.view.get();
            view.showPatientName(BaseApplication.instance.getString(R.string.bp_modify_success));
        } else {
            this.onFail(BaseApplication.instance.getString(R.string.bp_modify_error));
        }
    }
}
