/*
 * Sends the sleep time window from SleepActivity to the connected device when the sync control is
 * tapped. The two time texts and the checkbox state go into SleepActivity's static fields first,
 * before any check, so they change even when nothing is sent. With the checkbox off, a fixed frame
 * is written; with it on, the times are validated and built into a frame with a checksum. A
 * missing connection only shows the connect-first toast.
 */
package app.ui.listener;

import android.app.Activity;
import android.view.View;

import androidx.activity.j_2;

import com.clj.fastble.data.BleDevice;
import com.clj.fastble.utils.HexUtil;
import com.brivibex.monitor.R;
import com.brivibex.monitor.ui.SleepActivity;

import ble.MacUtil;
import app.common.LogClickListener;
import app.common.LogUtils;
import app.common.ToastUtils;
import app.data.UtilityHelpers;

// 睡眠
public final class SleepSyncClickListener extends LogClickListener {
    public final SleepActivity sleepActivity;

    public SleepSyncClickListener(SleepActivity sleepActivity, Activity activity) {
        super(activity, "同步到底软");
        this.sleepActivity = sleepActivity;
    }

    @Override
    public final void onClick(View view) {
        super.onClick(view);
        String startTime = sleepActivity.startTimeText.getText().toString();
        String endTime = sleepActivity.endTimeText.getText().toString();
        // For "22:00" and "07:00" this stores "22:00-07:00".
        SleepActivity.sleepTimeRange = startTime + "-" + endTime;
        boolean isChecked = sleepActivity.timeSettingCheckBox.isChecked();
        SleepActivity.timeSettingEnabled = isChecked;
        boolean showAll = false;
        // The device is looked up once, before the branch, so the off and on paths use the same
        // result.
        BleDevice device = MacUtil.getConnectedDevice(sleepActivity, false);
        if (!isChecked) { // 关闭时间段设置
            if (device != null) {
                // 关闭命令
                sleepActivity.writeData(device, HexUtil.hexStringToBytes("ff9905060000000003"));
            } else {
                ToastUtils.showToast(sleepActivity, sleepActivity.getString(R.string.monitor_connect_first));
            }
        } else { // 开启时间段设置
            // A failure is reported unless both times are set and differ. Only such a pair
            // goes on to the write.
            showAll = !LogUtils.isEmpty(startTime) && !LogUtils.isEmpty(endTime) && !startTime.equals(endTime);
            // Equal times, such as both "22:00", or an empty one fail here; in that case no
            // connection check or connect-first toast follows.
            if (!showAll) {
                ToastUtils.showToast(sleepActivity, sleepActivity.getString(R.string.tips_sleep_set_fail));
            }
            if (showAll) {
                if (device != null) {
                    StringBuilder stringBuilder = new StringBuilder();
                    UtilityHelpers.appendAll(stringBuilder
                            , sleepActivity.tag
                            , " start:", startTime
                            , " end:");
                    j_2.N(stringBuilder.append(endTime).toString());
                    // 帧：ff990506 + 开始时间 + 结束时间 + 对 "0506..." 的校验
                    sleepActivity.writeData(device, HexUtil.hexStringToBytes("ff990506"
                            + LogUtils.encodeHex(startTime) + LogUtils.encodeHex(endTime)
                            + LogUtils.checksum("0506" + LogUtils.encodeHex(startTime) + LogUtils.encodeHex(endTime))));
                } else {
                    ToastUtils.showToast(sleepActivity, sleepActivity.getString(R.string.monitor_connect_first));
                }
            }
        }
    }
}
