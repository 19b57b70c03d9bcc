/*
 * Loads and saves calibration data for a CalibrationView. Each method gates on isReady, binds its
 * request to the view's activity lifecycle and adds a progress transformer, then routes the
 * response to one of the view's show methods, with onFail carrying the failure text.
 * loadCalibration always answers the view, even when it skips the request, while the other methods
 * return silently when a check fails.
 */
package com.brivibex.bp.presenter;

import android.text.TextUtils;

import app.network.ApiServices;
import app.network.ResponseObserver;

import app.view2.CalibrationView;

import model.LifecycleBinder;

import com.st.app.common.base.BaseApplication;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;
import com.brivibex.bp.R;
import com.brivibex.bp.entity.BaseResponseEntity;
import com.brivibex.bp.entity.CalibrationBean;
import com.brivibex.bp.entity.CalibrationTimeBean;
import com.brivibex.bp.entity.DeviceBean;
import com.brivibex.bp.util.ProgressUtils;

import io.reactivex.Observable;

import java.util.HashMap;

/**
 * Presenter层
 */
public class PlanPresenterImp<T extends CalibrationView> extends BasePresenter<T> {

    public final LifecycleBinder repository;

    public PlanPresenterImp() {
        repository = new LifecycleBinder();
    }

    public final boolean isReady() {
        return checkNetworkWithToast() && view.get() != null && repository != null;
    }

    /**
     * Both ids are required; when either is empty or the readiness check fails, no request is made
     * and the view receives null instead.
     */
    public final void loadCalibration(String currentDoctor, String selectPatient, boolean showProgress) {
        if (isReady() && !TextUtils.isEmpty(currentDoctor) && !TextUtils.isEmpty(selectPatient)) {
            HashMap<String, String> params = new HashMap<>();
            params.put("doctorId", currentDoctor);
            params.put("patientId", selectPatient);
            // The doctor and patient ids are sent as a string map under the keys doctorId and
            // patientId.
            Observable obs = ApiServices.bpApi.findCalibration(params)
                    .compose(((RxAppCompatActivity) view.get()).bindToLifecycle());
            // showProgress selects the activity-based progress overload; otherwise the no-argument
            // overload is used.
            if (showProgress) {
                obs = obs.compose(ProgressUtils.applyProgressBar(((RxAppCompatActivity) view.get())));
            } else {
                obs = obs.compose(ProgressUtils.applyProgressBar());
            }

            obs.subscribe(new ResponseObserver<CalibrationBean>() {
                @Override
                public void onSuccess(BaseResponseEntity<CalibrationBean> response) {
                    if (response.getCode().equals("200")) {
                        CalibrationBean beans = response.getData();
                        view.get().showCalibration(beans);
                    } else {
                        // A non-200 response both reports the failure text and hands null to the
                        // view, the same value used when the request is skipped.
                        onFail(BaseApplication.instance.getString(R.string.bp_request_failed));
                        view.get().showCalibration(null);
                    }
                }
            });
        } else {
            view.get().showCalibration(null);
        }
    }

    public final void loadDevice(String target, boolean showing) {
        if (!isReady()) return;
        if (TextUtils.isEmpty(target)) return;
        RxAppCompatActivity activity = (RxAppCompatActivity) view.get();
        // Only the serial number is sent, and unlike loadCalibration the no-argument progress
        // overload is always used.
        Observable obs = ApiServices.bpApi.getDeviceBySn(target)
                .compose(activity.bindToLifecycle());
        obs.compose(ProgressUtils.applyProgressBar())
                .subscribe(new ResponseObserver<DeviceBean>() {
                    @Override
                    public void onSuccess(BaseResponseEntity<DeviceBean> response) {
                        if (response.getCode().equals("200")) {
                            // The same device result goes to showCalibrationDevice when showing is
                            // true and to showCalibrationStart otherwise.
                            if (showing) {
                                view.get().showCalibrationDevice(response.getData());
                            } else {
                                view.get().showCalibrationStart(response.getData());
                            }
                        } else {
                            onFail(BaseApplication.instance.getString(R.string.bp_sn_error));
                        }
                    }

                });
    }

    public final void saveCalibrationTime(CalibrationTimeBean bean) {
        if (!isReady()) return;
        // The bean must be non-null and carry both a doctor id and a patient id, or nothing is
        // sent.
        if (TextUtils.isEmpty(bean.getDoctorId())) return;
        if (TextUtils.isEmpty(bean.getPatientId())) return;
        RxAppCompatActivity activity = (RxAppCompatActivity) view.get();
        Observable obs = ApiServices.bpApi.submitCalibrationTime(bean)
                .compose(activity.bindToLifecycle());
        obs.compose(ProgressUtils.applyProgressBar((android.app.Activity) view.get()))
                .subscribe(new ResponseObserver<CalibrationBean>() {
                    @Override
                    public void onSuccess(BaseResponseEntity<CalibrationBean> response) {
                        if (response.getCode().equals("200")) {
                            // On success the response data must be present, because its standard
                            // time is read directly and passed to showCalibrationError.
                            view.get().showCalibrationError(response.getData().getStandardTime());
                        } else {
                            onFail(BaseApplication.instance.getString(R.string.bp_request_failed));
                        }
                    }

                });
    }
}
