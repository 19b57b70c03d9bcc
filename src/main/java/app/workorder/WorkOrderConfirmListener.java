/*
 * Sends the doctor's accept or reject decision on the current work order when the confirm dialog's
 * positive button is pressed. It reads the ticket id and the loaded ticket from
 * TicketDetailFragment. It then builds a form map that carries the signal fixed when the dialog
 * was created. The map is posted through the shared API, bound to the activity lifecycle, and
 * TicketUpdateCallback receives the result together with the presenter.
 */
package app.workorder;

import android.content.DialogInterface;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;
import com.brivibex.bp.entity.WorkRowsBean;
import com.brivibex.bp.presenter.TicketDetailPresenterImp;
import com.brivibex.bp.util.ProgressUtils;

import app.callback2.TicketUpdateCallback;
import app.network.ApiServices;

import java.util.HashMap;

public final class WorkOrderConfirmListener implements DialogInterface.OnClickListener {

    public final TicketDetailFragment fragment;
    public final String signal;
    public WorkOrderConfirmListener(TicketDetailFragment fragment, String signal) {
        this.fragment = fragment;
        this.signal = signal;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        //确认
        if (!TextUtils.isEmpty(fragment.ticketId)) {
            WorkRowsBean ticket = fragment.ticket;
            // Nothing is sent until the ticket details have loaded, since the doctor id comes from
            // them.
            if (ticket != null) {
                TicketDetailPresenterImp presenter = (TicketDetailPresenterImp) fragment.presenter;
                String ticketId = fragment.ticketId;
                String doctorId = ticket.getDoctorId();
                String engineerId = fragment.ticket.getEngineerId();
                // The presenter's network check runs first. A missing ticket id or doctor id stops
                // the request without any message.
                if (presenter.checkNetworkWithToast() && !TextUtils.isEmpty(ticketId) && !TextUtils.isEmpty(doctorId)) {
                    HashMap<String, String> map = new HashMap<>();
                    map.put("worksheetId", ticketId);
                    map.put("doctorId", doctorId);
                    if (!TextUtils.isEmpty(null)) {
                        map.put("comment", null);
                    }
                    if (!TextUtils.isEmpty(null)) {
                        map.put("images", null);
                    }
                    // engineerId is optional and is only sent when the ticket has one.
                    if (!TextUtils.isEmpty(engineerId)) {
                        map.put("engineerId", engineerId);
                    }
                    // TextUtils.isEmpty(null) is true, so role is always sent as "doctor".
                    if (TextUtils.isEmpty(null)) {
                        map.put("role", "doctor");
                    } else {
                        map.put("role", null);
                    }
                    String signal = this.signal;
                    // An empty signal falls back to "3". The dialogs opened from
                    // TicketDetailListener pass "0" or "1".
                    if (TextUtils.isEmpty(signal)) {
                        map.put("confirmSignal", "3");
                    } else {
                        map.put("confirmSignal", signal);
                    }
                    // The request is tied to the hosting activity's lifecycle and is wrapped with
                    // the progress bar.
                    com.trello.rxlifecycle2.LifecycleTransformer transformer = ((RxAppCompatActivity) ((Fragment) presenter.view.get()).requireActivity()).bindToLifecycle();
                    ApiServices.bpApi.updateWorkOrderSn(map).compose(transformer).compose(ProgressUtils.applyProgressBar()).subscribe(new TicketUpdateCallback(presenter));
                }
            }
        }
    }

}
