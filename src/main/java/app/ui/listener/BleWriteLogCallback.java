/*
 * A fastble write callback that reports the outcome only when enableLog is true. Each message
 * holds the activity's tag and the hex form of the data array given to the constructor.
 */
package app.ui.listener;

import com.clj.fastble.callback.BleWriteCallback;
import com.clj.fastble.exception.BleException;
import com.clj.fastble.utils.HexUtil;
import androidx.activity.j_2;
import app.common.LogUtils;
import app.filelog.FileExporter;
import com.brivibex.monitor.ui.BaseBleActivity;

public final class BleWriteLogCallback extends BleWriteCallback {
    public final BaseBleActivity activity;
    public final boolean enableLog;
    public final byte[] data;

    public BleWriteLogCallback(BaseBleActivity activity, boolean z, byte[] data) {
        this.activity = activity;
        this.enableLog = z;
        this.data = data;
    }

    @Override
    public final void onWriteFailure(BleException bleException) {
        if (!enableLog) return;
        j_2.o0(activity.tag + "BLE写指令到底软失败:" + HexUtil.formatHexString(data, false) + " exception:" + bleException.toString());
    }

    @Override
    public final void onWriteSuccess(int i, int i2, byte[] bArr) {
        if (!enableLog) return;
        // On success the bytes go first to FileExporter.postFrameData behind a bracketed
        // timestamp, then to j_2.o0. The bArr argument is never read, so the logged bytes are
        // always those captured at construction.
        FileExporter.postFrameData("[" + LogUtils.getTimeString() + "]:" + HexUtil.formatHexString(data, false));
        j_2.o0(activity.tag + "BLE写指令到底软成功:" + HexUtil.formatHexString(data, false));
    }
}
