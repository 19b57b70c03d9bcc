/*
 * Delivers a fetched MessageResult to the MessageNotifyImp presenter's MessageView through
 * showMessage when the code is "200". Unlike the callbacks that use onFail, a non-"200" code goes
 * straight to the view's showError with the parse-error text. The view therefore handles both
 * outcomes itself.
 */
package app.callback2;

import app.network.ResponseObserver;
import app.view2.MessageView;

import com.st.app.common.base.BaseApplication;
import com.brivibex.bp.R;
import com.brivibex.bp.entity.BaseResponseEntity;
import com.brivibex.bp.entity.MessageResult;
import com.brivibex.bp.presenter.MessageNotifyImp;

public final class MessageFetchCallback extends ResponseObserver<MessageResult> {
    public final MessageNotifyImp<?> presenter;

    public MessageFetchCallback(MessageNotifyImp presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess( BaseResponseEntity<MessageResult> baseResponseEntity) {
        if (baseResponseEntity.getCode().equals("200")) {
            MessageView view = this.presenter.view.get();
            view.showMessage(baseResponseEntity.getData());
        } else {
            MessageView view = this.presenter.view.get();
            view.showError(BaseApplication.instance.getString(R.string.bp_parse_error));
        }
    }
}
