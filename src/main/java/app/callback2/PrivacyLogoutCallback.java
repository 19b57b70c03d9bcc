/*
 * Handles the response to an account logout request. On code "200" the view is fetched into a
 * local and told to show its empty account state. Any other code passes a localized logout-failure
 * message to the inherited onFail.
 */
package app.callback2;

import app.network.ResponseObserver;
import app.view2.AccountView;

import com.st.app.common.base.BaseApplication;
import com.brivibex.bp.R;
import com.brivibex.bp.entity.BaseResponseEntity;
import com.brivibex.bp.presenter.ModifyPrivacyImp;

public final class PrivacyLogoutCallback extends ResponseObserver {
    public final ModifyPrivacyImp<?> presenter;

    public PrivacyLogoutCallback(ModifyPrivacyImp presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onSuccess(BaseResponseEntity baseRespose) {
        if (baseRespose.getCode().equals("200")) {
            AccountView view = presenter.view.get();
            BaseApplication.instance.getString(R.string.bp_logout_account_success);
            view.showAccountEmpty();
        } else {
            onFail(BaseApplication.instance.getString(R.string.bp_logout_account_fail));
        }
    }
}
