/*
 * Confirms that a verification code was sent during password recovery. Code "200" shows a
 * localized code-sent text through the view's showText. Any other code passes a localized
 * send-failure message to the inherited onFail.
 */
package app.callback2;

import app.network.ResponseObserver;

import com.st.app.common.base.BaseApplication;
import com.brivibex.bp.R;
import com.brivibex.bp.entity.BaseResponseEntity;
import com.brivibex.bp.presenter.ForgetPresenterImp;

public final class ForgetCodeSentCallback extends ResponseObserver {
    public final ForgetPresenterImp<?> presenter;

    public ForgetCodeSentCallback(ForgetPresenterImp presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onSuccess(BaseResponseEntity baseRespose) {
        if (baseRespose.getCode().equals("200")) {
            presenter.view.get().showText(BaseApplication.instance.getString(R.string.bp_validate_code_sent));
        } else {
            onFail(BaseApplication.instance.getString(R.string.bp_validate_code_fail));
        }
    }
}
