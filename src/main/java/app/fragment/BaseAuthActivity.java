/*
 * Base for JSON response handlers that recover from authentication failures before passing errors
 * on. A 401 logs the user out once while the shared flag stays set, clearing fragments, queued ECG
 * data, connections and notifications. A 403 spends one unit of a shared retry budget to either
 * redo the version check or fetch a fresh token by the stored uid, with this object as the
 * callback. onSuccess then hands control to the subclass through reloadData.
 */
package app.fragment;

import response.JsonResponseHandler;

import com.androidnetworking.AndroidNetworking;
import com.st.app.common.base.BaseApplication;
import com.brivibex.monitor.ui.BaseBleActivity;
import com.brivibex.monitor.ui.HomeFragment2;

import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import app.auth.AuthCallback;
import app.auth.AuthService;
import app.auth.TokenResponseHandler;
import app.common.MainHandler;
import app.common.PrefsUtil;
import app.config.GlobalState;
import app.notify.CommonNotificationUtils;
import app.task2.LogoutRunnable;
import error.NetworkError;
import app.ui.listener.FragmentFactory;

import com.androidnetworking.common.ANRequest;

import com.androidnetworking.error.ANError;

import org.json.JSONException;
import org.json.JSONObject;

import ble.MacUtil;

public abstract class BaseAuthActivity extends JsonResponseHandler implements AuthCallback {
    // Remaining re-authentication attempts after a 403 response
    public static final AtomicInteger retryCount = new AtomicInteger(10);

    public BaseAuthActivity() {
        super(3);
    }

    @Override
    public final void onError(ANError networkError) {
        // Session expired: log out once and clear cached state
        if (networkError.getErrorCode() == 401 && !GlobalState.pacemakerOn) {
            GlobalState.pacemakerOn = true;
            MainHandler.postToMainDelayed(new LogoutRunnable(6), 1000L);
            HomeFragment2 homeFragment = (HomeFragment2) FragmentFactory.fragments.get(0);
            if (homeFragment != null) {
                homeFragment.cancelRefreshTask();
                homeFragment.resetDeviceState();
            }
            List<LinkedList<LinkedList<Integer>>> list = BaseBleActivity.ecgDataQueue;
            if (list != null) {
                list.clear();
            }
            PrefsUtil.putInt(BaseApplication.instance, "MonitorAutoLoginType", 0);
            MacUtil.disconnectAll();
            CommonNotificationUtils.cancelAllNotifications();
            // Slots are set to null, not removed, so the map keeps its keys while the fragments
            // are dropped.
            for (int i = 0; i < FragmentFactory.fragments.size(); i++) {
                FragmentFactory.fragments.put(i, null);
            }
            MainHandler.postToMainDelayed(new LogoutRunnable(15), 100L);
            return;
        }
        int code = networkError.getErrorCode();
        boolean shouldRetry = true;
        // With the count at 1, a 403 retries and leaves 0; the next 403 goes to onFailure.
        if (code != 403 || retryCount.get() <= 0) {
            shouldRetry = false;
        }
        if (shouldRetry) {
            retryCount.decrementAndGet();
            if (networkError.getResponse().request().url().toString().contains(ServerConfig.gatewayUrl)) {
                AuthService.checkVersion(this);
                return;
            }
            String stUid = PrefsUtil.getString2(BaseApplication.instance, "spKeyStUid", "");
            ANRequest.GetRequestBuilder getRequestBuilder = AndroidNetworking.get(ServerConfig.monitorApiUrl + "api-u/auth/findByStuid");
            getRequestBuilder.addQueryParameter("stuid", stUid);
            new ANRequest<>(getRequestBuilder).getAsJSONObject(new TokenResponseHandler(this));
            return;
        }
        onFailure(NetworkError.of(networkError));
    }

    @Override
    public void onResponse(JSONObject jSONObject) {
        try {
            // A missing code field throws and is only printed; any other code value does nothing.
            if (jSONObject.getString("code").equals("000000")) {
                AuthService.checkVersion(this);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onSuccess() {
        reloadData();
    }

    public abstract void reloadData();
}
