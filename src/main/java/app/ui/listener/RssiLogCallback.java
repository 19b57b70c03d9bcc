/*
 * Receives the RSSI read result for one BLE device and only reports it to j_2: the value on
 * success, the exception text on failure, each after the activity tag and device name.
 */
package app.ui.listener;

import androidx.activity.j_2;

import com.clj.fastble.callback.BleRssiCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.BleException;
import com.brivibex.monitor.ui.BaseBleActivity;
import com.brivibex.monitor.ui.BleListActivity;

public final class RssiLogCallback extends BleRssiCallback {

    public final BaseBleActivity activity;
    public final BleDevice device;

    /**
     * The constructor accepts a BleListActivity but stores it as a BaseBleActivity, needing only
     * its tag.
     */
    public RssiLogCallback(BleListActivity activity, BleDevice device) {
        this.activity = activity;
        this.device = device;
    }

    @Override
    public final void onRssiFailure(BleException exception) {
        j_2.T(activity.tag + device.getName() + " onRssiFailure" + exception.toString());
    }

    @Override
    public final void onRssiSuccess(int rssi) {
        j_2.N(activity.tag + device.getName() + " onRssiSuccess: " + rssi);
    }
}
