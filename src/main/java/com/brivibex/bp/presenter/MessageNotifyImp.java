package com.brivibex.bp.presenter;

import model.LifecycleBinder;

import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;
import com.brivibex.bp.util.ProgressUtils;

import app.callback2.NotifyResultCallback;

import app.view2.MessageView;

import app.network.ApiServices;

public class MessageNotifyImp<T extends MessageView> extends BasePresenter<T> {

    public final LifecycleBinder model = new LifecycleBinder();

    public final void notifyMessage(int type, String messageType) {
        if (!isReady()) {
            return;
        }
        // Here the view itself must be an RxAppCompatActivity. The result goes to
        // NotifyResultCallback along with this presenter.
        // "all read": the read-all call (findNewMessages only counts the unread ones)
        ApiServices.bpApi.readAllMessages(messageType, type)
                .compose(((RxAppCompatActivity) view.get()).bindToLifecycle())
                .compose(ProgressUtils.applyProgressBar((RxAppCompatActivity) view.get()))
                .subscribe(new NotifyResultCallback(this));
    }

    public final boolean isReady() {
        return checkNetworkWithToast() && view.get() != null&&model!=null;
    }


}
