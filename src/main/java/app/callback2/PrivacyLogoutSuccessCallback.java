/*
 * Shows a localized logout-success text through the view's showAccountEmail for every response.
 * onSuccess never checks the response code and never calls onFail.
 */
package app.callback2;

import app.network.ResponseObserver;

import com.st.app.common.base.BaseApplication;
import com.brivibex.bp.R;
import com.brivibex.bp.entity.BaseResponseEntity;
import com.brivibex.bp.presenter.ModifyPrivacyImp;

public final class PrivacyLogoutSuccessCallback extends ResponseObserver {
    public final ModifyPrivacyImp<?> presenter;

    public PrivacyLogoutSuccessCallback(ModifyPrivacyImp presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onSuccess(BaseResponseEntity baseRespose) {
        presenter.view.get().showAccountEmail(BaseApplication.instance.getString(R.string.bp_logout_account_success));
    }
}
