/*
 * Carries an owner, a payload and three strings, and on run dispatches on type. Type 0 finishes a
 * login step after a verify reply. Any other type builds a command from the three strings and
 * writes it to a BLE device. The owner and payload casts must match the type, or run throws
 * ClassCastException.
 */
package app.listener;

import com.clj.fastble.data.BleDevice;
import com.clj.fastble.utils.HexUtil;
import com.st.app.appfactory.R;
import com.brivibex.bp.util.BpToastUtils;

import app.ui.listener.DeviceNotifyCallback;

public final class DelayedTask implements Runnable {
    public final int type;
    public final Object owner;
    public final Object payload;
    public final String arg1;
    public final String arg2;
    public final String arg3;

    public DelayedTask(Object owner, Object payload, String arg1, String arg2, String arg3, int type) {
        this.type = type;
        this.owner = owner;
        this.payload = payload;
        this.arg1 = arg1;
        this.arg2 = arg2;
        this.arg3 = arg3;
    }

    @Override
    public final void run() {
        switch (type) {
            case 0: {
                LoginVerifyCallback that = (LoginVerifyCallback) owner;
                Boolean success = (Boolean) payload;
                String phoneNumber = arg1;
                String verifyCode = arg2;
                String password = arg3;
                // A null payload counts as failure, the same as false. An invalid password on
                // success also gets the same error hint.
                if (success != null && success) {
                    if (!that.activity.isPasswordValid()) {
                        that.activity.hideLoading();
                        BpToastUtils.showToast(that.activity.getString(R.string.toast_login_error_hint));
                    } else {
                        that.activity.doLogin(phoneNumber, password, "", verifyCode, false);
                    }
                } else {
                    that.activity.hideLoading();
                    BpToastUtils.showToast(that.activity.getString(R.string.toast_login_error_hint));
                }
                break;
            }
            default: {
                DeviceNotifyCallback that0 = (DeviceNotifyCallback) owner;
                BleDevice device = (BleDevice) payload;
                // The three strings are appended in order after a fixed prefix, and the joined
                // text is parsed as hex. Each string is therefore expected to hold hex digits
                // only.
                byte[] sendData = HexUtil.hexStringToBytes("ff990520" + arg1 + arg2 + arg3);
                that0.activity.writeData(device, sendData);
                break;
            }
        }
    }
}
