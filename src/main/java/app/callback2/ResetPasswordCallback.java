/*
 * Reports a password reset for ModifyPrivacyImp. Code "200" shows the reset-success text on the
 * AccountView through showAccountName. Any other code calls onFail with the reset-failure text.
 */
package app.callback2;

import app.network.ResponseObserver;
import app.view2.AccountView;

import com.st.app.common.base.BaseApplication;
import com.brivibex.bp.R;
import com.brivibex.bp.entity.BaseResponseEntity;
import com.brivibex.bp.presenter.ModifyPrivacyImp;

public final class ResetPasswordCallback extends ResponseObserver {
    public final ModifyPrivacyImp presenter;

    public ResetPasswordCallback(ModifyPrivacyImp modifyPrivacyImp) {
        this.presenter = modifyPrivacyImp;
    }

    @Override
    public void onSuccess(BaseResponseEntity t) {
        if (t.getCode().equals("200")){
            // presenter is declared with a raw type here, so the result of view.get() is cast
            // explicitly to AccountView.
            AccountView accountView= (AccountView) this.presenter.view.get();
            accountView.showAccountName(BaseApplication.instance.getString(R.string.bp_reset_password_success));
        }else {
            this.onFail(BaseApplication.instance.getString(R.string.bp_reset_password_fail));
        }

    }
}
