/*
 * Reports the result of registration. On code "200" the view's showCode receives a localized
 * registration-success text, and any other code passes a localized registration-failure message to
 * the inherited onFail. The RegisterBean payload is typed but never read.
 */
package app.callback2;

import app.network.ResponseObserver;

import com.st.app.common.base.BaseApplication;
import com.brivibex.bp.R;
import com.brivibex.bp.entity.BaseResponseEntity;
import com.brivibex.bp.entity.RegisterBean;
import com.brivibex.bp.presenter.PresenterImp;

public final class RegisterCallback extends ResponseObserver<RegisterBean> {
    public final PresenterImp<?> presenter;

    public RegisterCallback(PresenterImp presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onSuccess(BaseResponseEntity<RegisterBean> baseRespose) {
        if (baseRespose.getCode().equals("200")) {
            presenter.view.get().showCode(BaseApplication.instance.getString(R.string.bp_register_success));
        } else {
            onFail(BaseApplication.instance.getString(R.string.bp_register_fail));
        }
    }
}
