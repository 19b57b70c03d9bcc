package callback;

import android.util.Log;

import com.brivibex.covid.R;
import com.brivibex.covid.ui.BleListActivity;
import com.st.app.common.entity.Device;

import org.json.JSONObject;

import app.common.LogUtils;
import app.common.ToastUtils;
import error.NetworkError;
import network.listener.ResponseListener;

/**
 * Answer of device/management/standard/getDeviceInfo?snNumber=..., asked for the serial number
 * read from a patch's QR code on the device screen: {"code":200,"data":{"snNumber","macAddress",
 * "type"}}. A known patch is offered for binding to the screen's person (the bind dialog); an
 * unknown serial number shows the SN error.
 */
public final class SnLookupCallback implements ResponseListener {
    public final BleListActivity activity;
    public final String url;
    public final String snNumber;

    public SnLookupCallback(BleListActivity activity, String url, String snNumber) {
        this.activity = activity;
        this.url = url;
        this.snNumber = snNumber;
    }

    @Override
    public final void onResponse(JSONObject response) {
        BleListActivity activity = this.activity;
        Log.d(activity.tag, url + " onResponse:" + response.toString());
        JSONObject data = response.optJSONObject("data");
        if (response.optInt("code", -1) != 200 || data == null) {
            ToastUtils.showToast(activity, activity.getString(R.string.sn_error));
            return;
        }
        Device device = new Device();
        device.setPatientId(activity.person != null ? activity.person.id : null);
        String type = data.optString("type", "");
        device.setDeviceType(LogUtils.isNotEmpty(type) ? type : "TEMP");
        device.setDeviceSN(data.optString("snNumber", snNumber));
        device.setDeviceMAC(data.optString("macAddress", ""));
        activity.showBindDialog(device);
    }

    @Override
    public final void onError(NetworkError error) {
        BleListActivity activity = this.activity;
        Log.e(activity.tag, url + " onError: ErrorCode:" + error.errorCode + " ErrorDetail:" + error.errorDetail);
        ToastUtils.showToast(activity, activity.getString(R.string.connect_server_error));
    }
}
