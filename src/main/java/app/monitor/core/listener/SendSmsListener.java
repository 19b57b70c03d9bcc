package app.monitor.core.listener;

import android.app.AlertDialog;
import android.util.Log;

import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.brivibex.monitor.R;
import com.brivibex.monitor.ui.LoginSignupActivity;

import org.json.JSONException;
import org.json.JSONObject;

import app.common.ToastUtils;

/** Answer of the SMS-code request (api-u/auth/sendSms): closes the waiting dialog and says whether the code went out. */
public final class SendSmsListener implements JSONObjectRequestListener {
    public final LoginSignupActivity screen;
    public final AlertDialog dialog;
    public final String path;

    public SendSmsListener(LoginSignupActivity screen, AlertDialog dialog, String path) {
        this.screen = screen;
        this.dialog = dialog;
        this.path = path;
    }

    @Override
    public void onResponse(JSONObject response) {
        dialog.dismiss();
        Log.d("Monitor", screen.tag + path + " onResponse: " + response);
        try {
            if (response.getString("code").equals("200")) {
                ToastUtils.showToast(screen, screen.getString(R.string.msg_send_suc));
            } else {
                ToastUtils.showToast(screen, screen.getString(R.string.msg_send_fail));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(ANError error) {
        dialog.dismiss();
        Log.d("Monitor", screen.tag + path + " onError: ErrorCode:" + error.getErrorCode() + " ErrorDetail:" + error.getErrorDetail());
        ToastUtils.showToast(screen, screen.getString(R.string.connect_server_error));
    }
}
