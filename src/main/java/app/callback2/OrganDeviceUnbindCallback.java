/*
 * Finishes a device unbind. Code "200" makes the organ device view clear its status through
 * showStatusEmpty, and any other code passes a localized parse-error message to the inherited
 * onFail. The response data is never read.
 */
package app.callback2;

import app.network.ResponseObserver;

import com.st.app.common.base.BaseApplication;
import com.brivibex.bp.R;
import com.brivibex.bp.entity.BaseResponseEntity;
import com.brivibex.bp.presenter.OrganDeviceInfoPresenterImp;

public final class OrganDeviceUnbindCallback extends ResponseObserver {
    public final OrganDeviceInfoPresenterImp<?> presenter;

    public OrganDeviceUnbindCallback(OrganDeviceInfoPresenterImp presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onSuccess(BaseResponseEntity baseRespose) {
        if (baseRespose.getCode().equals("200")) {
            presenter.view.get().showStatusEmpty();
        } else {
            onFail(BaseApplication.instance.getString(R.string.bp_parse_error));
        }
    }
}
