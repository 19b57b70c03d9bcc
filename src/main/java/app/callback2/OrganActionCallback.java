/*
 * When an organ action returns code "200", tells the presenter's view to show its empty organ
 * state through showOrgansEmpty. Any other code passes a localized parse-error message to the
 * inherited onFail. No response data is read.
 */
package app.callback2;

import app.network.ResponseObserver;

import com.st.app.common.base.BaseApplication;
import com.brivibex.bp.R;
import com.brivibex.bp.entity.BaseResponseEntity;
import com.brivibex.bp.presenter.OrganPresenterImp;

public final class OrganActionCallback extends ResponseObserver {
    public final OrganPresenterImp<?> presenter;

    public OrganActionCallback(OrganPresenterImp presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onSuccess(BaseResponseEntity baseRespose) {
        if (baseRespose.getCode().equals("200")) {
            presenter.view.get().showOrgansEmpty();
        } else {
            onFail(BaseApplication.instance.getString(R.string.bp_parse_error));
        }
    }
}
