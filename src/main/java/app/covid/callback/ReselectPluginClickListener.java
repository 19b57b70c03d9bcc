/*
 * Resets the recorded plugin choice and returns to the main route when the reselect-plugin entry
 * is tapped. In order, it sets the refresh flag for language change, writes false to the per-name
 * and per-queue-entry preference flags, disconnects every BLE device, nulls each cached fragment
 * slot and sets spKeyRecordPlugin to 0; navigation to "/app/main" comes last, after all of these.
 */
package app.covid.callback;

import android.app.Activity;
import android.view.View;

import app.common.LogClickListener;
import app.common.PrefsUtil;
import com.alibaba.android.arouter.launcher.ARouter;
import app.vitals.VitalsConfig;
import com.clj.fastble.BleManager;
import com.st.app.common.GlobalVars;
import com.st.app.common.base.BaseApplication;
import com.brivibex.covid.ui.AboutActivity;

import java.util.Iterator;

/**
 * reselect plugin click listener
 */
public final class ReselectPluginClickListener extends LogClickListener {
    /**
     * AboutActivity
     */
    private final AboutActivity activity12;

    /**
     * constructor
     * @param activity parameter
     * @param currentActivity parameter
     */
    public ReselectPluginClickListener(AboutActivity activity,Activity currentActivity) {
        super(currentActivity, "下次重新选择插件");
        this.activity12 = activity;
    }
    /**
     * onClick
     * @param v param
     */
    @Override
    public final void onClick(View v) {
        super.onClick(v);
        GlobalVars.setRefreshForChangeLanguage(true);
        // Each name key of tempHistory gets its "Covid"+name flag set to false; the map's values
        // are not used here.
        Iterator iterator = VitalsConfig.tempHistory.keySet().iterator();

        while(iterator.hasNext()) {
            String name = (String)iterator.next();
            PrefsUtil.putBoolean(this.activity12, "Covid" + name, false);
        }

        // The same iterator variable is reused for spo2Queue, whose elements are cast to String to
        // build the "CovidCanReceive"+key flags.
        iterator = VitalsConfig.spo2Queue.iterator();

        while(iterator.hasNext()) {
            String key = (String)iterator.next();
            PrefsUtil.putBoolean(this.activity12, "CovidCanReceive" + key, false);
        }

        BleManager.getInstance().disconnectAllDevice();

        // Indexes 0 to size()-1 are overwritten with null instead of removed, so later lookups
        // such as the page listener's get(0) return null.
        for(int i = 0; i < FragmentCache.fragments.size(); ++i) {
            FragmentCache.fragments.put(i, null);
        }

        PrefsUtil.putInt(BaseApplication.instance, "spKeyRecordPlugin", 0);
        ARouter.getInstance().build("/app/main").navigation(this.activity12);
    }
}
