/*
 * Turns the reset-password response into a toggle message on the StringView held by the
 * forgot-password presenter: "200" shows the success string with true, and any other code shows
 * the failure string with false.
 */
package app.callback2;

import app.network.ResponseObserver;
import app.view2.StringView;
import com.st.app.common.base.BaseApplication;
import com.brivibex.bp.R;
import com.brivibex.bp.entity.BaseResponseEntity;
import com.brivibex.bp.presenter.ForgetPresenterImp;

/**
 * 重置密码的回调监听
 */
public final class ResetPasswordCallback2 extends ResponseObserver {
    public final ForgetPresenterImp presenter;

    public ResetPasswordCallback2(ForgetPresenterImp presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(BaseResponseEntity entity) {
        // Both branches go to showToggle and onFail is not called, so the boolean is the view's
        // only signal of failure.
        if (entity.getCode().equals("200")) {
            StringView loginView = (StringView) presenter.view.get();
            loginView.showToggle(BaseApplication.instance.getString(R.string.bp_reset_password_success), true);
        } else {
            StringView loginView = (StringView) presenter.view.get();
            loginView.showToggle(BaseApplication.instance.getString(R.string.bp_reset_password_fail), false);
        }
    }
}
