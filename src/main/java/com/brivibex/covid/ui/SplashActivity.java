/*
 * Entry activity for the "/covid/splash" route. It initializes AndroidNetworking and lets
 * ARouter's autowired service fill subPlugin from the intent. It then saves subPlugin and a fixed
 * value of 2 into preferences and launches MainActivity. On resume it has ActivityCollector finish
 * the other activities.
 */
package com.brivibex.covid.ui;

import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.service.AutowiredService;
import com.androidnetworking.AndroidNetworking;
import com.st.app.common.base.BaseActivity;
import com.st.app.common.base.BaseApplication;
import com.brivibex.covid.R;

import app.statusbar.StatusBarUtils2;

import com.alibaba.android.arouter.launcher.ARouter;


import app.common.ActivityCollector;
import app.common.PrefsUtil;

import app.fragment.callback.AppSettings;

/**
 * launcher页面
 */
@Route(path = "/covid/splash")
public class SplashActivity extends BaseActivity {


    /**
     * Stays 1 if the intent has no "subPlugin" extra or the autowired service is not found.
     */
    @Autowired(name = "subPlugin")
    public int subPlugin = 1;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set up before any AndroidNetworking request, using the application context rather than
        // this activity.
        AndroidNetworking.initialize(getApplicationContext());
        // injects the @Autowired fields of this activity
        AutowiredService autowiredService = (AutowiredService) ARouter.getInstance().build("/arouter/service/autowired").navigation();
        if (autowiredService != null) {
            autowiredService.autowire(this);
        }
        // The plugin kind the shell opened (1 temperature, 2 sub-plugin); the screens read it here.
        PrefsUtil.putInt(BaseApplication.instance, "SUB_PLUGIN", subPlugin);
        // spKeyRecordPlugin is always written as 2, whatever subPlugin holds.
        PrefsUtil.putInt(BaseApplication.instance, "spKeyRecordPlugin",2);
        setContentView(R.layout.covid_activity_splash);
        Object lock = AppSettings.lock;
        StatusBarUtils2.tintStatusBar(this, AppSettings.ColorResolver.getColor(this, R.color.white));
        // Both preference values are stored before MainActivity is launched.
        launch(this,MainActivity.class);
    }

    @Override
    public final void onResume() {
        super.onResume();
        ActivityCollector.finishOthers(this);
    }


}
