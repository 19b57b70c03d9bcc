/*
 * Runnable that sends one command frame to a BLE device through owner.activity.writeData, picking
 * the frame by the command number given at construction. Each frame is a hex string turned into
 * bytes with HexUtil. Cases 0 and 3 append a checksum from LogUtils.checksum over the payload that
 * follows ff99; the other numbered cases write fixed strings. Any command outside 0–5 writes
 * nothing and calls handleNotifySuccess instead.
 */
package app.ui.listener;

import androidx.activity.j_2;

import app.common.LogUtils;
import app.common.SyncFlags;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.utils.HexUtil;
import com.brivibex.monitor.ui.BaseBleActivity;

public final class BleCommandTask implements Runnable {

    /**
     * owner is used only for its activity field, which performs every write and the fallback call.
     */
    public final DeviceNotifyCallback owner;
    public final BleDevice device;
    public final int command;

    public BleCommandTask(DeviceNotifyCallback owner, BleDevice device, int command) {
        this.command = command;
        this.owner = owner;
        this.device = device;
    }

    @Override
    public final void run() {
        switch (command) {
            case 0:
                owner.activity.writeData(device, HexUtil.hexStringToBytes("ff990171" + LogUtils.checksum("0171")));
                break;
            case 1:
                owner.activity.writeData(device, HexUtil.hexStringToBytes("ff99027c007e"));
                break;
            case 2:
                owner.activity.writeData(device, HexUtil.hexStringToBytes("ff9902410043"));
                break;
            case 3: {
                // 同步时间：联网时取网络时间，否则取本地时间
                BaseBleActivity activity = owner.activity;
                String time;
                if (LogUtils.isNetworkConnected(activity)) {
                    time = LogUtils.getNetworkTime();
                } else {
                    time = LogUtils.getLocalTime();
                }
                String tag = activity.tag;
                j_2.N(tag + "连接蓝牙后同步时间: " + time);
                // The checksum covers the same 0724 prefix plus time hex that follows ff99 in the
                // written frame, so both strings must change together.
                String timeHex = LogUtils.timeToHex(time);
                String check = LogUtils.checksum("0724" + timeHex);
                j_2.o0(tag + "连接蓝牙后同步时间: " + time
                        + ", Hex: ff990724" + timeHex + check + ", 是否联网：" + LogUtils.isNetworkConnected(activity));
                activity.writeData(device, HexUtil.hexStringToBytes("ff990724" + timeHex + check));
                // The flag is set as soon as writeData returns, whatever the device later answers.
                SyncFlags.timeSynced = true;
                break;
            }
            case 4:
                owner.activity.writeData(device, HexUtil.hexStringToBytes("ff9905220500000022"));
                break;
            case 5:
                owner.activity.writeData(device, HexUtil.hexStringToBytes("ff9905220100000026"));
                break;
            default:
                owner.activity.handleNotifySuccess(device);
                break;
        }
    }
}
