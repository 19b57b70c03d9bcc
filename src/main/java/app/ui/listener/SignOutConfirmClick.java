/*
 * Performs sign-out after the user confirms in the LogoutClick dialog. It closes the dialog, then
 * cancels the home fragment's refresh task and resets its device state. It clears the shared ECG
 * data queue and all notifications, and sets the auto-login type to 0. It disconnects Bluetooth
 * devices, destroys the BleManager and clears the cached fragments. Finally it schedules
 * LogoutRunnable(13) after 100 ms and posts a Logout log message to the server.
 */
package app.ui.listener;

import android.app.AlertDialog;
import android.os.Handler;
import android.util.SparseArray;
import android.view.View;

import androidx.activity.j_2;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.clj.fastble.BleManager;
import com.st.app.common.base.BaseActivity;
import com.brivibex.monitor.ui.BaseBleActivity;
import com.brivibex.monitor.ui.HomeFragment2;
import com.brivibex.monitor.ui.MainActivity;

import app.common.LogClickListener;
import app.common.PrefsUtil;
import app.config.GlobalState;
import app.fragment.ServerConfig;
import app.notify.CommonNotificationUtils;
import app.task2.LogoutRunnable;
import ble.MacUtil;
import app.common.LogUtils;

public final class SignOutConfirmClick extends LogClickListener {
    public final SettingFragment2 settingFragment;
    public final AlertDialog dialog;

    public SignOutConfirmClick(SettingFragment2 settingFragment, FragmentActivity getActivity, AlertDialog create) {
        super(getActivity, "确定");
        this.settingFragment = settingFragment;
        this.dialog = create;
    }

    @Override
    public final void onClick(View view) {
        super.onClick(view);
        j_2.o0("[SettingFragment.java] Sign out!!!!!");
        this.dialog.dismiss();

        SparseArray<Fragment> fragmentArray = FragmentFactory.fragments;
        // The home fragment is looked up at key 0 of FragmentFactory.fragments. It may be absent,
        // hence the null check.
        HomeFragment2 homeFragment = (HomeFragment2) fragmentArray.get(0);
        if (homeFragment != null) {
            homeFragment.cancelRefreshTask();
            homeFragment.resetDeviceState();
        }

        BaseBleActivity.ecgDataQueue.clear();
        CommonNotificationUtils.cancelAllNotifications();
        PrefsUtil.putInt(this.settingFragment.getActivity(), "MonitorAutoLoginType", 0);
        MacUtil.disconnectAll();
        BleManager.getInstance().destroy();
        int i = 0;
        // Each index i is used as a key and set to null. With keys 0 to n−1 this nulls every entry
        // in place, and size() stays the same.
        while (i < fragmentArray.size()) {
            int k = i;
            fragmentArray.put(k, null);
            i++;
        }
        Handler handler = new Handler();
        // Handler() binds to the calling thread's Looper, which is the main thread for a click.
        // LogoutRunnable(13) runs there 100 ms later.
        handler.postDelayed(new LogoutRunnable(13), 100);
        String username = PrefsUtil.getString2(this.settingFragment.getActivity(), "MonitorUsername", "");
        MainActivity mainActivity = (MainActivity) this.settingFragment.getActivity();
        String postDataUrl = LogUtils.concat(new StringBuilder(), ServerConfig.monitorApiUrl, "api-ws300/message/log");
        String authorization = "Bearer " + GlobalState.patientId;
        String serialNumber = GlobalState.serialNumber;
        mainActivity.getClass();
        // Sent after local state is cleared. It uses the username stored under MonitorUsername, or
        // an empty string if none is stored.
        BaseActivity.postData(postDataUrl, authorization, serialNumber, username, "Logout");
    }
}
