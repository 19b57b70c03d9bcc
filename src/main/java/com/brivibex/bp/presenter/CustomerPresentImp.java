/*
 * Fetches paged, filterable patient lists and per-patient counts for a DataView. loadCustomers
 * resolves the host RxAppCompatActivity, reports offline and failed outcomes through
 * showPatientId, and uses upLeft to choose between two progress bar variants. loadPatientCount
 * guards with isReady and expects a Fragment view. Both bind their request to the activity
 * lifecycle.
 */
package com.brivibex.bp.presenter;

import android.text.TextUtils;
import android.util.Log;

import androidx.fragment.app.Fragment;

import model.LifecycleBinder;

import com.st.app.common.base.BaseApplication;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;
import com.brivibex.bp.R;
import com.brivibex.bp.entity.BaseResponseEntity;
import com.brivibex.bp.entity.CustomerBean;
import com.brivibex.bp.entity.PatientCountBean;
import com.brivibex.bp.util.BpToastUtils;
import com.brivibex.bp.util.ProgressUtils;

import io.reactivex.Observable;

import java.util.HashMap;

import app.view2.DataView;

import app.network.ApiServices;
import app.network.ResponseObserver;

public class CustomerPresentImp<T extends DataView> extends BasePresenter<T> {
    public final LifecycleBinder model = new LifecycleBinder();

    /**
     * The activity is resolved before the network check so that, when offline, the view still
     * receives showPatientId("") before the call returns.
     */
    public final void loadCustomers(String doctorId, String orderClause, String searchKey, String searchValue, String currentPage, String size, boolean upLeft) {
        if (view.get() == null || model == null) {
            return;
        }
        RxAppCompatActivity rxAppCompatActivity = null;
        Observable<BaseResponseEntity<CustomerBean>> customerBeanObservable;
        if (view.get() instanceof Fragment) {
            rxAppCompatActivity = (RxAppCompatActivity) (((Fragment) view.get()).requireActivity());
        } else {
            rxAppCompatActivity = (RxAppCompatActivity) (((RxAppCompatActivity) view.get()));
        }
        if (!checkNetworkWithToast()) {
            view.get().showPatientId("");
            return;

        }
        LifecycleTransformer<BaseResponseEntity<CustomerBean>> lifecycleTransformer = rxAppCompatActivity.bindToLifecycle();

        HashMap<String, String> map = new HashMap<>();
        Log.d("CustomerPresentImp", "doctorId:" + doctorId + " orderClause" + orderClause + " currentPage" + currentPage);
        // Each optional filter is sent only when non-empty, and size goes under pageSize. For
        // example, currentPage "1" and size "20" with no search values give {currentPage=1,
        // pageSize=20}.
        if (!TextUtils.isEmpty(orderClause)) {
            map.put("orderClause", orderClause);
        }
        if (!TextUtils.isEmpty(searchKey)) {
            map.put("searchKey", searchKey);
        }
        if (!TextUtils.isEmpty(searchValue)) {
            map.put("searchValue", searchValue);
        }
        if (!TextUtils.isEmpty(currentPage)) {
            map.put("currentPage", currentPage);
        }
        if (!TextUtils.isEmpty(size)) {
            map.put("pageSize", size);
        }

        customerBeanObservable = ApiServices.bpApi.getPatientListByDoctor("", doctorId, map).compose(lifecycleTransformer);
        // With upLeft false the parameterless progress bar is used; with true, the variant tied to
        // rxAppCompatActivity.
        customerBeanObservable
                .compose(!upLeft ? ProgressUtils.applyProgressBar() :
                        ProgressUtils.applyProgressBar(rxAppCompatActivity))
                .subscribe(new ResponseObserver<CustomerBean>() {
                    @Override
                    public final void onSuccess(BaseResponseEntity<CustomerBean> baseResponseEntity) {
                        // Putting the constant first means a null code falls to the else branch
                        // instead of throwing.
                        if ("200".equals(baseResponseEntity.getCode())) {
                            CustomerBean customerBean = baseResponseEntity.getData();
                            view.get().showCustomer(customerBean);
                            // The not-found toast appears only when a search key or value was
                            // given and the page has no rows. An unfiltered empty list shows the
                            // empty result without a toast.
                            if (!(TextUtils.isEmpty(searchKey) && TextUtils.isEmpty(searchValue)) &&
                                    (customerBean.getRows() == null || customerBean.getRows().isEmpty())) {
                                BpToastUtils.showToast(BaseApplication.instance.getString(R.string.bp_patient_not_exist));
                            }
                        } else {
                            // A non-200 code reaches the view as the no-network text through
                            // showPatientId.
                            view.get().showPatientId(BaseApplication.instance.getString(R.string.bp_no_have_network));
                        }
                    }

                    @Override
                    public final void onFail(String msg) {
                        // Overrides the inherited onFail without calling it, so the message
                        // reaches the view only through showPatientId.
                        view.get().showPatientId(msg);
                    }

                    @Override
                    public final void onError(Throwable e) {
                        // Sends an empty string to showPatientId, then lets the inherited handler
                        // process the error.
                        view.get().showPatientId("");
                        super.onError(e);
                    }
                });
    }


    /**
     * Short-circuit order matters: the network check returns false for a null view reference
     * before view.get() is called.
     */
    public final boolean isReady() {
        return checkNetworkWithToast()
                && view.get() != null
                && model != null;
    }

    public final void loadPatientCount(String patientId) {
        if (!isReady()) {
            return;
        }
        // An empty id ends the call without a request; any offline toast has already been shown by
        // isReady.
        if (TextUtils.isEmpty(patientId)) {
            return;
        }
        // Requires a Fragment view hosted by an RxAppCompatActivity; an Activity view that passes
        // isReady would fail this cast.
        RxAppCompatActivity rxAppCompatActivity = (RxAppCompatActivity) (((Fragment) view.get()).requireActivity());
        LifecycleTransformer<BaseResponseEntity<PatientCountBean>> lifecycleTransformer = rxAppCompatActivity.bindToLifecycle();
        ApiServices.bpApi.getPatientCount(patientId).compose(lifecycleTransformer)
                .compose(ProgressUtils.applyProgressBar())
                .subscribe(new ResponseObserver<PatientCountBean>() {
                    @Override
                    public final void onSuccess(BaseResponseEntity<PatientCountBean> baseResponseEntity) {
                        if (baseResponseEntity.getCode().equals("200")) {
                            view.get().showPatientCount(baseResponseEntity.getData());
                        }
                    }
                });
    }

}
