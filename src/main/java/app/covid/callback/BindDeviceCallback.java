/*
 * Handles the server's reply to a request that binds a device to the person shown in a
 * BleListActivity. Both outcomes first cancel the waiting dialog. A reply whose code is 200
 * disconnects the other connected SPO2 devices in the person's list, shows a success toast and
 * closes the activity with RESULT_OK. Any other code, or a network error, only shows a failure
 * toast and leaves the activity open.
 */
package app.covid.callback;

import android.app.Activity;
import android.app.AlertDialog;
import android.util.Log;

import ble.BleDeviceCache;

import com.clj.fastble.BleManager;
import com.st.app.common.entity.Device;
import com.brivibex.covid.R;
import com.brivibex.covid.ui.BleListActivity;

import java.util.List;

import app.common.LogUtils;

import error.NetworkError;

import org.json.JSONObject;

import network.listener.ResponseListener;

import app.common.ToastUtils;

public final class BindDeviceCallback implements ResponseListener {
    public final BleListActivity activity;
    public final AlertDialog dialog;
    public final String logPrefix;
    public final Device device;

    public BindDeviceCallback(BleListActivity activity, AlertDialog dialog, String prefix, Device device) {
        this.activity = activity;
        this.dialog = dialog;
        this.logPrefix = prefix;
        this.device = device;
    }

    @Override
    public final void onError(NetworkError error) {
        dialog.cancel();
        LogUtils.appendAndLog(new StringBuilder().append(logPrefix).append(" onError: ErrorCode:").append(error.errorCode).append(" ErrorDetail:"),
                error.errorDetail, activity.tag);
        ToastUtils.showToast(activity, activity.getString(R.string.connect_server_error));
    }

    @Override
    public final void onResponse(JSONObject response) {
        dialog.cancel();

        Log.d(activity.tag, logPrefix + " onResponse:" + response.toString());
        // A missing or non-numeric code field yields -1, so such replies take the failure branch.
        int code = response.optInt("code", -1);
        if (code == 200) { //绑定设备
            androidx.activity.j_2.M(activity.tag + "患者绑定设备接口请求成功");
            List<Device> mDevicesList = activity.person.devices;
            for (int i = 0; i < mDevicesList.size(); i++) {
                String beforeDeviceMAC = mDevicesList.get(i).getDeviceMAC();
                // Skips the device just bound (matched by MAC) and any SPO2 device that BleManager
                // does not report as connected. Each remaining one is disconnected through the
                // BleDevice cached for its MAC.
                if (mDevicesList.get(i).getDeviceType().equals("SPO2") && !device.getDeviceMAC().equals(beforeDeviceMAC) && BleManager.getInstance().isConnected(beforeDeviceMAC)) {
                    androidx.activity.j_2.M(activity.tag + "准备断开：" + beforeDeviceMAC);
                    BleManager.getInstance().disconnect(BleDeviceCache.getBleDevice(beforeDeviceMAC));
                }
            }
            ToastUtils.showSuccessToast(activity, activity.getString(R.string.toast_bind_complete));
            // RESULT_OK tells the launching activity that the bind succeeded, before this one
            // finishes.
            activity.setResult(Activity.RESULT_OK);
            activity.finish();

        } else {
            ToastUtils.showToast(activity, activity.getString(R.string.request_bind_device_fail));
        }
    }
}
