/*
 * Fetches the leave messages of one worksheet for a LeaveMessageView that is a Fragment, showing
 * them on success and hiding the message area otherwise.
 */
package com.brivibex.bp.presenter;

import androidx.fragment.app.Fragment;

import app.network.ApiServices;
import app.network.ResponseObserver;

import app.view2.LeaveMessageView;

import model.LifecycleBinder;

import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;
import com.brivibex.bp.entity.BaseResponseEntity;
import com.brivibex.bp.entity.LeaveMessageBean;
import com.brivibex.bp.util.ProgressUtils;

import io.reactivex.Observable;

/**
 * Presenter层
 */
public class TicketDetailPresenterImp<T extends LeaveMessageView> extends BasePresenter<T> {

    public final LifecycleBinder repository;

    public TicketDetailPresenterImp() {
        repository = new LifecycleBinder();
    }

    public final boolean isReady() {
        return checkNetworkWithToast() && view.get() != null && repository != null;
    }

    public final void loadLeaveMessage(String worksheetId, String accountId, String role) {
        if (!isReady()) return;
        // The view must be a Fragment attached to an RxAppCompatActivity, because requireActivity
        // throws when the fragment is not attached. The request is bound to the host activity's
        // lifecycle rather than the fragment's.
        RxAppCompatActivity activity = (RxAppCompatActivity) ((Fragment) view.get()).requireActivity();
        Observable obs = ApiServices.bpApi.getLeaveMessages(worksheetId, accountId, role).compose(activity.bindToLifecycle());
        // Always uses the no-argument progress overload.
        obs.compose(ProgressUtils.applyProgressBar())
                .subscribe(new ResponseObserver<LeaveMessageBean>() {
                    @Override
                    public void onSuccess(BaseResponseEntity<LeaveMessageBean> response) {
                        if (response.getCode().equals("200")) {
                            LeaveMessageBean beans = response.getData();
                            view.get().showLeaveMessage(beans);
                        } else {
                            // Any non-200 code hides the message area; no failure text is
                            // reported.
                            view.get().hideLeaveMessage();
                        }
                    }

                });
    }
}
