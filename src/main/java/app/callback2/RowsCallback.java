/*
 * Shows a single RowsBean in the ticket-creation view. On code "200" the update is skipped when
 * the presenter's view reference, or the object it holds, is null, so nothing is shown in either
 * case. Other codes pass a localized device-not-found message to onFail.
 */
package app.callback2;

import app.network.ResponseObserver;

import com.st.app.common.base.BaseApplication;
import com.brivibex.bp.R;
import com.brivibex.bp.entity.BaseResponseEntity;
import com.brivibex.bp.entity.RowsBean;
import com.brivibex.bp.presenter.CreateTiketPresentImp;

public final class RowsCallback extends ResponseObserver<RowsBean> {
    public final CreateTiketPresentImp<?> presenter;

    public RowsCallback(CreateTiketPresentImp presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onSuccess(BaseResponseEntity<RowsBean> baseRespose) {
        if (baseRespose.getCode().equals("200")) {
            if (presenter.view != null && presenter.view.get() != null) {
                presenter.view.get().showRowDetail(baseRespose.getData());
            }
        } else {
            onFail(BaseApplication.instance.getString(R.string.bp_device_not_exist));
        }
    }
}
