/*
 * Reports the outcome of a notification request to the presenter's MessageView with
 * showMessageRows, always passing null rows. The boolean is true only when the code is exactly
 * "200"; any other code, including "201", gives false.
 */
package app.callback2;

import app.network.ResponseObserver;
import app.view2.MessageView;

import com.brivibex.bp.entity.BaseResponseEntity;
import com.brivibex.bp.presenter.MessageNotifyImp;

public final class NotifyResultCallback extends ResponseObserver {
    public final MessageNotifyImp<?> presenter;

    public NotifyResultCallback(MessageNotifyImp presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(BaseResponseEntity baseResponseEntity) {
        boolean isRefresh = baseResponseEntity.getCode().equals("200");
        MessageView view = this.presenter.view.get();
        view.showMessageRows(null, isRefresh);
    }
}
