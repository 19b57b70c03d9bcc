/*
 * Handles the unbind reply for UnbindSnPresenterImp. "200" tells the DeviceListView to
 * hideDeviceList, and any other code calls onFail with the generic parse-error text.
 * UnbindSnLogoutCallback has the same shape but calls showDeviceListEmpty instead.
 */
package app.callback2;

import app.network.ResponseObserver;
import app.view2.DeviceListView;

import com.st.app.common.base.BaseApplication;
import com.brivibex.bp.R;
import com.brivibex.bp.entity.BaseResponseEntity;
import com.brivibex.bp.presenter.UnbindSnPresenterImp;

public final class UnbindSnCallback extends ResponseObserver {
    public final UnbindSnPresenterImp<?> presenter;

    public UnbindSnCallback(UnbindSnPresenterImp presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess( BaseResponseEntity t) {
        if (t.getCode().equals("200")) {
            DeviceListView view = this.presenter.view.get();
            view.hideDeviceList();
        } else {
            this.onFail(BaseApplication.instance.getString(R.string.bp_parse_error));
        }
    }
}
