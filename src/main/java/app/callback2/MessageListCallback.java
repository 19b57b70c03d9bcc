/*
 * Handles a message reply for MessageNotifyImp in the same way as MessageFetchCallback, except
 * that the "200" data goes to showMessageDetail instead of showMessage. A failure calls the view's
 * showError with the parse-error text rather than onFail, so the view sees both outcomes.
 */
package app.callback2;

import app.network.ResponseObserver;
import app.view2.MessageView;

import com.st.app.common.base.BaseApplication;
import com.brivibex.bp.R;
import com.brivibex.bp.entity.BaseResponseEntity;
import com.brivibex.bp.entity.MessageResult;
import com.brivibex.bp.presenter.MessageNotifyImp;

public final class MessageListCallback extends ResponseObserver<MessageResult> {
    public final MessageNotifyImp<?> presenter;

    public MessageListCallback(MessageNotifyImp presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess( BaseResponseEntity<MessageResult> baseResponseEntity) {
        if (baseResponseEntity.getCode().equals("200")) {
            MessageView view = this.presenter.view.get();
            view.showMessageDetail(baseResponseEntity.getData());
        } else {
            MessageView view = this.presenter.view.get();
            view.showError(BaseApplication.instance.getString(R.string.bp_parse_error));
        }
    }
}
