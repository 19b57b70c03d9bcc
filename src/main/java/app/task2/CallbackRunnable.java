/*
 * Runs deferred work, mostly results handed back to the main thread, chosen by an integer mode.
 * Each case casts target, data1 and data2 to the types that mode expects and updates the owning
 * screen. The modes cover the calibration sample countdown, splitting history events from a
 * device, the phone-change and account-logout server replies, starting a BLE connection from a
 * dialog, and reporting upload errors. A caller must pair each mode with the matching objects in
 * the matching order, because data1 and data2 swap roles between modes and a mismatch fails with
 * ClassCastException.
 */
package app.task2;

import android.app.AlertDialog;
import android.text.TextUtils;
import android.widget.TextView;

import com.st.app.common.base.BaseApplication;
import com.brivibex.bp.R;
import com.brivibex.bp.ui.fragmentcustomers.home.HomeFragment;
import com.brivibex.bp.util.BleDataUtil;
import com.brivibex.bp.util.CommonUtils;
import com.brivibex.bp.util.WearPressureUtil;
import com.brivibex.monitor.ui.ChangePhoneActivity;
import com.brivibex.monitor.ui.LogoutAccountActivity;
import com.brivibex.monitor.ui.MainActivity;
import com.brivibex.monitor.util.dataupload.OTGUtil;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import app.common.PrefsUtil;
import app.common.ToastUtils;
import app.config.GlobalState;
import error.NetworkError;
import app.ui.listener.BluetoothConnectClickListener;
import app.ui.listener.ChangePhoneResponseListener;
import app.ui.listener.LogoutCallback;
import app.ui.listener.LogoutResponseCallback2;
import error.codes.ErrorCode;

public final class CallbackRunnable implements Runnable {
    public final int mode;
    public final Object target;
    public final Object data1;
    public final Object data2;

    public CallbackRunnable(Object target, Object data1, Object data2, int mode) {
        this.mode = mode;
        this.target = target;
        this.data1 = data1;
        this.data2 = data2;
    }

    @Override
    public void run() {
        switch (mode) {
            case 0:
                PressureSampleTask task = (PressureSampleTask) target;
                TextView view = (TextView) data1;
                List results = (List) data2;
                // Shows how many samples are still needed out of ten; for example, after 3 timer
                // ticks results holds 3 entries and the text reads 7.
                view.setText(String.format(task.activity.getString(R.string.bp_calibration_acquisition_count_down), 10 - results.size()));
                // Once ten samples are in, the countdown timer and any showing dialog are stopped,
                // and the averaged wear pressure is stored before the calibrating flag is raised.
                if (results.size() >= 10) {
                    task.activity.countdownTimer.cancel();
                    if (task.activity.alertDialog != null && task.activity.alertDialog.isShowing()) {
                        task.activity.alertDialog.cancel();
                    }
                    task.activity.averageValue = WearPressureUtil.getInstance().getAverageValue();
                    task.activity.isWearCalibrating = true;
                }
                break;
            case 1:
                HomeFragment fragment = (HomeFragment) target;
                String address = (String) data1;
                String event = (String) data2;
                // When CommonUtils.isHistoryData accepts the event, it is cut into fixed fields
                // and expanded into one record per data piece; any other event goes to
                // handleHistoryRecord unchanged.
                if (CommonUtils.isHistoryData(event)) {
                    // Fields are taken by position. For a 56-character event, chars 0-9 are
                    // startDate, 10-13 time, 14-17 time1, 18-49 the content and 50-53 endDate, and
                    // the last two characters are dropped.
                    String startDate = event.substring(0, 10);
                    String endDate = event.substring(event.length() - 6, event.length() - 2);
                    String time = event.substring(10, 14);
                    String time1 = event.substring(14, 18);
                    String content = event.substring(18, event.length() - 6);
                    // The content is split by BleDataUtil.stringToStringArray with 16. Each piece
                    // is rebuilt into a record with the header and trailer around it, ending in a
                    // fixed "00".
                    String[] data = BleDataUtil.stringToStringArray(content, 16);
                    for (int i = 0; i < data.length; i++) {
                        fragment.handleHistoryRecord(address, startDate + data[i] + time + time1 + endDate + "00");
                        // The stamp changes after each record so the next piece gets its own. When
                        // time1 is "0144", time is passed through getHex and time1 restarts at
                        // "0000"; otherwise only time1 is passed through getHex.
                        if (time1.equals("0144")) {
                            time = BleDataUtil.getHex(time);
                            time1 = "0000";
                        } else {
                            time1 = BleDataUtil.getHex(time1);
                        }
                    }
                } else {
                    fragment.handleHistoryRecord(address, event);
                }
                break;
            case 2:
                ChangePhoneResponseListener listener = (ChangePhoneResponseListener) target;
                JSONObject responseResult = (JSONObject) data1;
                String phone = (String) data2;
                ChangePhoneActivity activity = listener.activity;
                try {
                    String msg = "";
                    // The code field is compared as a string here; a missing field throws
                    // JSONException, which shows the server error toast instead.
                    if (responseResult.getString("code").equals("200")) {
                        msg = activity.getString(com.brivibex.monitor.R.string.monitor_modify_telephone_success);
                        // On success, the new number replaces both the stored phone and the login
                        // account, as well as the in-memory patient record, before the screen
                        // closes.
                        PrefsUtil.putString(BaseApplication.instance, "spKeyPhoneNumber", phone);
                        PrefsUtil.putString(BaseApplication.instance, "spKeyLoginAccount", phone);
                        GlobalState.patient.phone = phone;
                        activity.finish();
                    } else {
                        msg = activity.getString(com.brivibex.monitor.R.string.monitor_modify_telephone_fail);
                    }

                    if (!TextUtils.isEmpty(msg)) {
                        ToastUtils.showToast(activity, msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    ToastUtils.showToast(activity, activity.getString(com.brivibex.monitor.R.string.connect_server_error));
                }
                break;
            case 3:
                BluetoothConnectClickListener clickListener = (BluetoothConnectClickListener) target;
                String name = (String) data1;
                AlertDialog dialog = (AlertDialog) data2;
                // The fragment's host activity is cast to MainActivity, so this mode needs the
                // listener's fragment to be attached to that activity.
                MainActivity mainActivity = (MainActivity) clickListener.fragment.getActivity();
                mainActivity.connectBleDevice(name, dialog);
                break;
            case 4:
                LogoutCallback callback = (LogoutCallback) target;
                dialog = (AlertDialog) data1;
                responseResult = (JSONObject) data2;
                LogoutAccountActivity logoutAccountActivity = callback.activity;
                String msg = "";
                // The dialog is cancelled before parsing, so it closes on every outcome, including
                // a malformed reply.
                dialog.cancel();
                try {
                    // Here the code is read as an int and matched against ErrorCode values. Only
                    // success starts the resend countdown, and only if codeTimer exists.
                    int ret_val = responseResult.getInt("code");
                    if (ret_val == ErrorCode.SUCCESS.getCode()) {
                        msg = logoutAccountActivity.getString(com.brivibex.monitor.R.string.msg_send_suc);
                        if (logoutAccountActivity.codeTimer != null) {
                            logoutAccountActivity.codeTimer.start();
                        }
                    } else if (ret_val == ErrorCode.SEND_SMS_MORETHAN_TEN.getCode()) {
                        msg = logoutAccountActivity.getString(com.brivibex.monitor.R.string.common_send_sms_more_than_ten);
                    } else {
                        msg = logoutAccountActivity.getString(com.brivibex.monitor.R.string.msg_send_fail);
                    }

                    if (!TextUtils.isEmpty(msg)) {
                        ToastUtils.showToast(logoutAccountActivity, msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    ToastUtils.showToast(logoutAccountActivity, logoutAccountActivity.getString(com.brivibex.monitor.R.string.connect_server_error));
                }
                break;
            case 5:
                LogoutResponseCallback2 logoutResponseCallback2 = (LogoutResponseCallback2) target;
                responseResult = (JSONObject) data1;
                dialog = (AlertDialog) data2;
                LogoutAccountActivity logoutAccountActivity2 = logoutResponseCallback2.activity;
                String msg2 = "";
                try {
                    // On a "200" reply the dialog is not cancelled here but handed to
                    // deleteUserByStuid; every other path cancels it before toasting.
                    if (responseResult.getString("code").equals("200")) {
                        LogoutAccountActivity.deleteUserByStuid(logoutAccountActivity2, dialog);
                    } else {
                        msg2 = logoutAccountActivity2.getString(com.brivibex.monitor.R.string.common_verify_code_invalid);
                        dialog.cancel();
                    }

                    if (!TextUtils.isEmpty(msg2)) {
                        ToastUtils.showToast(logoutAccountActivity2, msg2);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    dialog.cancel();
                    ToastUtils.showToast(logoutAccountActivity2, logoutAccountActivity2.getString(com.brivibex.monitor.R.string.connect_server_error));
                }
                break;
            case 6:
                // The upload callbacks pass their OTGUtil (the callback's enclosing instance).
                OTGUtil uploadUtil = (OTGUtil) target;
                String tag = (String) data1;
                NetworkError error = (NetworkError) data2;
                // Mode 6 and the default branch run identical steps: they report the same result
                // to the OTGUtil, then log the tag with the error code and detail.
                uploadUtil.notifyUploadResult(0, 107);
                androidx.activity.j_2.o0("[UsbUtil.java] " + tag + " onError: ErrorCode:" + error.errorCode + " ErrorDetail:" + error.errorDetail);
                break;
            default:
                OTGUtil scanUtil = (OTGUtil) target;
                tag = (String) data1;
                error = (NetworkError) data2;
                scanUtil.notifyUploadResult(0, 107);
                androidx.activity.j_2.o0("[UsbUtil.java] " + tag + " onError: ErrorCode:" + error.errorCode + " ErrorDetail:" + error.errorDetail);
                break;
        }
    }
}
