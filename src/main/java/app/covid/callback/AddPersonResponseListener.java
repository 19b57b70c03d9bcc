/*
 * Handles the server reply to an add-person request made from AddPersonActivity. Both callbacks
 * first cancel the progress dialog passed at construction, then log under the activity's tag with
 * requestName as the prefix. An error shows a connection-failure toast. A response is sorted by
 * its JSON code field: success shows a custom two-line toast and finishes the activity, and any
 * other code shows a failure toast while the activity stays open.
 */
package app.covid.callback;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import app.common.ToastUtils;
import app.common.LogUtils;
import error.NetworkError;
import network.listener.ResponseListener;
import com.st.app.common.R;
import com.brivibex.covid.ui.AddPersonActivity;

import org.json.JSONObject;

/**
 * add person response listener
 */
public final class AddPersonResponseListener implements ResponseListener {
    /**
     * an activity variable,param
     */
    private final AddPersonActivity activity;

    /**
     * a dialog variable,param
     */
    private final AlertDialog dialog;

    /**
     * requestName param variable
     */
    private final String requestName;

    /**
     * constructor
     * @param activity param
     * @param dialog param
     * @param requestName param
     */
    public AddPersonResponseListener(AddPersonActivity activity,AlertDialog dialog, String requestName) {
        this.activity = activity;
        this.dialog = dialog;
        this.requestName = requestName;
    }
    /**
     * onError
     * @param error param
     */
    @Override
    public final void onError(NetworkError error) {
        // The dialog is cancelled before logging and the toast, so it is gone even if either of
        // those throws.
        this.dialog.cancel();
        AddPersonActivity param = this.activity;
        LogUtils.logDetail(new StringBuilder().append(this.requestName).append(" onError: ErrorCode:").append(error.errorCode).append(" ErrorDetail:"), error.errorDetail, param.tag);
        ToastUtils.showToast(param, param.getString(com.brivibex.covid.R.string.connect_server_error));
    }
    /**
     * onResponse
     * @param response param
     */
    @Override
    public final void onResponse(JSONObject response) {
        this.dialog.cancel();
        AddPersonActivity param = this.activity;
        Log.d(param.tag, this.requestName + " onResponse: " + response.toString());
        // optInt returns -1 when code is missing or not numeric, and -1 lands in the generic
        // failure branch.
        int code = response.optInt("code", -1);
        if (code == 200) {
            Log.d(param.tag, "新增患者接口请求成功");
            @SuppressLint("CustomView") View toastView = View.inflate(param.getApplicationContext(), R.layout.lay_toast_square2, null);
            String message = param.getString(com.brivibex.covid.R.string.toast_add_complete);
            // The success string must contain a comma. For "A,B" the first text view shows "A" and
            // the second "B"; for "A,B,C" the "C" is dropped; with no comma parts has one element
            // and parts[1] throws ArrayIndexOutOfBoundsException.
            String[] parts = message.split(",");
            String firstLine = parts[0];
            String secondLine = parts[1];
            // The previous shared toast is cancelled before ToastUtils.toast is overwritten with
            // the custom view toast built below.
            ToastUtils.cancelToast();
            ToastUtils.toast = new Toast(param.getApplicationContext());
            View view_img = toastView.findViewById(R.id.view_img);
            TextView tv_msg1 = toastView.findViewById(R.id.tv_msg1);
            TextView tv_msg2 = toastView.findViewById(R.id.tv_msg2);
            view_img.setBackground(param.getApplicationContext().getDrawable(R.mipmap.toast_suc));
            tv_msg1.setText(firstLine);
            tv_msg2.setText(secondLine);
            ToastUtils.toast.setView(toastView);
            ToastUtils.toast.setGravity(17, 0, 0);
            ToastUtils.toast.show();
            // Only code 200 closes the add-person screen; every other code leaves it open with the
            // entered data.
            param.finish();
        } else if (code == 200005) {
            ToastUtils.showToast(param, param.getString(com.brivibex.covid.R.string.request_add_person_exist));
        } else if (code == 400002) {
            ToastUtils.showToast(param, param.getString(com.brivibex.covid.R.string.request_add_person_limit));
        } else if (code == 300005) {
            ToastUtils.showToast(param, param.getString(com.brivibex.covid.R.string.request_add_person_institution_name_not_exist));
        } else {
            ToastUtils.showToast(param, param.getString(com.brivibex.covid.R.string.request_add_person_fail));
        }
    }
}
