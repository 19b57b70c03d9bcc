/*
 * Handles the result of a single BLE write to one device: each outcome is logged with the device
 * name, and then the device is disconnected, so every write ends the connection.
 */
package app.covid.ui;

import androidx.activity.j_2;

import com.clj.fastble.BleManager;
import com.clj.fastble.callback.BleWriteCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.BleException;
import com.clj.fastble.utils.HexUtil;

public final class BleSendCallback extends BleWriteCallback {
    public final BleDevice device;
    public final byte[] data;

    public BleSendCallback(BleDevice bleDevice, byte[] bArr) {
        this.device = bleDevice;
        this.data = bArr;
    }

    @Override
    public final void onWriteFailure(BleException bleException) {
        j_2.M("PersonAdapter.java " + this.device.getName() + " onWriteFailure");
        BleManager.getInstance().disconnect(this.device);
    }

    @Override
    public final void onWriteSuccess(int i, int i2, byte[] bArr) {
        // The hex that is logged comes from the payload stored at construction, not from the bArr
        // argument passed in here.
        j_2.M("PersonAdapter.java " + this.device.getName() + " onWriteSuccess:" + HexUtil.formatHexString(this.data, false));
        BleManager.getInstance().disconnect(this.device);
    }
}
