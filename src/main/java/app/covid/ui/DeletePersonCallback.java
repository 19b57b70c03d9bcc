/*
 * Receives the server reply to a person delete request. In every case the loading dialog is
 * cancelled first. A network error, or any reply whose code is not 200, only shows a toast. On
 * success it closes the adapter's confirmation dialog, clears the person's stored flag, starts a
 * background data cleanup, disconnects the person's connected SPO2 devices, removes the row, and
 * asks HomeFragment2 to reload the list.
 */
package app.covid.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.util.Log;

import androidx.activity.j_2;

import com.clj.fastble.BleManager;
import com.st.app.common.entity.Device;
import com.brivibex.covid.R;

import app.common.PrefsUtil;
import app.common.ToastUtils;
import app.covid.callback.HomeFragment2;

import ble.BleDeviceCache;
import app.common.LogUtils;
import model.PersonRecord;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import task.DataCleaner;

import java.util.List;

import org.json.JSONObject;

public final class DeletePersonCallback implements JSONObjectRequestListener {
    public final Activity activity;
    public final PersonAdapter adapter;
    public final AlertDialog dialog;
    public final PersonRecord person;
    public final int position;
    public final String url;

    public DeletePersonCallback(PersonAdapter personAdapter, AlertDialog alertDialog, String str, Activity activity, PersonRecord patientInfo2, int i) {
        this.adapter = personAdapter;
        this.dialog = alertDialog;
        this.url = str;
        this.activity = activity;
        this.person = patientInfo2;
        this.position = i;
    }

    @Override
    public final void onError(ANError networkError) {
        this.dialog.cancel();
        LogUtils.appendAndLog(new StringBuilder().append(this.url).append(" onError: ErrorCode:").append(networkError.getErrorCode()).append(" ErrorDetail:"), networkError.getErrorDetail(), "PersonAdapter.java ");
        ToastUtils.showToast(this.activity, this.activity.getString(R.string.connect_server_error));
    }

    @Override
    public final void onResponse(JSONObject response) {
        this.dialog.cancel();
        Log.d("PersonAdapter.java ", this.url + " onResponse:" + response.toString());
        // optInt returns -1 when code is missing or not a number, so such replies take the failure
        // branch.
        if (response.optInt("code", -1) == 200) {
            Log.d("PersonAdapter.java ", "删除患者接口请求成功");
            this.adapter.alertDialog.cancel();
            ToastUtils.showToast(this.activity, this.activity.getString(R.string.request_delete_person_suc));
            PersonRecord personRecord = this.person;

            // The receiving flag is keyed by the user name, while the data cleanup below uses the record id.
            PrefsUtil.putBoolean(activity, "Covid" + personRecord.userName, false);

            // The cleanup runs on a new thread and is not awaited, so the list update below goes
            // ahead straight away.
            new Thread(new DataCleaner(personRecord.id)).start();
            List<Device> list = personRecord.devices;
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getDeviceType().equals("SPO2")) {
                    // Only SPO2 entries that BleManager reports as connected are disconnected,
                    // using the BleDevice looked up by MAC from BleDeviceCache.
                    if (BleManager.getInstance().isConnected(list.get(i).getDeviceMAC())) {
                        BleManager.getInstance().disconnect(BleDeviceCache.getDevice(list.get(i).getDeviceMAC()));
                    }
                }
            }
            int i2 = this.position;
            PersonAdapter personAdapter = this.adapter;
            // The position was fixed when the delete listener was built, so it must still point to
            // this record when the reply arrives. The row is removed before the list is refreshed.
            personAdapter.persons.remove(i2);
            personAdapter.notifyDataSetChanged();
            // The cast requires swipeContainer to be a HomeFragment2. Otherwise a
            // ClassCastException is thrown after the row has already been removed.
            HomeFragment2 homeFragment2 = (HomeFragment2) adapter.swipeContainer;
            //刷新档案列表
            j_2.M("PersonAdapter.java 准备回调刷新档案列表");
            j_2.M("HomeFragment.java回调刷新档案列表");
            homeFragment2.requestPersonList();
        } else {
            ToastUtils.showToast(this.activity, this.activity.getString(R.string.request_delete_person_fail));
        }
    }
}
