/*
 * Shows six usage steps as swipeable images. The ViewPager's adapter gets the six step drawables
 * in order. HelpPageChangeListener receives page changes with a reference to this activity, whose
 * public tvStep and tvTips show the step counter and tip. The counter and tip are set for the
 * first step before any page change happens.
 */
package com.brivibex.covid.ui;

import app.covid.ui.ImagePagerAdapter;

import android.os.Bundle;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import app.statusbar.StatusBarUtils2;

import app.covid.callback.HelpPageChangeListener;

import app.fragment.callback.AppSettings;

import com.st.app.common.base.BaseActivity;
import com.brivibex.covid.R;

import ui.ActivityViews;

import java.util.ArrayList;
import java.util.List;

/**
 * 使用说明页面
 */

public class UseHelpVLActivity extends BaseActivity {

    public ViewPager vpUseHelp;
    public TextView tvStep;
    public TextView tvTips;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.covid_activity_use_help_vl);
        Object lock = AppSettings.lock;
        StatusBarUtils2.tintStatusBar(this, AppSettings.ColorResolver.getColor(this, R.color.white));
        ActivityViews.setupTitleBar(this, getString(R.string.use_help),true,2);
        tvStep = findViewById(R.id.tv_step);
        tvStep.setText("1/6");
        tvTips = findViewById(R.id.tv_tips);
        tvTips.setText(R.string.vl_step_1);
        vpUseHelp = findViewById(R.id.vp_usehelp);
        // The margin of 80 is in pixels and separates adjacent pages; up to three pages on each
        // side of the current one stay created.
        vpUseHelp.setPageMargin(80);
        vpUseHelp.setOffscreenPageLimit(3);
        // List order is page order, and the "1/6" total set above has to match the list's size.
        List<Integer> resId = new ArrayList<>();
        resId.add(R.mipmap.vl_step1);
        resId.add(R.mipmap.vl_step2);
        resId.add(R.mipmap.vl_step3);
        resId.add(R.mipmap.vl_step4);
        resId.add(R.mipmap.vl_step5);
        resId.add(R.mipmap.vl_step6);
        ImagePagerAdapter mPagerAdapter = new ImagePagerAdapter(UseHelpVLActivity.this, resId);
        vpUseHelp.setAdapter(mPagerAdapter);
        vpUseHelp.addOnPageChangeListener(new HelpPageChangeListener(UseHelpVLActivity.this));
    }




}
