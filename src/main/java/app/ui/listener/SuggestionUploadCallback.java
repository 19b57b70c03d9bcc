/*
 * Handles the result of SuggestionActivity's image upload, with a shared retry counter. On failure
 * it retries through uploadImage while retryCounter is above 0, decrementing the counter each
 * time. Once the counter is used up, it resets it to 3 and shows the connect-server-error message.
 * A response with code "200" passes data.filepath to uploadSuggestionAndFeedback. Any other code
 * shows the server's message.
 */
package app.ui.listener;

import androidx.activity.j_2;

import com.brivibex.monitor.R;
import com.brivibex.monitor.ui.SuggestionActivity;

import org.json.JSONObject;

import app.fragment.BaseAuthActivity;
import app.common.LogUtils;
import error.NetworkError;

public final class SuggestionUploadCallback extends BaseAuthActivity {
    public final SuggestionActivity suggestionActivity;
    public final String requestTag;

    public SuggestionUploadCallback(SuggestionActivity suggestionActivity, String requestTag) {
        super();
        this.suggestionActivity = suggestionActivity;
        this.requestTag = requestTag;
    }

    @Override
    public final void onFailure(NetworkError networkError) {
        int errorCode = networkError.errorCode;
        String errorDetail = networkError.errorDetail;
        String concat = "[SuggestionActivity.java] " + requestTag + " onError: ErrorCode:" + errorCode + " ErrorDetail:" + errorDetail + " retryRequestTime:" + this.suggestionActivity.retryCounter.get();
        j_2.N(concat);
        // Example with the counter at 3: failures take it 3→2, 2→1 and 1→0, each followed by a
        // retry. The next failure sees 0 and gives up.
        if (this.suggestionActivity.retryCounter.get() > 0) {
            this.suggestionActivity.retryCounter.decrementAndGet();
            SuggestionActivity.uploadImage(this.suggestionActivity);
        } else {
            this.suggestionActivity.retryCounter.set(3);
            SuggestionActivity.showMessage(this.suggestionActivity, this.suggestionActivity.getString(R.string.connect_server_error));
        }
    }

    @Override
    public final void reloadData() {
        SuggestionActivity.uploadImage(this.suggestionActivity);
    }

    @Override
    public final void onResponse(JSONObject jsonObject) {
        LogUtils.appendAndLog(new StringBuilder("[SuggestionActivity.java] "), requestTag, " onResponse: ", jsonObject);
        // Every response, success or error code, resets the counter to 3, so the next upload gets
        // the full retry budget.
        this.suggestionActivity.retryCounter.set(3);
        try {
            if (jsonObject.getString("code").equals("200")) {
                SuggestionActivity.uploadSuggestionAndFeedback(this.suggestionActivity, jsonObject.getJSONObject("data").getString("filepath"));
            } else {
                SuggestionActivity.showMessage(this.suggestionActivity, jsonObject.getString("message"));
            }
        } catch (Exception e) {
            SuggestionActivity.showMessage(this.suggestionActivity, this.suggestionActivity.getString(R.string.connect_server_error));
            e.printStackTrace();
        }
    }
}
