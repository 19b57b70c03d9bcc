/*
 * Handles the connect/disconnect button on HomeFragment2, deciding by the button's current text.
 * For disconnect it drops all connections; for connect it checks the saved MAC address, the
 * patient's serial number, the Bluetooth adapter state and a failure counter in turn, ending in a
 * toast, the device-selection screen or a delayed direct connection attempt.
 */
package app.ui.listener;

import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;

import androidx.activity.j_2;
import androidx.fragment.app.FragmentActivity;

import com.clj.fastble.BleManager;
import com.brivibex.monitor.R;
import com.brivibex.monitor.ui.HomeFragment2;
import com.brivibex.monitor.ui.MainActivity;

import ble.MacUtil;
import app.common.MainHandler;
import app.common.PrefsUtil;
import app.common.SafeClickListener;
import app.common.ToastUtils;
import app.config.GlobalState;
import app.task2.CallbackRunnable;

public final class BluetoothConnectClickListener extends SafeClickListener {

    public final HomeFragment2 fragment;

    public BluetoothConnectClickListener(HomeFragment2 homeFragment2, FragmentActivity fragmentActivity) {
        super(fragmentActivity, "蓝牙连接按钮", 1000L);
        this.fragment = homeFragment2;
    }

    @Override
    public final void onAllowedClick() {
        j_2.o0("[HomeFragment.java] 点击[开始连接/断开连接]按钮");
        HomeFragment2 homeFragment2 = this.fragment;
        ((MainActivity) homeFragment2.getActivity()).refreshGattCache();
        // Text equal to neither the connect nor the disconnect string does nothing beyond the GATT
        // cache refresh above.
        if (!homeFragment2.operateText.getText().toString().equals(homeFragment2.getString(R.string.connect))) {
            if (homeFragment2.operateText.getText().toString().equals(homeFragment2.getString(R.string.disconnect))) {
                j_2.N("HomeFragment 准备断开连接");
                MacUtil.disconnectAll();
                // In mode 1 of waveSpeedIndex, disconnecting also sets the MonitorPace preference
                // to false.
                if (GlobalState.waveSpeedIndex == 1) {
                    PrefsUtil.putBoolean(homeFragment2.getActivity(), "MonitorPace", false);
                }
                return;
            }
            return;
        }
        homeFragment2.lastAlertTime = System.currentTimeMillis() - 1740000L;
        // With waveSpeedIndex 1 the saved MAC is cleared first, so the empty check below always
        // opens device selection.
        if (GlobalState.waveSpeedIndex == 1) {
            PrefsUtil.putString(homeFragment2.getActivity(), "MonitoruMHH200OrH400MAC", "");
        }
        String string2 = PrefsUtil.getString2(homeFragment2.getActivity(), "MonitoruMHH200OrH400MAC", "");
        if ("".equals(string2)) {
            HomeFragment2.openDeviceSelection(homeFragment2);
            return;
        }
        j_2.N("[HomeFragment.java] mac不为空:" + string2);
        // A saved MAC whose derived serial number differs from the patient's opens selection when
        // networking is off; with networking on only a toast is shown.
        if (!MacUtil.toSerialNumber(string2).equals(GlobalState.patient.getSnNo())) {
            if (!GlobalState.networkEnabled) {
                HomeFragment2.openDeviceSelection(homeFragment2);
                return;
            }
            ToastUtils.showLongToast(homeFragment2.requireContext(), homeFragment2.getString(R.string.auto_reconnect));
            return;
        }
        BluetoothAdapter defaultAdapter = BluetoothAdapter.getDefaultAdapter();
        if (defaultAdapter == null) {
            ToastUtils.showToast(homeFragment2.getActivity(), homeFragment2.getString(R.string.bluetooth_adapter_null));
            return;
        }
        if (!defaultAdapter.isEnabled()) {
            ToastUtils.showToast(homeFragment2.getActivity(), homeFragment2.getString(R.string.please_open_blue));
            return;
        }
        // An already connected MAC ends the click with no feedback.
        if (BleManager.getInstance().isConnected(string2)) {
            return;
        }
        j_2.N("[HomeFragment.java] 连接固定MAC失败次数：" + GlobalState.lowPassIndex);
        // A direct connect is tried only while the failure count in lowPassIndex is below 1: a
        // loading dialog is shown and a CallbackRunnable with action 3 runs 4000 ms later;
        // otherwise device selection opens.
        if (GlobalState.lowPassIndex < 1) {
            j_2.N("[HomeFragment.java] 当前已断开，准备直连此mac:".concat(string2));
            AlertDialog showLoadingDialog = ToastUtils.showLoadingDialog(homeFragment2.getActivity(), homeFragment2.getString(R.string.connecting));
            MainHandler.postToMainDelayed(new CallbackRunnable(this, string2, showLoadingDialog, 3), 4000L);
            return;
        }
        HomeFragment2.openDeviceSelection(homeFragment2);
    }
}
