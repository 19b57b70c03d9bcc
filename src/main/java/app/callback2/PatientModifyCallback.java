/*
 * Applies a successful patient modification locally. On "200" with data, the returned RowsBean's
 * age, Cobb value, Resser value and user name are cached in preferences, and the PatientView shows
 * the modify-success text. Null data and non-"200" codes both end in onFail with the same
 * modify-error text, so the message does not tell them apart.
 */
package app.callback2;

import app.common.PrefsUtil;
import app.network.ResponseObserver;
import app.view2.PatientView;

import com.st.app.common.base.BaseApplication;
import com.brivibex.bp.R;
import com.brivibex.bp.entity.BaseResponseEntity;
import com.brivibex.bp.entity.RowsBean;
import com.brivibex.bp.presenter.AddOrModifyPresenterImp;

public final class PatientModifyCallback extends ResponseObserver<RowsBean> {
    public final AddOrModifyPresenterImp<?> presenter;

    public PatientModifyCallback(AddOrModifyPresenterImp presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess( BaseResponseEntity<RowsBean> baseResponseEntity) {
        if (baseResponseEntity.getCode().equals("200")) {
            RowsBean data = baseResponseEntity.getData();
            if (data == null) {
                this.onFail(BaseApplication.instance.getString(R.string.bp_modify_error));
            } else {
                // Negative values are skipped, so the previously stored value is kept. For
                // example, age -1 leaves BppatientAge unchanged, while age 0 overwrites it.
                if (data.getAge() >= 0) {
                    PrefsUtil.putInt(BaseApplication.instance, "BppatientAge", data.getAge());
                }
                if (data.getCobb() >= 0.0) {
                    // The Cobb value is narrowed to float for storage, so a value like 12.34 is
                    // kept only to float precision.
                    PrefsUtil.putFloat(BaseApplication.instance, "BppatientCobb", (float) data.getCobb());
                }
                if (data.getResser() >= 0) {
                    PrefsUtil.putInt(BaseApplication.instance, "BppatientResser", data.getResser());
                }
                // The user name has no guard and is written whatever getUserName returns.
                PrefsUtil.putString(BaseApplication.instance, "BppatientUserName", data.getUserName());
                PatientView view = this.presenter.view.get();
                view.showPatientName(BaseApplication.instance.getString(R.string.bp_modify_success));
            }
        } else {
            this.onFail(BaseApplication.instance.getString(R.string.bp_modify_error));
        }
    }
}
