/*
 * Hosts the client's main screen, where a bottom navigation bar switches among home, data and
 * settings fragments held in a FragmentTabHelper. initData builds the tab map and helper and
 * starts the native algorithm library, and initListener sends navigation selections to a
 * UiCallbacks handler. onResume finishes other activities, routes to login when no helper exists,
 * and selects the home tab on the first resume only. onDestroy clears the tabs, detaches the
 * helper and tears down DcbManager.
 */
package com.brivibex.bp.ui.acitivity;

import android.content.Intent;
import android.os.Bundle;
import android.util.ArrayMap;
import android.util.Log;

import app.adapter.FragmentTabHelper;
import app.common.ActivityCollector;
import app.common.PrefsUtil;
import app.common.ThreadPoolManager;
import app.data.UiCallbacks;
import com.alibaba.android.arouter.launcher.ARouter;
import app.task2.LogoutRunnable;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.st.app.common.base.BaseApplication;
import com.brivibex.bp.R;
import com.brivibex.bp.ui.fragmentcustomers.datamonitor.DataFragment;
import com.brivibex.bp.ui.fragmentcustomers.home.HomeFragment;
import com.brivibex.bp.ui.fragmentcustomers.settings.SettingFragment;
import com.brivibex.bp.util.DcbManager;
import com.brivibex.bp.util.JniUtil;

public class ClientActivity extends DataMonitorActivity<FragmentTabHelper> {
    private static final String TAG = "ClientActivity";
    public FragmentTabHelper fragmentSwitcher;
    /**
     * Keys are each fragment's simple class name, and each value wraps one fragment instance.
     */
    public ArrayMap<String, FragmentTabHelper.TabEntry> fragmentMap;
    public BottomNavigationView bottomNavigationView;
    /**
     * Holds the launching Intent's intentType. A value of 0 means the home tab still needs
     * selecting, and onResume then sets it to -1 so later resumes leave the current tab alone.
     */
    public int intentType = 0;

    @Override
    public final int getLayoutId() {
        return R.layout.bp_activity_client;
    }

    @Override
    public final void initData() {
        Log.d(TAG, "initData");
        Intent intent = getIntent();
        intentType = intent.getIntExtra("intentType", 0);
        fragmentMap = new ArrayMap<>();
        HomeFragment homeFragment = new HomeFragment();
        fragmentMap.put(HomeFragment.class.getSimpleName(),
                new FragmentTabHelper.TabEntry(homeFragment));
        // This is a static field, so the setting applies to every DataFragment, not only the
        // instance created next.
        DataFragment.toolbarVisible = true;
        DataFragment dataFragment = new DataFragment();
        fragmentMap.put(DataFragment.class.getSimpleName(),
                new FragmentTabHelper.TabEntry(dataFragment));
        SettingFragment settingFragment = new SettingFragment();
        fragmentMap.put(SettingFragment.class.getSimpleName(),
                new FragmentTabHelper.TabEntry(settingFragment));
        fragmentSwitcher = new FragmentTabHelper(this, R.id.fl_container, fragmentMap);
        // algInit is called before GetVersion. The loop below only logs each version entry, and
        // its switch cases have no effect.
        JniUtil.algInit();
        int[] algVersion = JniUtil.GetVersion();
        for (int i = 0; i < algVersion.length; i++) {
            Log.d(TAG, "algVersion[" + i + "] = " + algVersion[i]);
            switch (i) {
                case 0:
                    break;
                case 1:

                    break;
                case 2:

                    break;
                case 3:

                    break;
            }
        }

    }

    @Override
    public final FragmentTabHelper getMonitor() {
        return fragmentSwitcher;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Passing null instead of savedInstanceState means the superclass never sees any saved
        // state, so the screen always starts fresh.
        super.onCreate(null);
        ThreadPoolManager.SingletonHolder.INSTANCE.execute(new LogoutRunnable(0));
    }

    @Override
    public final void initView() {
        bottomNavigationView = findViewById(R.id.bottomNavigationView);
    }

    @Override
    public final void initListener() {
        bottomNavigationView.setOnNavigationItemSelectedListener(new UiCallbacks(6, this));
    }

    @Override
    public final void onResume() {
        super.onResume();
        Log.d(TAG, "onResume");
        // Finishing the other activities on every resume keeps this screen as the only one left in
        // the collector.
        ActivityCollector.finishOthers(ClientActivity.this);
        // The login route is started with the application context. Execution does not stop there,
        // so the intentType check below still runs.
        if (fragmentSwitcher == null) {
            PrefsUtil.putBoolean(BaseApplication.appContext, "Bpfalse", false);
            ARouter.getInstance().build("/bp/login").navigation(BaseApplication.appContext);
        }
        if (intentType == 0) {
            intentType = -1;
            bottomNavigationView.setSelectedItemId(R.id.homeFragment);
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        Log.d(TAG, "onPause");
    }

    @Override
    public final void onStop() {
        super.onStop();
        Log.d(TAG, "onStop");
    }


    @Override
    public final void onDestroy() {
        fragmentMap.clear();
        ArrayMap<String, FragmentTabHelper.TabEntry> tabs = fragmentSwitcher.holders;
        // The helper is detached only when its holders map is non-empty; otherwise activity and
        // currentTag keep their values.
        if (tabs != null && !tabs.isEmpty()) {
            fragmentSwitcher.activity = null;
            fragmentSwitcher.currentTag = null;
        }
        // The DCB resources are released before super.onDestroy(), while this activity is still
        // alive.
        DcbManager manager = DcbManager.getInstance();
        manager.destroyDcb();
        super.onDestroy();
        Log.d(TAG, "onDestroy");
    }

}
