/*
 * Shows a single patient record on the presenter's PatientView via showRow when the reply code is
 * "200" and its data is present. A non-"200" code or null data is dropped silently: neither onFail
 * nor any view method is called.
 */
package app.callback2;

import app.network.ResponseObserver;
import app.view2.PatientView;

import com.brivibex.bp.entity.BaseResponseEntity;
import com.brivibex.bp.entity.RowsBean;
import com.brivibex.bp.presenter.AddOrModifyPresenterImp;

public final class PatientDetailCallback extends ResponseObserver<RowsBean> {
    public final AddOrModifyPresenterImp<?> presenter;

    public PatientDetailCallback(AddOrModifyPresenterImp presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess( BaseResponseEntity<RowsBean> entity) {
        if (entity.getCode().equals("200")) {
            RowsBean data = entity.getData();
            if (data != null) {
                PatientView view = this.presenter.view.get();
                view.showRow(data);
            }
        }
    }
}
