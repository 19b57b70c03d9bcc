/*
 * A confirm handler for formatting the connected device's storage. It dismisses the format prompt
 * and clears collectTimeValueText. Only if a connected BLE device is found does it schedule a task
 * 90 seconds out, show a loading dialog, write a fixed command to the device and set syncRequired.
 * With no connected device, nothing beyond the dismissal and clearing happens.
 */
package app.ui.listener;

import android.os.Handler;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import ble.MacUtil;
import app.common.LogClickListener;
import app.common.ToastUtils;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.utils.HexUtil;
import com.brivibex.monitor.R;
import com.brivibex.monitor.ui.HomeFragment2;
import com.brivibex.monitor.ui.MainActivity;

public final class FormatDeviceClick extends LogClickListener {
    public final HomeFragment2 fragment;

    public FormatDeviceClick(HomeFragment2 fragment, FragmentActivity activity) {
        super(activity, "确定");
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        super.onClick(v);
        androidx.activity.j_2.o0("[HomeFragment.java] 点击[确定]执行[格式化设备]操作");
        HomeFragment2.dismissSafely(fragment.formatSdDialog);
        fragment.collectTimeValueText = null;
        BleDevice bleDevice = MacUtil.getConnectedDevice(fragment.getActivity(), true);
        if (bleDevice != null) {
            // HomeActionTask receives mode 9 and the fragment. It is queued before the loading
            // dialog is shown and before the command is written.
            new Handler().postDelayed(new HomeActionTask(9, fragment), 90000L);
            fragment.formatWaitDialog = ToastUtils.showLoadingDialog(fragment.getActivity(),
                    fragment.getString(R.string.format_sd_ing));
            // The host activity must be a MainActivity, because writeData is reached through this
            // cast and any other activity type would throw ClassCastException.
            byte[] SD_INIT_CMD = HexUtil.hexStringToBytes("ff9902100012");
            ((MainActivity) fragment.getActivity()).writeData(bleDevice, SD_INIT_CMD);
            fragment.syncRequired = true;
        }
    }
}
