/*
 * Network callback for submitting a phone-number change. The response is logged with the
 * activity's tag and the old number, then handed to a TaskRunnable after 500 ms together with the
 * new number and the dialog. A failure posts an ActionRunnable carrying the dialog after the same
 * delay. reloadData resubmits from the activity's form.
 */
package app.ui.listener;

import android.app.AlertDialog;

import app.common.MainHandler;
import error.NetworkError;
import app.fragment.BaseAuthActivity;
import app.common.LogUtils;
import app.util.ActionRunnable;
import app.task.TaskRunnable;
import com.brivibex.monitor.ui.ChangePhoneActivity;

import org.json.JSONObject;

public final class ChangePhoneRequestCallback extends BaseAuthActivity {
    public static final int DEFAULT_CODE = 0;
    /**
     * Passed on to both the success and failure runnables; this class never shows or dismisses it
     * itself.
     */
    public final AlertDialog dialog;
    public final ChangePhoneActivity changePhoneActivity;
    public final String newPhone;
    /**
     * Used here only in the log line; newPhone is the value forwarded to the success runnable.
     */
    public final String phone;

    public ChangePhoneRequestCallback(AlertDialog alertDialog, ChangePhoneActivity changePhoneActivity, String phone, String newPhone) {
        this.changePhoneActivity = changePhoneActivity;
        this.phone = phone;
        this.newPhone = newPhone;
        this.dialog = alertDialog;
    }

    @Override
    public final void onFailure(NetworkError networkError) {
        MainHandler.MAIN.postDelayed(new ActionRunnable(16, this, this.dialog), 500);
    }

    @Override
    public final void reloadData() {
        // Resubmits the check with the number and code still in the form.
        this.changePhoneActivity.submitChange();
    }

    @Override
    public final void onResponse(JSONObject response) {
        StringBuilder sb = new StringBuilder();
        sb.append(this.changePhoneActivity.tag);
        LogUtils.logResponse(sb, this.phone, " onResponse: ", response);
        MainHandler.MAIN.postDelayed(new TaskRunnable(this, response, this.newPhone, this.dialog), 500);
    }
}
