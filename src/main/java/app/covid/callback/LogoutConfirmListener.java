/*
 * Carries out logout once confirmed: closes the dialog, resets login-related preferences, cancels
 * notifications, clears per-device receive flags, disconnects all BLE devices, empties the cached
 * fragments and navigates to the "/app/login" route.
 */
package app.covid.callback;

import android.app.AlertDialog;
import android.util.SparseArray;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.common.LogClickListener;
import app.common.PrefsUtil;
import app.notify.CommonNotificationUtils;
import com.alibaba.android.arouter.launcher.ARouter;
import app.vitals.VitalsConfig;
import com.clj.fastble.BleManager;
import com.st.app.common.base.BaseApplication;

import java.util.ArrayList;
import java.util.Set;

/**
 * @category 按钮点击事件处理类
 */
public final class LogoutConfirmListener extends LogClickListener {

    private final AlertDialog dialog;
    private final SettingsFragment owner;

    public LogoutConfirmListener(SettingsFragment owner, FragmentActivity activity, AlertDialog alertDialog) {
        super(activity, "确定");
        this.owner = owner;
        this.dialog = alertDialog;
    }

    @Override
    public final void onClick(View view) {
        super.onClick(view);
        // Closed first so the confirmation doesn't remain over the login screen.
        this.dialog.dismiss();
        Fragment owner = this.owner;
        PrefsUtil.putBoolean(owner.getActivity(), "CovidOutOfRangeReminder", true);
        // 0 turns off the automatic login that LoginClickListener enables by storing 2.
        PrefsUtil.putInt(owner.getActivity(), "CovidAutoLoginType", 0);
        CommonNotificationUtils.cancelAllNotifications();
        // Each key in tempHistory has its "Covid"+key flag set to false; an empty map writes
        // nothing.
        for (String key : (Set<String>) VitalsConfig.tempHistory.keySet()) {
            PrefsUtil.putBoolean(owner.getActivity(), "Covid" + key, false);
        }
        // Each MAC queued in spo2Queue gets its "CovidCanReceive"+mac flag cleared.
        for (String mac : (ArrayList<String>) VitalsConfig.spo2Queue) {
            PrefsUtil.putBoolean(owner.getActivity(), "CovidCanReceive" + mac, false);
        }
        BleManager.getInstance().disconnectAllDevice();
        // Walks keys from 0, setting each entry to null until i reaches the array's size, so
        // fragments rebuilt after the next login start fresh.
        int i = 0;
        while (true) {
            SparseArray<Fragment> sparseArray = FragmentCache.fragments;
            if (i >= sparseArray.size()) {
                break;
            }
            sparseArray.put(i, null);
            i++;
        }
        // These two flags live in the application-wide preferences, not the fragment's activity.
        PrefsUtil.putBoolean(BaseApplication.instance, "spKeyAppIsAutoLogin", false);
        PrefsUtil.putInt(BaseApplication.instance, "spKeyRecordPlugin", 0);
        ARouter.getInstance().build("/app/login").navigation();
    }
}
