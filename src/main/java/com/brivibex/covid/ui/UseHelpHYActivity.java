/*
 * Shows the wearing demonstration screen and sizes its view_mode_switch view so that its height
 * keeps a 750 to 2204 width-to-height ratio against the display width.
 */
package com.brivibex.covid.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import app.task2.CameraPermissions;

import app.statusbar.StatusBarUtils2;

import app.fragment.callback.AppSettings;

import com.st.app.common.base.BaseActivity;
import com.brivibex.covid.R;

import ui.ActivityViews;

/**
 * 使用说明页面
 */

public class UseHelpHYActivity extends BaseActivity {

   public View vModeSwitch;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.covid_activity_use_help_hy);
        Object lock = AppSettings.lock;
        StatusBarUtils2.tintStatusBar(this, AppSettings.ColorResolver.getColor(this, R.color.white));
        ActivityViews.setupTitleBar(this, getString(R.string.wear_demonstration),true,2);
        vModeSwitch = findViewById(R.id.view_mode_switch);
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
        CameraPermissions.log(tag+"width:"+width);
        // Multiplies before dividing so integer division loses only the final fraction: a width of
        // 1080 gives 1080 * 2204 / 750 = 3173.
        int height = width * 2204/750;
        CameraPermissions.log(tag+"height:"+height);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) vModeSwitch.getLayoutParams();
        // The changed params are set back on the view so the new height is applied.
        params.height=height;
        vModeSwitch.setLayoutParams(params);
    }


}
