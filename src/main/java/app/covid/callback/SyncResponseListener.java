/*
 * Receives the server reply for a request tied to one device name and only logs it. Errors go
 * through LogUtils.logDetail with the error code and detail, and responses go to the debug log,
 * both prefixed with deviceName under the activity's tag. Neither callback changes the activity.
 */
package app.covid.callback;

import android.util.Log;

import app.common.LogUtils;
import error.NetworkError;
import network.listener.ResponseListener;
import com.brivibex.covid.ui.MainActivity;

import org.json.JSONObject;

/**
 * sync response listener
 */
public final class SyncResponseListener implements ResponseListener {
    /**
     * MainActivity param
     */
    private final MainActivity activity;
    /**
     * devicename param
     */
    private final String deviceName;

    /**
     * constructor
     * @param activity param
     * @param deviceName param
     */
    public SyncResponseListener(MainActivity activity, String deviceName) {
        this.activity = activity;
        this.deviceName = deviceName;
    }

    /**
     * onError
     * @param error param
     */
    @Override
    public final void onError(NetworkError error) {
        // The builder carries the device name and error code; errorDetail and the tag are passed
        // to logDetail separately.
        LogUtils.logDetail(new StringBuilder().append(this.deviceName).append(" onError: ErrorCode:").append(error.errorCode).append(" ErrorDetail:"), error.errorDetail, this.activity.tag);
    }

    /**
     * onResponse
     * @param response param
     */
    @Override
    public final void onResponse(JSONObject response) {
        // The whole JSON response is logged as text; its code field is not checked.
        Log.d(this.activity.tag, this.deviceName + " onResponse:" + response.toString());
    }
}
