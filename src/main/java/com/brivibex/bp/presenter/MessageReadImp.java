/*
 * Requests new messages and loads the patient record behind a message for a NewMessageView. Both
 * request methods pass isReady, then take the host RxAppCompatActivity from a Fragment view for
 * lifecycle binding. markMessageRead hands its whole response to NewMessageCallback along with
 * this presenter, while loadMessageDetail handles its response inline.
 */
package com.brivibex.bp.presenter;

import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import model.LifecycleBinder;

import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;
import com.brivibex.bp.entity.BaseResponseEntity;
import com.brivibex.bp.entity.RowsBean;
import com.brivibex.bp.util.ProgressUtils;

import app.callback2.NewMessageCallback;

import app.view2.NewMessageView;

import app.network.ApiServices;
import app.network.ResponseObserver;

public class MessageReadImp<T extends NewMessageView> extends BasePresenter<T> {

    public final LifecycleBinder model = new LifecycleBinder();


    public final void markMessageRead(int type, String messageType) {
        if (!isReady()) {
            return;
        }
        RxAppCompatActivity rxAppCompatActivity = (RxAppCompatActivity)(((Fragment) view.get()).requireActivity());
        // The request sent is findNewMessages with messageType and type, shown behind the default
        // progress bar.
        ApiServices.bpApi.findNewMessages(messageType, type)
                .compose(rxAppCompatActivity.bindToLifecycle())
                .compose(ProgressUtils.applyProgressBar())
                .subscribe(new NewMessageCallback(this));
    }

    public final void loadMessageDetail(String messageType) {
        if (!isReady()) {
            return;
        }
        // messageType is passed to getPatientById as the patient id; an empty value ends the call
        // with no request.
        if (TextUtils.isEmpty(messageType)) {
            return;
        }
        RxAppCompatActivity rxAppCompatActivity = (RxAppCompatActivity)(((Fragment) view.get()).requireActivity());
        LifecycleTransformer<BaseResponseEntity<RowsBean>> lifecycleTransformer = rxAppCompatActivity.bindToLifecycle();
        ApiServices.bpApi.getPatientById(messageType).compose(lifecycleTransformer)
                .compose(ProgressUtils.applyProgressBar(rxAppCompatActivity))
                .subscribe(new ResponseObserver<RowsBean>() {
                    @Override
                    public final void onSuccess(BaseResponseEntity<RowsBean> baseResponseEntity) {
                        // The boolean tells the view whether the lookup succeeded: true with the
                        // row on "200", false with null otherwise.
                        if (baseResponseEntity.getCode().equals("200")) {
                            RowsBean rowsBean = baseResponseEntity.getData();
                            view.get().showNewMessageRow(rowsBean, true);
                        } else {
                            view.get().showNewMessageRow(null, false);
                        }
                    }
                });
    }

    public final boolean isReady() {
        // The network check returns false for a null view reference first, so view.get() is only
        // reached when the reference exists.
        return checkNetworkWithToast() && view.get() != null
                && model != null;
    }
}
