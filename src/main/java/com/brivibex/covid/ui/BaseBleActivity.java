/*
 * Base activity for screens that scan for BLE devices and write to them through the shared
 * BleManager. It checks that GPS is on, installs a scan rule and writes bytes to one fixed service
 * and characteristic pair.
 */
package com.brivibex.covid.ui;

import android.content.Context;
import android.location.LocationManager;

import com.clj.fastble.BleManager;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.scan.BleScanRuleConfig;

import app.covid.callback.BaseDialogActivity;
import app.covid.callback.BleWriteLogger;

import java.util.ArrayList;
import java.util.concurrent.Executors;

// 基础BLE活动基类
public class BaseBleActivity extends BaseDialogActivity {
  public final ArrayList devices;

  public BaseBleActivity() {
    Executors.newSingleThreadExecutor();
    devices = new ArrayList<>();
  }

  /**
   * Returns false when the location service is unavailable, as well as when the GPS provider is
   * off.
   */
  public final boolean isGpsEnabled() {
    LocationManager locationManager = (LocationManager) this.getSystemService(
        Context.LOCATION_SERVICE);
    return locationManager != null && locationManager.isProviderEnabled("gps");
  }

  /**
   * Must run before each scan so the 30000 ms (30 s) timeout applies to it.
   */
  public void setScanRule() {
    BleScanRuleConfig config = (new BleScanRuleConfig.Builder()).setScanTimeOut(30000L)
        .build();
    BleManager.getInstance().initScanRule(config);
  }

  public final void writeData(final BleDevice device, byte[] data) {
    BleManager.getInstance().write(device, "89248E86-48D1-43DF-B25C-5C0E3DFB858F",
        "9B9D8E92-9C99-40C5-AAED-C781EACC9DF7", data, new BleWriteLogger(this, device, data));
  }
}
