/*
 * Turns the server's reply to an add-patient request into feedback for the user, on behalf of
 * AddOrModifyPresenterImp. onSuccess checks the response code. "200" shows a success tip on the
 * presenter's PatientView. Each of seven known error codes is mapped to its own localized message,
 * which is passed to the inherited onFail. The result data carried in the response is never read.
 */
package app.callback2;

import app.network.ResponseObserver;
import app.view2.PatientView;

import com.st.app.common.base.BaseApplication;
import com.brivibex.bp.R;
import com.brivibex.bp.entity.AddPatientResultBean;
import com.brivibex.bp.entity.BaseResponseEntity;
import com.brivibex.bp.presenter.AddOrModifyPresenterImp;

public final class AddPatientCallback extends ResponseObserver<AddPatientResultBean> {
    public final AddOrModifyPresenterImp<?> presenter;

    public AddPatientCallback(AddOrModifyPresenterImp presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess( BaseResponseEntity<AddPatientResultBean> value) {
        if (value.getCode().equals("200")) {
            PatientView view = this.presenter.view.get();
            view.showTip(BaseApplication.instance.getString(R.string.bp_add_patient_success));
        } else if ("88887".equals(value.getCode())) {
            this.onFail(BaseApplication.instance.getString(R.string.bp_id_card_exist));
        } else if (value.getCode().equals("90001")) {
            this.onFail(BaseApplication.instance.getString(R.string.bp_phone_not_register));
        } else if (value.getCode().equals("90002")) {
            this.onFail(BaseApplication.instance.getString(R.string.bp_patient_institute_not_match));
        } else if (value.getCode().equals("90003")) {
            this.onFail(BaseApplication.instance.getString(R.string.bp_patient_institute_match));
        } else if (value.getCode().equals("90004")) {
            this.onFail(BaseApplication.instance.getString(R.string.bp_patient_exit));
        } else if (value.getCode().equals("90005")) {
            this.onFail(BaseApplication.instance.getString(R.string.bp_phone_patient_exit));
        } else if (value.getCode().equals("90006")) {
            this.onFail(BaseApplication.instance.getString(R.string.bp_phone_is_doctor));
        } else {
            this.onFail(BaseApplication.instance.getString(R.string.bp_add_patient_fail));
        }
    }
}
