/*
 * Fetches one page of work orders for the account id stored in preferences and passes the rows to
 * the attached TicketView. canLoad must pass first. loadWorkOrders then builds the query map and
 * binds the request to the host activity's lifecycle. It wraps the request in ProgressUtils'
 * progress bar and subscribes. A response code of "200" delivers getRows to showTicketList; any
 * other code goes to onFail with a string resource.
 */
package com.brivibex.bp.presenter;

import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.st.app.common.base.BaseApplication;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;
import com.brivibex.bp.R;
import com.brivibex.bp.entity.BaseResponseEntity;
import com.brivibex.bp.entity.WorkOrderBean;
import com.brivibex.bp.entity.WorkRowsBean;
import com.brivibex.bp.util.ProgressUtils;

import app.common.PrefsUtil;
import app.view2.TicketView;
import model.LifecycleBinder;
import app.network.ApiServices;
import app.network.ResponseObserver;

import java.util.HashMap;
import java.util.List;

public class WorkPreseterImp<T extends TicketView> extends BasePresenter<T> {
    public final LifecycleBinder lifecycleBinder = new LifecycleBinder();

    /**
     * True only when checkNetworkWithToast passes and the weak view reference still holds a view.
     * When it returns false, loadWorkOrders returns without a request or a callback.
     */
    public final boolean canLoad() {
        return checkNetworkWithToast() && view.get() != null && lifecycleBinder != null;
    }

    /**
     * 获取工单列表
     */
    public final void loadWorkOrders(String page,String orderClause, String searchKey, String searchVal) {
        if (!canLoad()) {
            return;
        }
        // Without a stored account id nothing is requested and the view hears nothing back.
        String accountID = PrefsUtil.getString2(BaseApplication.instance,"BpaccountId",null);
        if (TextUtils.isEmpty(accountID)) {
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        // Page size is fixed at 10. Each optional argument is added only when it is non-empty, so
        // null and "" both leave that key out of the query.
        params.put("pageSize",String.valueOf(10));
        if (!TextUtils.isEmpty(page)){
            params.put("page",page);
        }
        if (!TextUtils.isEmpty(orderClause)){
            params.put("orderClause",orderClause);
        }
        if (!TextUtils.isEmpty(searchKey)){
            params.put("searchKey",searchKey);
        }
        if (!TextUtils.isEmpty(searchVal)){
            params.put("searchVal",searchVal);
        }
        // 请求绑定宿主 Activity 的生命周期
        LifecycleTransformer lifecycleTransformer;
        // A Fragment view is bound to its host activity, which requireActivity demands be
        // attached. Any other view must itself be an RxAppCompatActivity, or the cast fails.
        if (view.get() instanceof Fragment) {
            lifecycleTransformer = ((RxAppCompatActivity) ((Fragment) view.get()).requireActivity()).bindToLifecycle();
        } else {
            lifecycleTransformer = ((RxAppCompatActivity) view.get()).bindToLifecycle();
        }
        ApiServices.bpApi.getWorkOrdersOfDoctor(accountID,params).compose(lifecycleTransformer).compose(ProgressUtils.applyProgressBar()).subscribe(new ResponseObserver<WorkOrderBean>(){

            @Override
            public final void onSuccess(BaseResponseEntity<WorkOrderBean> baseResponseEntity) {
                if (baseResponseEntity.getCode().equals("200")){
                    List<WorkRowsBean> workList = baseResponseEntity.getData().getRows();
                    // The reference is read again here because the view may have gone while the
                    // request was in flight; in that case the rows are dropped.
                    T currentView = WorkPreseterImp.this.view != null ? WorkPreseterImp.this.view.get() : null;
                    if (currentView != null) {
                        currentView.showTicketList(workList);
                    }
                } else {
                    onFail(BaseApplication.instance.getString(R.string.bp_account_sms_error));
                }
            }
        });
    }
}
