package http;

import android.text.TextUtils;

import org.json.JSONObject;

import error.NetworkError;
import response.JsonResponseHandler;

/**
 * Reads the server's envelope {code, message, data}: code 200 with data gives
 * onSuccess(code, data text); any other code, or 200 without data, gives onFailure(code, message).
 * A failed request gives onFailure(HTTP code, error detail).
 */
public abstract class HttpCallback extends JsonResponseHandler {

    public HttpCallback(int kind) {
        super(kind);
    }

    @Override
    public void onResponse(JSONObject response) {
        int code = response.optInt("code", -1);
        String message = response.optString("message");
        String data = response.isNull("data") ? "" : response.optString("data");
        if (code == 200 && !TextUtils.isEmpty(data)) {
            onSuccess(code, data);
        } else {
            onFailure(code, message);
        }
    }

    @Override
    public void onFailure(NetworkError error) {
        onFailure(error.errorCode, error.errorDetail);
    }

    public abstract void onSuccess(int code, String data);

    public abstract void onFailure(int code, String message);
}
