/*
 * Holds the list fragment and one customer row. On confirm it borrows the fragment's presenter to
 * send the request for the row's id, and hands the response to CustomerActionCallback with that
 * presenter.
 */
package app.customerlist.listeners;

import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;
import com.brivibex.bp.entity.RowsBean;
import com.brivibex.bp.presenter.CustomerPresentImp;
import com.brivibex.bp.ui.fragmentcustomers.doctor.customerlist.CustomerListFragment;
import com.brivibex.bp.util.ProgressUtils;

import app.callback2.CustomerActionCallback;
import app.dialog3.ConfirmDialog;
import app.network.ApiServices;

/**
 * Confirming rejects the customer's bind request on the server; cancelling does nothing.
 */
public final class CustomerDeleteCallback implements ConfirmDialog.ConfirmCallback {

    public final CustomerListFragment f;
    public final RowsBean bean;

    public CustomerDeleteCallback(CustomerListFragment f, RowsBean bean) {
        this.f = f;
        this.bean = bean;
    }

    @Override
    public void onConfirm() {
        // The fragment's presenter must be a CustomerPresentImp, or this cast throws.
        CustomerPresentImp presenter = (CustomerPresentImp) f.presenter;
        String id = bean.getId();
        // If the presenter is not ready or the row id is empty, confirming sends nothing.
        if (presenter.isReady() && !TextUtils.isEmpty(id)) {
            // The call is tied to the lifecycle of the activity hosting the presenter's view. That
            // view must be a Fragment inside an RxAppCompatActivity.
            ApiServices.bpApi.rejectBind(id)
                    .compose(((RxAppCompatActivity) ((Fragment) presenter.view.get()).requireActivity()).bindToLifecycle())
                    .compose(ProgressUtils.applyProgressBar())
                    .subscribe(new CustomerActionCallback(presenter));
        }
    }

    @Override
    public void onCancel() {

    }
}
