/*
 * Receives the result of the calibration pressure upload started by CalibrationPressureDialog and
 * reports it with a toast; on success it also notifies ConnectionEventSubject with event "3" and
 * no data.
 */
package app.customerlist.listeners;

import com.st.app.common.base.BaseApplication;
import com.brivibex.bp.R;
import com.brivibex.bp.entity.BaseResponseEntity;
import com.brivibex.bp.util.BpToastUtils;

import app.connect.ConnectionEventSubject;
import app.network.ResponseObserver;

public final class BmUpdateSubscriber extends ResponseObserver {

    public final CalibrationPressureDialog bpDetailDialog;

    public BmUpdateSubscriber(CalibrationPressureDialog bpDetailDialog) {
        this.bpDetailDialog = bpDetailDialog;
    }

    @Override
    public void onSubscribe(io.reactivex.disposables.Disposable d) {
        // The dialog is torn down as soon as the request subscribes, before any response arrives.
        bpDetailDialog.dismissDialog();
    }

    @Override
    public void onSuccess(BaseResponseEntity entity) {
        if (entity.getCode().equals("200")) {
            BpToastUtils.showToast(BaseApplication.appContext.getString(R.string.bp_update_bm_success));
            ConnectionEventSubject.getInstance().notifyData("3", null);
        } else {
            // Any code other than the string "200" shows the failure toast.
            BpToastUtils.showToast(BaseApplication.appContext.getString(R.string.bp_update_bm_failed));
        }
    }
}
