/*
 * Handles the login reply. On code "200" it stores data.token in GlobalState.patientName and
 * sysUser.institutionId in GlobalState.pageIndex, then calls onSuccess; any other code calls
 * onFailure with NetworkError(0).
 */
package app.auth;

import org.json.JSONException;
import org.json.JSONObject;

import app.config.GlobalState;
import error.NetworkError;
import response.JsonResponseHandler;

public final class LoginResponseHandler extends JsonResponseHandler {

    public final AuthCallback callback;

    public LoginResponseHandler(AuthCallback callback) {
        super(3);
        this.callback = callback;
    }

    @Override
    public void onResponse(JSONObject response) {
        try {
            if (response.getString("code").equals("200")) {
                JSONObject data = response.getJSONObject("data");
                GlobalState.patientName = data.getString("token");
                JSONObject sysUser = data.getJSONObject("sysUser");
                // A missing field throws JSONException, which is only printed: no callback method
                // runs, and the token may already be stored.
                GlobalState.pageIndex = sysUser.getInt("institutionId");
                callback.onSuccess();
            } else {
                callback.onFailure(new NetworkError(0));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
