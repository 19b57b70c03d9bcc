/*
 * Receives the new-message reply for MessageReadImp and forwards it to the presenter's
 * NewMessageView. It never calls onFail, so the view alone decides how a failed request is shown.
 */
package app.callback2;

import app.network.ResponseObserver;
import app.view2.NewMessageView;

import com.st.app.common.base.BaseApplication;
import com.brivibex.bp.R;
import com.brivibex.bp.entity.BaseResponseEntity;
import com.brivibex.bp.entity.NewMessageResult;
import com.brivibex.bp.presenter.MessageReadImp;

public final class NewMessageCallback extends ResponseObserver<NewMessageResult> {
    public final MessageReadImp<?> presenter;

    public NewMessageCallback(MessageReadImp presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess( BaseResponseEntity<NewMessageResult> baseResponseEntity) {
        // Both outcomes reach the view. Data goes to showNewMessage; a non-"200" code goes to
        // showNewMessageError with the parse-error text.
        if (baseResponseEntity.getCode().equals("200")) {
            NewMessageView view = this.presenter.view.get();
            view.showNewMessage(baseResponseEntity.getData());
        } else {
            NewMessageView view = this.presenter.view.get();
            // The view receives a localized string rather than the server's code, so the actual
            // failure code is not passed past this point.
            view.showNewMessageError(BaseApplication.instance.getString(R.string.bp_parse_error));
        }
    }
}
