/*
 * Receives the outcome of a BLE write and passes a line made of the activity tag, device name and
 * result to j_2.M; on success the line also carries the written bytes as hex.
 */
package app.covid.callback;

import com.clj.fastble.callback.BleWriteCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.BleException;
import com.clj.fastble.utils.HexUtil;
import com.brivibex.covid.ui.BaseBleActivity;

import androidx.activity.j_2;

/**
 * @category BLE写入回调函数定义
 */
public final class BleWriteLogger extends BleWriteCallback {

    private final BaseBleActivity activity;
    private final BleDevice device;
    /**
     * The whole buffer given at construction; onWriteSuccess prints this rather than the justWrite
     * chunk, so every success line shows the full payload.
     */
    private final byte[] data;

    public BleWriteLogger(BaseBleActivity activity, BleDevice bleDevice, byte[] data) {
        this.activity = activity;
        this.device = bleDevice;
        this.data = data;
    }

    @Override
    public final void onWriteFailure(BleException bleException) {
        j_2.M(this.activity.tag + this.device.getName() + " onWriteFailure");
    }

    @Override
    public final void onWriteSuccess(int current, int total, byte[] justWrite) {
        String tag = this.activity.tag;
        j_2.M(tag + this.device.getName() + " onWriteSuccess:" + HexUtil.formatHexString(this.data, false));
    }
}
