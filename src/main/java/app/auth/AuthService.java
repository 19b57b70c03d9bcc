/*
 * Runs login against the gateway in two steps. checkVersion GETs the version endpoint and, only on
 * code "200", calls login, which POSTs the account JSON and hands the reply to
 * LoginResponseHandler. Both steps report through the same AuthCallback. The credentials are read
 * from GlobalState, so they must be set before checkVersion runs.
 */
package app.auth;

import androidx.activity.j_2;

import com.androidnetworking.AndroidNetworking;

import org.json.JSONException;
import org.json.JSONObject;

import app.common.LogUtils;
import app.config.GlobalState;
import app.fragment.ServerConfig;
import error.NetworkError;
import network.NetworkRequest;
import response.JsonResponseHandler;

/**
 * 认证服务
 */
public final class AuthService {

    /**
     * 登录
     */
    public static void login(AuthCallback callback) {
        JSONObject accountJson = new JSONObject();
        try {
            // The username is passed through LogUtils.encrypt, while the password goes into the
            // body as stored in GlobalState.
            accountJson.put("username", LogUtils.encrypt(GlobalState.lastReportPath));
            accountJson.put("password", GlobalState.lastMessage);
            accountJson.put("clientId", "");
        } catch (JSONException e) {
            LogUtils.logError("ws300 " + e);
        }
        LogUtils.logInfo("ws300 Account");

        NetworkRequest.PostRequestBuilder builder = AndroidNetworking.post(ServerConfig.gatewayUrl + "api-t/auth/login");
        builder.addJSONObjectBody(accountJson);
        new NetworkRequest<>(builder).getAsJSONObject(new LoginResponseHandler(callback));
    }

    /**
     * 检查版本
     */
    public static void checkVersion(AuthCallback callback) {
        String url = ServerConfig.gatewayUrl + "api-ws300/systemmanage/version";
        j_2.o0("WS300域名" + ServerConfig.gatewayUrl);

        NetworkRequest.GetRequestBuilder builder = AndroidNetworking.get(url);
        new NetworkRequest<>(builder).getAsJSONObject(new JsonResponseHandler(3) {
            @Override
            public void onResponse(JSONObject result) {
                try {
                    // Only code "200" leads to login. Any other code reports a failure; a parse
                    // error leaves the callback uncalled.
                    if ("200".equals(result.getString("code"))) {
                        JSONObject data = result.getJSONObject("data");
                        String version = data.getString("COMPLETION_VERSION");
                        // The comparison against the fixed version string is only logged; login is
                        // called whatever the result.
                        LogUtils.logInfo(
                                "获取token时选用300的加密方式: " + version.compareTo("R002.2.7.196584-Re-20240613"));
                        login(callback);
                    } else {
                        callback.onFailure(new NetworkError(0));
                    }
                } catch (JSONException ex) {
                    ex.printStackTrace();
                }
            }

            @Override
            public void onFailure(NetworkError error) {
                callback.onFailure(error);
            }
        });
    }
}
