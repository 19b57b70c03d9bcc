/*
 * Receives the outcome of an MTU change for one BLE device and only reports it. Success passes the
 * negotiated mtu and failure passes the exception text, each prefixed with the activity tag and
 * device name, to j_2.
 */
package app.ui.listener;

import androidx.activity.j_2;

import com.clj.fastble.callback.BleMtuChangedCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.BleException;
import com.brivibex.monitor.ui.BaseBleActivity;

public final class MtuChangedCallback extends BleMtuChangedCallback {

    public final BaseBleActivity activity;
    public final BleDevice device;

    public MtuChangedCallback(BaseBleActivity activity, BleDevice device) {
        this.activity = activity;
        this.device = device;
    }

    @Override
    public final void onMtuChanged(int mtu) {
        j_2.N(activity.tag + device.getName() + " 设置MTU成功，并获得当前设备传输支持的MTU值:" + mtu);
    }

    @Override
    public final void onSetMTUFailure(BleException exception) {
        j_2.T(activity.tag + device.getName() + " 设置MTU失败:" + exception.toString());
    }
}
