/*
 * Confirms that a validation code was sent. On code "200" the view's showCodeHint receives a
 * localized code-sent text, and any other code passes a localized invalid-code message to the
 * inherited onFail. Nothing from the payload is read.
 */
package app.callback2;

import app.network.ResponseObserver;

import com.st.app.common.base.BaseApplication;
import com.brivibex.bp.R;
import com.brivibex.bp.entity.BaseResponseEntity;
import com.brivibex.bp.presenter.PresenterImp;

public final class ValidateCodeSentCallback extends ResponseObserver {
    public final PresenterImp<?> presenter;

    public ValidateCodeSentCallback(PresenterImp presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onSuccess(BaseResponseEntity baseRespose) {
        if (baseRespose.getCode().equals("200")) {
            presenter.view.get().showCodeHint(BaseApplication.instance.getString(R.string.bp_validate_code_sent));
        } else {
            onFail(BaseApplication.instance.getString(R.string.common_verify_code_invalid));
        }
    }
}
