/*
 * Lists firmware entries from VitalsConfig.alarmQueue through FirmwareAdapter. The list is built
 * once, in onCreate, and is not refreshed by this screen.
 */
package com.brivibex.covid.ui;

import app.covid.ui.FirmwareAdapter;

import android.os.Bundle;
import android.widget.ListView;

import com.st.app.common.base.BaseActivity;
import com.brivibex.covid.R;

import app.fragment.callback.AppSettings;
import app.statusbar.StatusBarUtils2;
import ui.ActivityViews;
import app.vitals.VitalsConfig;

// 固件信息活动
public class FirmwareInfoActivity extends BaseActivity {
  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.covid_activity_firmware_info);// 引入layout布局
    StatusBarUtils2.tintStatusBar(this, AppSettings.ColorResolver.getColor(this, R.color.white));
    ActivityViews.setupTitleBar(this, getString(R.string.firmware_info), true, 2);
    final ListView listView = findViewById(R.id.lv_device);
    // Entries come from VitalsConfig.alarmQueue as it stands when the screen is created.
    FirmwareAdapter firmwareAdapter = new FirmwareAdapter(this, VitalsConfig.alarmQueue);
    listView.setAdapter(firmwareAdapter);
  }
}
