/*
 * Loads one page of the signed-in doctor's patient list and hands its rows to a RowsListView. The
 * doctor id is read from preferences under "BpaccountId" rather than passed in. The request always
 * carries isFitter=1 plus whichever optional filters are non-empty. It is bound to the host
 * activity's lifecycle and runs behind the default progress bar.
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
import com.brivibex.bp.entity.RowsBean;
import com.brivibex.bp.util.ProgressUtils;

import java.util.HashMap;
import java.util.List;

import app.common.PrefsUtil;

import app.view2.RowsListView;

import app.network.ApiServices;
import app.network.ResponseObserver;

public class CreateTiketPresentImp<T extends RowsListView> extends BasePresenter<T> {
    public final LifecycleBinder model = new LifecycleBinder();

    /**
     * Stops without a request when the network check fails (a toast is shown then), when the
     * referenced view is gone, or when no doctor id is stored.
     */
    public final void loadCustomerList(String orderClause, String searchKey, String searchValue, String currentPage) {
        if (!checkNetworkWithToast() || view.get() == null || model == null) {
            return;
        }

        String doctorId = PrefsUtil.getString2(BaseApplication.instance, "BpaccountId", null);
        if (TextUtils.isEmpty(doctorId)) {
            return;
        }
        // A Fragment view supplies its host activity. Any other view is taken to be the
        // RxAppCompatActivity itself, so a view of another type throws on the cast.
        RxAppCompatActivity rxAppCompatActivity = null;
        if (view.get() instanceof Fragment) {
            rxAppCompatActivity = (RxAppCompatActivity) (((Fragment) view.get()).requireActivity());
        } else {
            rxAppCompatActivity = (RxAppCompatActivity) (((RxAppCompatActivity) view.get()));
        }
        LifecycleTransformer<BaseResponseEntity<CustomerBean>> lifecycleTransformer = rxAppCompatActivity.bindToLifecycle();

        HashMap<String, String> map = new HashMap<>();
        Log.d("CustomerPresentImp", "doctorId:" + doctorId + " orderClause" + orderClause + " currentPage" + currentPage);
        // Empty or null filters are left out rather than sent blank. For example, passing only
        // currentPage "2" gives {currentPage=2, isFitter=1}.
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
        map.put("isFitter", String.valueOf(1));
        ApiServices.bpApi.getPatientListByDoctor("", doctorId, map).compose(lifecycleTransformer)
                .compose(ProgressUtils.applyProgressBar())
                .subscribe(new ResponseObserver<CustomerBean>() {
                    @Override
                    public final void onSuccess(BaseResponseEntity<CustomerBean> baseResponseEntity) {
                        if (baseResponseEntity.getCode().equals("200")) {
                            List<RowsBean> rows = baseResponseEntity.getData().getRows();
                            // By the time the response arrives, the view may be gone or a Fragment
                            // may have lost its view hierarchy. In either case the rows are
                            // dropped instead of touching a destroyed UI.
                            T target = view != null ? view.get() : null;
                            if (target == null || (target instanceof Fragment && ((Fragment) target).getView() == null)) {
                                return;
                            }
                            target.showRowList(rows);
                        }else{
                            // Every non-200 code is reported as patient-not-exist through onFail,
                            // whatever the server's own message says.
                            onFail(BaseApplication.instance.getString(R.string.bp_patient_not_exist));
                        }
                    }
                });
    }
}
