/*
 * Handles the server reply to a patient-delete request from AddPersonActivity. The loading dialog
 * is cancelled first in both outcomes. A code of 200 closes the confirm dialog, sets the patient's
 * Covid flag to false, starts a DataCleaner thread for the patient id, disconnects the patient's
 * connected SPO2 devices, shows a success toast and finishes the activity. Any other code, or a
 * network error, only shows a toast and keeps the activity open.
 */
package app.covid.callback;

import android.app.AlertDialog;
import android.util.Log;

import app.common.PrefsUtil;
import app.common.ToastUtils;
import ble.BleDeviceCache;
import model.PersonRecord;
import com.clj.fastble.BleManager;
import com.clj.fastble.data.BleDevice;
import com.st.app.common.entity.Device;
import com.brivibex.covid.R;
import com.brivibex.covid.ui.AddPersonActivity;
import error.NetworkError;
import network.listener.ResponseListener;
import task.DataCleaner;
import app.common.LogUtils;

import java.util.List;

import org.json.JSONObject;

// DeletePersonCallback 类定义
public final class DeletePersonCallback implements ResponseListener {
    // 所属活动的成员变量
    public final AddPersonActivity activity;
    // 加载对话框，用于显示数据加载的进度
    public final AlertDialog dialog;
    // 标签，用于在日志中标识当前请求
    public final String label;
    // 待删除的患者对象
    public final PersonRecord patient;

    // 回调类构造函数，初始化所属活动、加载对话框、标签和待删除的患者对象
    public DeletePersonCallback(AddPersonActivity activity, AlertDialog dialog, String label, PersonRecord patient) {
        this.activity = activity;
        this.dialog = dialog;
        this.label = label;
        this.patient = patient;
    }

    @Override
    // 当请求出错时调用的方法
    public void onError(NetworkError error) {
        // Cancelled first, so the loading dialog also closes when the request fails.
        dialog.cancel();
        LogUtils.appendAndLog(new StringBuilder().append(label).append(" onError: ErrorCode:").append(error.errorCode).append(" ErrorDetail:"),
                error.errorDetail, activity.tag);
        // 显示提示信息
        ToastUtils.showToast(activity, activity.getString(R.string.connect_server_error));
    }

    @Override
    // 当请求成功时调用的方法
    public void onResponse(JSONObject response) {
        dialog.cancel();
        // 打印请求标签和响应内容
        Log.d(activity.tag, label + " onResponse: " + response.toString());
        // optInt returns -1 when "code" is missing or not numeric, so such replies take the
        // failure toast path.
        int code = response.optInt("code", -1);
        if (code == 200) {
            // 日志记录删除成功，将当前患者的Covid设置为false
            Log.d(activity.tag, "删除患者接口请求成功");
            // 关闭对话框
            activity.dialog2.cancel();

            // Per-patient key; for example, user name "A12" gives "CovidA12". It is set to false once
            // the delete succeeds.
            String key = "Covid" + patient.userName;

            PrefsUtil.putBoolean(activity, key, false);

            // 在后台线程上清除患者的数据
            new Thread(new DataCleaner(patient.id)).start();
            // 断开蓝牙连接：遍历患者的设备列表，如果是SPO2设备且已连接，则断开连接
            List<Device> devices = patient.devices;
            // Devices whose type is not SPO2 are skipped. An SPO2 device is fetched from
            // BleDeviceCache by MAC and disconnected only if BleManager reports that MAC as
            // connected.
            for (int i = 0; i < devices.size(); i++) {
                if (!devices.get(i).getDeviceType().equals("SPO2")) {
                    continue;
                }
                // isConnected()判断指定MAC地址的设备是否已经连接
                if (BleManager.getInstance().isConnected(devices.get(i).getDeviceMAC())) {
                    BleDevice spo2 = BleDeviceCache.getBleDevice(devices.get(i).getDeviceMAC());
                    // disconnect()断开指定设备
                    BleManager.getInstance().disconnect(spo2);
                }
            }
            // 显示删除成功的提示信息
            ToastUtils.showSuccessToast(activity, activity.getString(R.string.request_delete_person_suc));
            // 关闭当前活动
            activity.finish();
        } else {
            // On a non-200 code the activity stays open, and the prefs flag, stored data and
            // device connections are untouched.
            ToastUtils.showToast(activity, activity.getString(R.string.request_delete_person_fail));
        }
    }
}
