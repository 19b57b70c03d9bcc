/*
 * Handles the patient lookup response for the search presenter: a "200" code shows the
 * CustomerBean as a detail on the CustomerView, and any other code reports the patient-not-exist
 * string through onFail.
 */
package app.callback2;

import app.network.ResponseObserver;
import app.view2.CustomerView;
import com.st.app.common.base.BaseApplication;
import com.brivibex.bp.R;
import com.brivibex.bp.entity.BaseResponseEntity;
import com.brivibex.bp.entity.CustomerBean;
import com.brivibex.bp.presenter.SearchPresenterImp;

/**
 * 查询病人信息的回调监听
 */
public final class PatientQueryCallback extends ResponseObserver<CustomerBean> {
    public final SearchPresenterImp presenter;

    public PatientQueryCallback(SearchPresenterImp presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(BaseResponseEntity<CustomerBean> entity) {
        if (entity.getCode().equals("200")) {
            CustomerBean customerBean = entity.getData();
            CustomerView customerView = (CustomerView) presenter.view.get();
            // CustomerSearchCallback sends the same bean type to showCustomerList, but this path
            // puts it in the detail display.
            customerView.showCustomerDetail(customerBean);
        } else {
            onFail(BaseApplication.instance.getString(R.string.bp_patient_not_exist));
        }
    }
}
