/*
 * Network callback tied to LogoutAccountActivity: reloadData reissues the request by calling
 * sendSmsCode. Both outcomes are handed to the main handler 500 ms later, a failure as
 * ActionRunnable(19, this, dialog) and a response as CallbackRunnable(this, dialog, response, 4).
 * Nothing here touches the dialog directly; it is only passed on to the posted runnable.
 */
package app.ui.listener;

import android.app.AlertDialog;

import app.fragment.BaseAuthActivity;
import app.task2.CallbackRunnable;
import app.util.ActionRunnable;
import app.common.MainHandler;
import com.brivibex.monitor.ui.LogoutAccountActivity;
import error.NetworkError;

import org.json.JSONObject;

public final class LogoutCallback extends BaseAuthActivity {

    public static final int defaultCode = 0;

    public final AlertDialog dialog;
    public final LogoutAccountActivity activity;

    public LogoutCallback(LogoutAccountActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void reloadData() {
        activity.sendSmsCode();
    }

    @Override
    public final void onFailure(NetworkError networkError) {
        MainHandler.MAIN.postDelayed(new ActionRunnable(19, this, dialog), 500L);
    }

    @Override
    public final void onResponse(JSONObject response) {
        MainHandler.MAIN.postDelayed(new CallbackRunnable(this, dialog, response, 4), 500L);
    }
}
