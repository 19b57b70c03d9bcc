/*
 * Receives the server's reply to the version report that FirmwareUpdater posts after a finished
 * transfer. Both outcomes are only logged, and the success line names the updater's current and
 * upgrade versions.
 */
package app.filelog;

import androidx.activity.j_2;

import org.json.JSONObject;

import error.NetworkError;
import network.listener.ResponseListener;

/**
 * 底软升级包传输成功后，上报最新版本后台回调
 */
public final class TransportSuccessCallback implements ResponseListener {
    /**
     * Used only to name the failed endpoint in the error log.
     */
    public final String url;
    public final FirmwareUpdater updater;

    public TransportSuccessCallback(FirmwareUpdater updater, String url) {
        this.updater = updater;
        this.url = url;
    }

    @Override
    public void onResponse(JSONObject response) {
        j_2.o0("[FirmwareUpdateUtil.java] 当前版本:" + updater.currentVersion + "升级版本:" + updater.upgradeVersion + "==>底软升级包下载成功");
    }

    @Override
    public void onError(NetworkError error) {
        j_2.o0("[FirmwareUpdateUtil.java] " + url + " onError: ErrorCode:" + error.errorCode + " ErrorDetail:" + error.errorDetail);
    }
}
