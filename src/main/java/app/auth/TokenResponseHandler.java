/*
 * Handles a token reply. On code "200" it passes the "data" string through LogUtils.decrypt and
 * parses the result as JSON. It saves a non-empty token to GlobalState.patientId, replaces "data"
 * in the response with the parsed object, and then calls onSuccess.
 */
package app.auth;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import app.common.LogUtils;
import app.config.GlobalState;
import error.NetworkError;
import response.JsonResponseHandler;

public final class TokenResponseHandler extends JsonResponseHandler {

	public final AuthCallback callback;

	public TokenResponseHandler(AuthCallback callback) {
		super(3);
		this.callback = callback;
	}

	@Override
	public void onResponse(JSONObject response) {
		try {
			if (response.getString("code").equals("200")) {
				String data = response.getString("data");
				// Empty data, an empty decrypt result or JSON without "token" all return early, so
				// neither callback method runs.
				if (TextUtils.isEmpty(data)) {
					return;
				}
				String decryptedData = LogUtils.decrypt(data);
				if (TextUtils.isEmpty(decryptedData)) {
					return;
				}
				JSONObject json = new JSONObject(decryptedData);
				if (!json.has("token")) {
					return;
				}
				String token = json.getString("token");
				if (!TextUtils.isEmpty(token)) {
					GlobalState.patientId = token;
				}
				response.put("data", json);
				callback.onSuccess();
			} else {
				callback.onFailure(new NetworkError(0));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
