/*
 * Handles a click on the confirm button of the unbind dialog. It closes that dialog and builds a
 * JSON body from the device's serial number and MAC. It then shows a loading dialog and sends a
 * PATCH to the unbind path under ApiConfig.baseUrl. UnbindResponseListener receives the loading
 * dialog, MAC and URL so it can close the dialog and act on the reply.
 */
package app.covid.ui;

import android.app.AlertDialog;
import android.util.Log;
import android.view.View;

import api.ApiConfig;
import app.common.LogClickListener;
import app.text.TextUtil;
import app.common.ToastUtils;
import network.NetworkRequest;
import app.common.LogUtils;
import app.vitals.VitalsConfig;

import com.androidnetworking.AndroidNetworking;
import com.st.app.common.base.BaseActivity;
import com.st.app.common.entity.Device;
import com.brivibex.covid.R;

import org.json.JSONObject;

/**
 * 确定
 *
 */
public final class ConfirmUnbindListener extends LogClickListener {
    public final Device device;
    public final DeviceListAdapter adapter;

    public ConfirmUnbindListener(DeviceListAdapter adapter, BaseActivity activity, Device device) {
        super(activity, "确定");
        this.adapter = adapter;
        this.device = device;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        adapter.unbindDialog.cancel();
        String sn = device.getDeviceSN();
        String mac = device.getDeviceMAC();
        Log.d("DeviceAdapter.java ", "unbind: sn: " + sn + " mac: " + mac);

        JSONObject params = new JSONObject();
        try {
            // When TextUtil.isNotEmpty rejects the serial number, an empty string is sent in its
            // place.
            params.put("snNumber", TextUtil.isNotEmpty(sn) ? sn : "");
            params.put("macAddress", mac);
        } catch (Exception e) {
            e.printStackTrace();
            // If the JSON body cannot be built, neither the loading dialog nor the request is
            // started.
            return;
        }

        int loadingText = R.string.requesting;
        AlertDialog loadingDlg;
        // Shown before the request goes out, and owned from then on by the response listener.
        loadingDlg = ToastUtils.showLoadingDialog(this.adapter.activity, this.adapter.activity.getString(loadingText));

        ApiConfig.getInstance();
        String url = LogUtils.buildString(new StringBuilder(), ApiConfig.baseUrl, "device/management/standard/unbind");
        NetworkRequest.PatchRequestBuilder deleteRequest = AndroidNetworking.patch(url);
        // The covid login token goes in the Authorization header.
        deleteRequest.addHeaders("Authorization", VitalsConfig.deviceTag);
        deleteRequest.addJSONObjectBody(params);
        // The listener cancels the loading dialog in both its success and error paths, so the
        // dialog never outlives the request.
        new NetworkRequest<>(deleteRequest).getAsJSONObject(new UnbindResponseListener(adapter, loadingDlg, mac, url));
    }
}
