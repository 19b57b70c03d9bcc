/*
 * Handles the result of a phone-change request for ChangePhoneActivity, using the dialog,
 * activity, tag and new phone number given at construction. A response closes the dialog at once,
 * logs the JSON and hands it to a CallbackRunnable 500 ms later. A failure hands the dialog to an
 * ActionRunnable 500 ms later. reloadData repeats the update with the same dialog, activity and
 * phone.
 */
package app.ui.listener;

import android.app.AlertDialog;

import app.common.MainHandler;
import app.fragment.BaseAuthActivity;
import app.task2.CallbackRunnable;
import app.util.ActionRunnable;
import app.text.TextUtil;
import com.brivibex.monitor.ui.ChangePhoneActivity;

import org.json.JSONObject;

public final class ChangePhoneResponseListener extends BaseAuthActivity
{
    public final String tag;
    public final ChangePhoneActivity activity;
    public final String phone;
    public final AlertDialog dialog;
    public static final int defaultCode = 0;

    public ChangePhoneResponseListener(final AlertDialog dialog, final ChangePhoneActivity activity, final String tag, final String phone) {
        this.activity = activity;
        this.dialog = dialog;
        this.tag = tag;
        this.phone = phone;
    }

    @Override
    public final void reloadData() {
        ChangePhoneActivity.updatePhone(this.dialog, this.activity, this.phone);
    }

    @Override
    public final void onFailure(final error.NetworkError error) {
        MainHandler.MAIN.postDelayed(new ActionRunnable(17, this, this.dialog), 500L);
    }

    @Override
    public final void onResponse(final JSONObject jsonObject) {
        // The dialog is cancelled before the delayed handoff, so it is already gone during the 500
        // ms wait.
        this.dialog.cancel();
        // The log line starts with the activity's tag, followed by this listener's own tag.
        TextUtil.logJoined(new StringBuilder().append(this.activity.tag), this.tag, " onResponse: ", jsonObject);
        MainHandler.MAIN.postDelayed(new CallbackRunnable(this, jsonObject, this.phone, 2), 500L);
    }
}
