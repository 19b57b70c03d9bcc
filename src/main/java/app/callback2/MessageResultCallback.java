/*
 * Reports the outcome of a message request to the MessageView: the row given at construction is
 * passed back with a flag that is true only for a "200" code.
 */
package app.callback2;

import app.network.ResponseObserver;
import app.view2.MessageView;
import com.brivibex.bp.entity.BaseResponseEntity;
import com.brivibex.bp.entity.MessageResult;
import com.brivibex.bp.presenter.MessageNotifyImp;

/**
 * 消息处理结果的回调监听，把结果是否成功交给视图
 */
public final class MessageResultCallback extends ResponseObserver {

    public final MessageNotifyImp presenter;
    public final MessageResult.RowsResult result;

    public MessageResultCallback(MessageNotifyImp presenter, MessageResult.RowsResult result) {
        this.presenter = presenter;
        this.result = result;
    }

    @Override
    public void onSuccess(BaseResponseEntity entity) {
        MessageView messageView = (MessageView) presenter.view.get();
        // No onFail call here; a failed code still reaches the view, as false.
        boolean hasMessage = entity.getCode().equals("200");
        messageView.showMessageRows(result, hasMessage);
    }
}
