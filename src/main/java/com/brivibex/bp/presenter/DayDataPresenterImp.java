/*
 * Loads one day of blood-pressure data for a doctor and passes it to a DayDataView. The caller
 * supplies the RxAppCompatActivity that binds the request's lifecycle and hosts its progress bar,
 * so the view's own type is not cast. Offline and non-200 outcomes both end in showDayDataEmpty.
 */
package com.brivibex.bp.presenter;

import android.text.TextUtils;

import model.LifecycleBinder;

import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;
import com.brivibex.bp.entity.BaseResponseEntity;
import com.brivibex.bp.entity.DayDataBean;
import com.brivibex.bp.util.ProgressUtils;

import io.reactivex.Observable;

import app.view2.DayDataView;

import app.network.ApiServices;
import app.network.ResponseObserver;

public class DayDataPresenterImp<T extends DayDataView> extends BasePresenter<T> {

    public final LifecycleBinder model = new LifecycleBinder();

    public final void loadDayData(String doctorId,String date,RxAppCompatActivity rxAppCompatActivity) {
        if (view.get() == null || model == null) {
            return;
        }
        // Offline is reported to the view as empty data, whereas an empty doctorId below returns
        // with no view callback at all.
        if (!checkNetworkWithToast()){
            view.get().showDayDataEmpty();
            return;
        }
        if (TextUtils.isEmpty(doctorId)) {
            return;
        }

        // The request stops at the lifecycle event that bindToLifecycle picks for the supplied
        // activity, not for the view.
        LifecycleTransformer<BaseResponseEntity<DayDataBean>> lifecycleTransformer = rxAppCompatActivity.bindToLifecycle();
        Observable<BaseResponseEntity<DayDataBean>> baseResponseEntityObservable = ApiServices.bpApi.getSobPressureDayData(doctorId, date);
        baseResponseEntityObservable.compose(lifecycleTransformer)
                .compose(ProgressUtils.applyProgressBar(rxAppCompatActivity))
                .subscribe(new ResponseObserver<DayDataBean>() {
                    @Override
                    public final void onSuccess(BaseResponseEntity<DayDataBean> baseResponseEntity) {
                        // Any code other than "200" sends the view to showDayDataEmpty instead of
                        // reporting an error.
                        if (baseResponseEntity.getCode().equals("200")) {
                            DayDataBean dayDataBean = baseResponseEntity.getData();

                            view.get().showDayData(dayDataBean);
                        } else {
                            view.get().showDayDataEmpty();
                        }
                    }
                });

    }
}
