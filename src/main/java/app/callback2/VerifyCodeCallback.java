/*
 * Handles the verification-code request: a "200" code shows the code-sent hint on the CodeView
 * held by the presenter, and any other code reports the invalid-code string through onFail.
 */
package app.callback2;

import app.network.ResponseObserver;
import app.view2.CodeView;
import com.st.app.common.base.BaseApplication;
import com.brivibex.bp.R;
import com.brivibex.bp.entity.BaseResponseEntity;
import com.brivibex.bp.presenter.PresenterImp;

/**
 * 获取验证码的回调监听
 */
public final class VerifyCodeCallback extends ResponseObserver {

    public final PresenterImp presenter;

    public VerifyCodeCallback(PresenterImp presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(BaseResponseEntity entity) {
        if (entity.getCode().equals("200")) {
            // The base PresenterImp's view is cast to CodeView, so only a presenter whose view
            // implements it can use this callback.
            CodeView codeView = (CodeView) presenter.view.get();
            codeView.showCodeHint(BaseApplication.instance.getString(R.string.bp_validate_code_sent));
        } else {
            onFail(BaseApplication.instance.getString(R.string.common_verify_code_invalid));
        }
    }
}
