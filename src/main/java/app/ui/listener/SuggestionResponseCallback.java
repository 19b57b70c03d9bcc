/*
 * Handles the server result of submitting feedback text and retries on network failure, using the
 * activity's shared retryCounter. Each failure logs the error along with the remaining count.
 * While the counter is above zero it is decremented and the same message is uploaded again. Once
 * it reaches zero it is reset to 3 and a connection error is shown. Any response resets the
 * counter to 3, and code "200" dismisses the open alert dialog, shows a success toast and finishes
 * the activity.
 */
package app.ui.listener;

import app.common.ToastUtils;
import app.fragment.BaseAuthActivity;
import app.common.LogUtils;
import com.brivibex.monitor.R;
import com.brivibex.monitor.ui.SuggestionActivity;

import org.json.JSONObject;

public final class SuggestionResponseCallback extends BaseAuthActivity {
    public final SuggestionActivity activity;
    public final String tag;
    public final String message;

    public SuggestionResponseCallback(SuggestionActivity suggestionActivity, String tag, String message) {
        this.activity = suggestionActivity;
        this.tag = tag;
        this.message = message;
    }

    @Override
    public final void onFailure(error.NetworkError error) {
        androidx.activity.j_2.N("[SuggestionActivity.java] " + tag
                + " onError: ErrorCode:" + error.errorCode + " ErrorDetail:" + error.errorDetail
                + " retryRequestTime:" + activity.retryCounter.get());
        // Starting from 3, successive failures resend with the counter at 2, 1 and then 0. The
        // fourth failure in a row finds 0, gives up and resets the counter.
        if (activity.retryCounter.get() > 0) {
            activity.retryCounter.decrementAndGet();
            SuggestionActivity.uploadSuggestionAndFeedback(activity, message);
        } else {
            activity.retryCounter.set(3);
            SuggestionActivity.showMessage(activity, activity.getString(R.string.connect_server_error));
        }
    }

    @Override
    public final void reloadData() {
        // Uploads the same message again by calling uploadSuggestionAndFeedback.
        SuggestionActivity.uploadSuggestionAndFeedback(activity, message);
    }

    @Override
    public final void onResponse(JSONObject response) {
        LogUtils.logResponse(new StringBuilder("[SuggestionActivity.java] "), tag, " onResponse: ", response);
        // The counter is reset before parsing, so the next submission gets a full retry budget
        // even if parsing fails.
        activity.retryCounter.set(3);
        try {
            if (response.getString("code").equals("200")) {
                if (activity.alertDialog != null && activity.alertDialog.isShowing()) {
                    activity.alertDialog.dismiss();
                }
                ToastUtils.showToast(activity, activity.getString(R.string.monitor_submit_successful));
                activity.finish();
            } else {
                // Any other code shows the server's message field. If that field is missing,
                // getString throws and the catch shows the connection error instead.
                SuggestionActivity.showMessage(activity, response.getString("message"));
            }
        } catch (Exception e) {
            SuggestionActivity.showMessage(activity, activity.getString(R.string.connect_server_error));
            e.printStackTrace();
        }
    }
}
