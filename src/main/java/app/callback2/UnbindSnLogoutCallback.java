/*
 * Handles an unbind reply for UnbindSnPresenterImp. On "200" the DeviceListView switches to its
 * empty state via showDeviceListEmpty; otherwise onFail receives the parse-error text. Only the
 * response code is read; any payload is ignored.
 */
package app.callback2;

import app.network.ResponseObserver;
import app.view2.DeviceListView;

import com.st.app.common.base.BaseApplication;
import com.brivibex.bp.R;
import com.brivibex.bp.entity.BaseResponseEntity;
import com.brivibex.bp.presenter.UnbindSnPresenterImp;

public final class UnbindSnLogoutCallback extends ResponseObserver {
    public final UnbindSnPresenterImp<?> presenter;

    public UnbindSnLogoutCallback(UnbindSnPresenterImp presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(BaseResponseEntity t) {
        if (t.getCode().equals("200")) {
            DeviceListView view = this.presenter.view.get();
            view.showDeviceListEmpty();
        } else {
            this.onFail(BaseApplication.instance.getString(R.string.bp_parse_error));
        }
    }
}
