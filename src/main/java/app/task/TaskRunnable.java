/*
 * Runs one of four jobs chosen by taskKind, which each constructor fixes. The constructors place
 * their inputs into tag and three untyped arg slots, and run casts them back according to the
 * kind. Kind 0 passes two message lines to j_2.D0, kinds 1 and 2 handle JSON server replies for
 * ChangePhoneActivity, and kind 3 builds a hex command and writes it to the connected device. The
 * slot layout differs per kind, so a new kind needs a matching constructor and case.
 */
package app.task;

import app.common.LogUtils;

import android.app.AlertDialog;
import android.text.TextUtils;

import androidx.activity.j_2;
import androidx.fragment.app.Fragment;

import com.clj.fastble.data.BleDevice;
import com.clj.fastble.utils.HexUtil;
import com.st.app.common.entity.UserByUsernameBean;
import com.st.app.common.util.GsonUtils;
import com.brivibex.monitor.R;
import com.brivibex.monitor.ui.ChangePhoneActivity;
import com.brivibex.monitor.ui.UserInfoCallback;
import com.brivibex.monitor.ui.MainActivity;

import ble.MacUtil;
import com.brivibex.bp.util.CommonUtils;
import app.common.ToastUtils;
import app.ui.listener.ChangePhoneRequestCallback;
import app.ui.listener.RecordFragment;

import org.json.JSONException;
import org.json.JSONObject;

public final class TaskRunnable implements Runnable {

    public final String tag;
    /**
     * Each slot's type depends on taskKind; a mismatch fails with ClassCastException in run.
     */
    public final Object arg1;
    public final Object arg2;
    public final Object arg3;
    // selects which of the tasks run() performs
    public final int taskKind;

    /**
     * Kind 0: str1 prefixes each line, and str2 and str3 are the two messages.
     */
    public TaskRunnable(String tag, String str1, String str2, String str3) {
        this.taskKind = 0;
        this.tag = tag;
        this.arg1 = str1;
        this.arg2 = str2;
        this.arg3 = str3;
    }

    /**
     * Kind 1: the callback, the dialog, the server reply, and a string later passed to
     * sendSmsCode.
     */
    public TaskRunnable(UserInfoCallback userInfoCallback, AlertDialog alertDialog, JSONObject jSONObject, String str) {
        this.taskKind = 1;
        this.arg1 = userInfoCallback;
        this.arg2 = alertDialog;
        this.arg3 = jSONObject;
        this.tag = str;
    }

    /**
     * Kind 2: the callback, the server reply, a string passed to updatePhone, and the dialog.
     */
    public TaskRunnable(ChangePhoneRequestCallback changePhoneRequestCallback, JSONObject jSONObject, String str, AlertDialog alertDialog) {
        this.taskKind = 2;
        this.arg1 = changePhoneRequestCallback;
        this.arg2 = jSONObject;
        this.tag = str;
        this.arg3 = alertDialog;
    }

    /**
     * Task 3 sends a record command; the record fragment goes in arg3 and the two strings in arg1 and arg2.
     */
    public TaskRunnable(RecordFragment recordFragment, String str, String str2, String str3) {
        this.taskKind = 3;
        this.arg3 = recordFragment;
        // The first string lands right after the ff99 prefix in the command.
        this.tag = str;
        this.arg1 = str2;
        this.arg2 = str3;
    }

    @Override
    public final void run() {
        switch (this.taskKind) {
            case 0: {
                StringBuilder sb2 = new StringBuilder();
                String str = this.tag;
                // The first file name goes through LogUtils.concat; the second, on the next call,
                // is plain concatenation of tag and .log.
                sb2.append(LogUtils.concat(str, ".log"));
                String sb3 = sb2.toString();
                StringBuilder sb4 = new StringBuilder();
                String str2 = (String) this.arg1;
                sb4.append(str2);
                sb4.append(": ");
                sb4.append((String) this.arg2);
                j_2.D0(sb3, sb4.toString());
                j_2.D0(str + ".log", str2 + ": " + ((String) this.arg3));

                return;
            }
            case 1: {
                UserInfoCallback userInfoCallback = (UserInfoCallback) this.arg1;
                AlertDialog alertDialog = (AlertDialog) this.arg2;
                JSONObject jSONObject = (JSONObject) this.arg3;
                String str = this.tag;

                ChangePhoneActivity changePhoneActivity = userInfoCallback.activity;
                // The dialog closes before parsing, whatever the reply holds.
                alertDialog.cancel();
                try {
                    UserByUsernameBean userByUsernameBean = (UserByUsernameBean) GsonUtils.fromJson(UserByUsernameBean.class, jSONObject.getString("data"));
                    // True only when the bean exists, its apps string is not empty per
                    // CommonUtils.isEmpty and it contains |6|; then no code is sent.
                    if ((userByUsernameBean == null || CommonUtils.isEmpty(userByUsernameBean.getApps()) || !userByUsernameBean.getApps().contains("|6|")) ? false : true) {
                        ToastUtils.showToast(changePhoneActivity, changePhoneActivity.getString(R.string.msg_telephone_is_register));
                    } else {
                        ChangePhoneActivity.sendSmsCode(changePhoneActivity, str);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    ToastUtils.showToast(changePhoneActivity, changePhoneActivity.getString(R.string.connect_server_error));
                }
                return;
            }
            case 2: {
                ChangePhoneRequestCallback changePhoneRequestCallback = (ChangePhoneRequestCallback) this.arg1;
                JSONObject jSONObject2 = (JSONObject) this.arg2;
                AlertDialog alertDialog2 = (AlertDialog) this.arg3;
                String str2 = this.tag;

                ChangePhoneActivity changePhoneActivity2 = changePhoneRequestCallback.changePhoneActivity;
                String str3 = "";
                try {
                    // A missing code throws into the catch below. On success the dialog goes to
                    // updatePhone and is not cancelled here.
                    if (jSONObject2.getString("code").equals("200")) {
                        ChangePhoneActivity.updatePhone(alertDialog2, changePhoneActivity2, str2);
                    } else {
                        str3 = changePhoneActivity2.getString(R.string.common_verify_code_invalid);
                        alertDialog2.cancel();
                    }
                    // str3 stays empty on success, so only the failure path shows a toast.
                    if (!TextUtils.isEmpty(str3)) {
                        ToastUtils.showToast(changePhoneActivity2, str3);
                    }
                } catch (JSONException e2) {
                    e2.printStackTrace();
                    alertDialog2.cancel();
                    ToastUtils.showToast(changePhoneActivity2, changePhoneActivity2.getString(R.string.connect_server_error));
                }
                return;
            }
            case 3: {
                RecordFragment recordFragment = (RecordFragment) this.arg3;
                String str4 = this.tag;
                String str5 = (String) this.arg1;
                String str6 = (String) this.arg2;
                // command with its checksum, sent to the connected device
                String str7 = "ff99" + str4 + "2600" + str5 + str6 + CommonUtils.checksum(str4 + "2600" + str5 + str6);
                Fragment fragment = recordFragment;
                BleDevice device = MacUtil.getConnectedDevice(fragment.getActivity(), false);
                // Without a connected device nothing is logged or sent. When sending, the host
                // activity is cast to MainActivity, so the fragment must live in one.
                if (device != null) {
                    j_2.N("[RecordFragment.java] " + CommonUtils.formatNow("yyyy-MM-dd HH:mm:ss") + " record:" + str7);
                    ((MainActivity) fragment.getActivity()).writeData(device, HexUtil.hexStringToBytes(str7));
                }
                return;
            }
            // The constructors only set kinds 0 to 3, so this branch is not reached.
            default:
                return;
        }
    }
}
