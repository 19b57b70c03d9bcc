/*
 * Observer used by TicketFragment whose action is chosen by mode. Mode 0 finishes the host
 * activity on true. Mode 1 restarts the customer list at page 1 for the emitted account id and
 * closes the activity's sort popup. Any other mode looks up doctor institutions by the emitted
 * name.
 */
package app.customerlist.listeners;

import android.text.TextUtils;
import android.widget.PopupWindow;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;

import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;
import com.brivibex.bp.presenter.CreateTiketPresentImp;
import com.brivibex.bp.ui.acitivity.TicketActivity;
import com.brivibex.bp.ui.fragmentcustomers.doctor.customerlist.TicketFragment;
import com.brivibex.bp.util.ProgressUtils;

import app.callback2.RowsCallback;
import app.common.PrefsUtil;

public final class TicketObserver implements Observer {

    public final TicketFragment f;
    public final int mode;

    public TicketObserver(TicketFragment f, int mode) {
        this.mode = mode;
        this.f = f;
    }

    @Override
    public void onChanged(Object o) {
        switch (mode) {
            case 0: {
                Boolean bool = (Boolean) o;
                // The emitted value must be a non-null Boolean, since it is unboxed here.
                if (bool) {
                    f.requireActivity().finish();
                }
                break;
            }
            case 1: {
                String accountId = (String) o;
                if (TextUtils.isEmpty(f.bpAccountId)) {
                    f.bpAccountId = PrefsUtil.getString(f.requireContext(), "BpaccountId", "");
                }
                // Resetting pageNo makes later load-more requests from TicketRefreshListener count
                // on from 1.
                f.pageNo = 1;
                ((CreateTiketPresentImp) f.presenter).loadCustomerList(accountId, null, null, String.valueOf(f.pageNo));
                // The host activity must be a TicketActivity for this cast; a null popup is left
                // alone.
                PopupWindow popupWindow = ((TicketActivity) f.requireActivity()).sortPopup;
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
                break;
            }
            default: {
                String name = (String) o;
                CreateTiketPresentImp presenter = (CreateTiketPresentImp) f.presenter;
                // checkNetworkWithToast runs first, so a missing network is reported even when the
                // name is empty. The request goes out only with a live view, a model and a
                // non-empty name.
                if (presenter.checkNetworkWithToast() && presenter.view.get() != null && presenter.model != null
                        && !TextUtils.isEmpty(name)) {
                    presenter.model.loadDoctorInstitution(name)
                            .compose(((RxAppCompatActivity) ((Fragment) presenter.view.get()).requireActivity()).bindToLifecycle())
                            .compose(ProgressUtils.applyProgressBar())
                            .subscribe(new RowsCallback(presenter));
                }
                break;
            }
        }
    }

}
