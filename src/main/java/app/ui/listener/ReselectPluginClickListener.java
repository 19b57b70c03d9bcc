/*
 * Tears down shared device and fragment state, then returns to the main route. It stops
 * HomeFragment2's background work, clears the ECG queue and disconnects all devices. It then nulls
 * the cached fragments and stores 0 under spKeyRecordPlugin. All of these steps touch static state
 * and run before navigation.
 */
package app.ui.listener;

import android.app.Activity;
import android.content.Intent;
import android.util.SparseArray;
import android.view.View;

import androidx.fragment.app.Fragment;

import app.common.LogClickListener;
import app.common.PrefsUtil;
import com.alibaba.android.arouter.launcher.ARouter;
import ble.MacUtil;
import com.st.app.common.GlobalVars;
import com.st.app.common.base.BaseApplication;
import com.brivibex.monitor.ui.AboutActivity;
import com.brivibex.monitor.ui.BaseBleActivity;
import com.brivibex.monitor.ui.HomeFragment2;

public final class ReselectPluginClickListener extends LogClickListener {
    public final AboutActivity aboutActivity;

    public ReselectPluginClickListener(AboutActivity aboutActivity, Activity activity) {
        super(activity, "下次重新选择插件");
        this.aboutActivity = aboutActivity;
    }

    @Override
    public final void onClick(View v) {
        super.onClick(v);
        androidx.activity.j_2.o0(aboutActivity.tag + "Reselect Plugin!!!!!");
        GlobalVars.setRefreshForChangeLanguage(true);
        // Key 0 holds the home fragment; SparseArray.get returns null when the key is absent,
        // hence the check.
        HomeFragment2 homeFragment = (HomeFragment2) FragmentFactory.fragments.get(0);
        if (homeFragment != null) {
            // Its refresh task and OTG upload are cancelled before the queue is cleared and
            // devices are disconnected.
            homeFragment.cancelRefreshTask();
            homeFragment.cancelOtgUpload();
        }
        BaseBleActivity.ecgDataQueue.clear();
        MacUtil.disconnectAll();
        SparseArray<Fragment> fragments = FragmentFactory.fragments;
        // Entries for keys 0 through size()-1 are set to null rather than removed.
        for (int i = 0; i < fragments.size(); i++) {
            fragments.put(i, null);
        }
        // Written through BaseApplication.instance, so the preference write does not depend on
        // this activity.
        PrefsUtil.putInt(BaseApplication.instance, "spKeyRecordPlugin", 0);

        // The /app/main route is opened from aboutActivity with new-task and clear-top flags.
        ARouter.getInstance().build("/app/main")
                .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .withFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                .navigation(aboutActivity);
    }
}
