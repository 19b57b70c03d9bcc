/*
 * Looks up a patient record by id for a DeviceListView and reports the outcome with a success
 * flag, passing the caller's showing flag through untouched.
 */
package com.brivibex.bp.presenter;

import android.text.TextUtils;

import app.network.ApiServices;
import app.network.ResponseObserver;

import app.view2.DeviceListView;

import model.LifecycleBinder;

import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;
import com.brivibex.bp.entity.BaseResponseEntity;
import com.brivibex.bp.entity.RowsBean;
import com.brivibex.bp.util.ProgressUtils;

import io.reactivex.Observable;

public class UnbindSnPresenterImp<T extends DeviceListView> extends BasePresenter<T> {

    public final LifecycleBinder repository;

    public UnbindSnPresenterImp() {
        repository = new LifecycleBinder();
    }

    public final boolean isReady() {
        // Unlike the sibling presenters, this check skips the network test, so requests are still
        // attempted without a connection.
        return view.get() != null && repository != null;
    }


    public final void unbindSn(String sn, boolean showing, boolean showProgress) {
        if (!isReady()) return;
        if (TextUtils.isEmpty(sn)) return;
        // callers pass the patient id: the patient is fetched by id (not by SN)
        Observable obs = ApiServices.bpApi.getPatientById(sn)
                .compose(((RxAppCompatActivity) view.get()).bindToLifecycle());
        // showProgress picks the activity-based progress overload; otherwise the no-argument one
        // is used.
        if (showProgress) {
            obs = obs.compose(ProgressUtils.applyProgressBar(((RxAppCompatActivity) view.get())));
        } else {
            obs = obs.compose(ProgressUtils.applyProgressBar());
        }

        obs.subscribe(new ResponseObserver<RowsBean>() {
            @Override
            public void onSuccess(BaseResponseEntity<RowsBean> response) {
                if (response.getCode().equals("200")) {
                    // Success passes the patient with true, and any other code passes null with
                    // false.
                    view.get().showDeviceRowState(response.getData(), true, showing);
                } else {
                    view.get().showDeviceRowState(null, false, showing);
                }
            }
        });
    }
}
