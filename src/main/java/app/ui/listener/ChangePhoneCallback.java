/*
 * Network callback for sending an SMS code during a phone change. Success and failure each post a
 * follow-up runnable after a 500 ms delay, and reloadData repeats the send for the same number.
 */
package app.ui.listener;

import app.common.MainHandler;
import error.NetworkError;
import app.fragment.BaseAuthActivity;
import app.util.ActionRunnable;
import com.brivibex.monitor.ui.ChangePhoneActivity;

import org.json.JSONObject;

public final class ChangePhoneCallback extends BaseAuthActivity {
    public final ChangePhoneActivity activity;
    public final String phone;

    public ChangePhoneCallback(ChangePhoneActivity activity, String phone) {
        this.activity = activity;
        this.phone = phone;
    }

    @Override
    public final void onFailure(NetworkError networkError) {
        // Failure work is posted rather than run here, with the same 500 ms delay as the success
        // path.
        MainHandler.MAIN.postDelayed(new androidx.activity.b_2(20, this), 500);
    }

    @Override
    public final void reloadData() {
        // Uses the phone captured at construction, so a repeat targets the original number even if
        // the activity's input has changed since.
        ChangePhoneActivity.sendSmsCode(this.activity, this.phone);
    }

    @Override
    public final void onResponse(JSONObject response) {
        MainHandler.MAIN.postDelayed(new ActionRunnable(15, this, response), 500);
    }
}
