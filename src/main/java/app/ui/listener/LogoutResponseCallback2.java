/*
 * Same pattern as LogoutCallback, but built around verifySmsCode. reloadData calls it again.
 * onFailure posts ActionRunnable(20, this, dialog). onResponse first passes the reply with the
 * action label to LogUtils.logResponse, then posts a CallbackRunnable with 5. Each post runs 500
 * ms later on the main handler.
 */
package app.ui.listener;

import android.app.AlertDialog;

import app.common.LogUtils;
import app.common.MainHandler;
import app.fragment.BaseAuthActivity;
import app.task2.CallbackRunnable;
import app.util.ActionRunnable;
import com.brivibex.monitor.ui.LogoutAccountActivity;
import error.NetworkError;

import org.json.JSONObject;

public final class LogoutResponseCallback2 extends BaseAuthActivity {

    public static final int zeroCode = 0;

    public final AlertDialog dialog;
    public final LogoutAccountActivity activity;
    public final String action;

    public LogoutResponseCallback2(AlertDialog dialog, LogoutAccountActivity activity, String action) {
        this.activity = activity;
        this.action = action;
        this.dialog = dialog;
    }

    @Override
    public final void reloadData() {
        activity.verifySmsCode();
    }

    @Override
    public final void onFailure(NetworkError networkError) {
        MainHandler.MAIN.postDelayed(new ActionRunnable(20, this, dialog), 500L);
    }

    @Override
    public final void onResponse(JSONObject response) {
        LogUtils.logResponse(new StringBuilder().append(activity.tag), action, " onResponse: ", response);
        // Here the response comes before the dialog in the arguments, the reverse of the order
        // LogoutCallback uses.
        MainHandler.MAIN.postDelayed(new CallbackRunnable(this, response, dialog, 5), 500L);
    }
}
