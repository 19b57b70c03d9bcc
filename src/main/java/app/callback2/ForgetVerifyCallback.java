/*
 * Acts on the server's verdict on a phone and verification code pair in password recovery. On code
 * "200" the view gets back, through showPair, the same phone and code this callback was built
 * with, not values from the response. Other codes send a localized invalid-code message to onFail.
 */
package app.callback2;

import app.network.ResponseObserver;

import com.st.app.common.base.BaseApplication;
import com.brivibex.bp.R;
import com.brivibex.bp.entity.BaseResponseEntity;
import com.brivibex.bp.presenter.ForgetPresenterImp;

public final class ForgetVerifyCallback extends ResponseObserver {
    public final ForgetPresenterImp<?> presenter;
    public final String phone;
    public final String verifyCode;

    public ForgetVerifyCallback(ForgetPresenterImp presenter, String phone, String verifyCode) {
        this.presenter = presenter;
        this.phone = phone;
        this.verifyCode = verifyCode;
    }

    @Override
    public final void onSuccess(BaseResponseEntity baseRespose) {
        if (baseRespose.getCode().equals("200")) {
            presenter.view.get().showPair(phone, verifyCode);
        } else {
            onFail(BaseApplication.instance.getString(R.string.common_verify_code_invalid));
        }
    }
}
