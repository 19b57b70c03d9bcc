/*
 * Handles the reply to the unbind PATCH sent by ConfirmUnbindListener, and both callbacks first
 * cancel the loading dialog. An error logs the URL, error code and detail, then shows a
 * server-error toast. A reply whose JSON code is 200 disconnects the BLE device if it is still
 * connected, then finishes the hosting activity. Any other code shows an unbind-failed toast.
 */
package app.covid.ui;

import android.app.AlertDialog;
import android.util.Log;

import ble.BleDeviceCache;
import app.common.ToastUtils;
import error.NetworkError;
import network.listener.ResponseListener;
import app.common.LogUtils;

import com.clj.fastble.BleManager;
import com.clj.fastble.data.BleDevice;
import com.brivibex.covid.R;

import org.json.JSONObject;

public final class UnbindResponseListener implements ResponseListener {
    public final DeviceListAdapter adapter;
    public final AlertDialog dialog;
    public final String mac;
    public final String url;

    public UnbindResponseListener(DeviceListAdapter adapter, AlertDialog dialog, String mac, String url) {
        this.adapter = adapter;
        this.dialog = dialog;
        this.mac = mac;
        this.url = url;
    }

    @Override
    public void onError(NetworkError error) {
        this.dialog.cancel();
        LogUtils.appendAndLog(new StringBuilder().append(this.url).append("onError: ErrorCode:").append(error.errorCode).append(" ErrorDetail:"), error.errorDetail, "DeviceAdapter.java ");
        ToastUtils.showToast(this.adapter.activity, this.adapter.activity.getString(R.string.connect_server_error));
    }

    @Override
    public void onResponse(JSONObject jsonObject) {
        this.dialog.cancel();
        Log.d("DeviceAdapter.java ", "onResponse:" + jsonObject.toString());
        // A missing or non-numeric code reads as -1 and counts as a failure.
        int result = jsonObject.optInt("code", -1);
        if (result == 200) {//解绑接口请求成功
            Log.d("DeviceAdapter.java ", "解绑接口请求成功");
            BleManager bleManager = BleManager.getInstance();
            if (bleManager.isConnected(this.mac)) {//蓝牙还连接时主动断开连接
                // The BleDevice to disconnect is looked up in BleDeviceCache by the same MAC that
                // was sent in the request.
                BleDevice bleDevice = BleDeviceCache.getByMac(this.mac);
                BleManager.getInstance().disconnect(bleDevice);
            }
            // Finishing the activity closes the device list once the server accepts the unbind.
            this.adapter.activity.finish();
        } else {
            ToastUtils.showToast(this.adapter.activity, this.adapter.activity.getString(R.string.request_unbind_device_fail));
        }
    }
}
