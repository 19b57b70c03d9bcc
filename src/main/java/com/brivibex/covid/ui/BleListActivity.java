/*
 * Screen that finds BLE temperature devices and binds them to a patient. A scan started by
 * startBleScan fills two lists: connectable thermometers and probes go into bleAdapter, while
 * patch devices are decoded from their advertisements and listed by SN in deviceAdapter. A
 * thermometer or probe whose advertised flag is clear opens the bind dialog directly, and a
 * QR-scanned SN triggers a server lookup instead. Binding sends a PATCH with the patient and
 * device IDs. canBind and bindDialog are shared, so only one bind dialog is open at a time. Scans
 * restart from onActivityResult after each permission or settings screen returns.
 */
package com.brivibex.covid.ui;

import app.common.LogUtils;

import app.covid.ui.DeviceSnAdapter;

import app.covid.ui.BleDeviceAdapter;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import androidx.activity.j_2;

import com.androidnetworking.AndroidNetworking;
import com.clj.fastble.BleManager;
import com.clj.fastble.callback.BleScanCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.data.BleScanState;
import com.clj.fastble.utils.HexUtil;
import com.st.app.common.base.BaseActivity;
import com.st.app.common.entity.Device;
import com.brivibex.covid.R;

import app.covid.callback.BindDeviceCallback;
import app.covid.callback.BleDeviceItemClickListener;
import app.covid.callback.ScanPermissionClickListener;
import callback.ScanButtonClickListener;
import callback.SnLookupCallback;

import ble.BleDeviceCache;
import app.common.LogClickListener;
import app.common.PrefsUtil;
import app.text.TextUtil;
import app.common.ToastUtils;
import api.ApiConfig;
import app.data.UiCallbacks;
import app.model.GridSpec;
import network.NetworkRequest;
import app.permission.PermissionHelper;
import model.PersonRecord;
import sampling.SampleBuffer;
import app.fragment.callback.AppSettings;
import app.statusbar.StatusBarUtils2;
import ui.ActivityViews;
import app.vitals.VitalsConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;

// BLE列表活动，其中包含了扫描、绑定等操作
public class BleListActivity extends BaseBleActivity {
  public TextView otherView;// 右上角扫码TextView
  public static final int defaultIndex = 0;// 列表默认位置索引值
  public PersonRecord person;// 患者对象
  public BleDeviceAdapter bleAdapter;// 蓝牙搜索设备适配器
  public DeviceSnAdapter deviceAdapter;// 设备SN码适配器
  public Button scanButton;// 扫描按钮
  public BleDevice pendingDevice = null;
  /**
   * The same buffer instance is handed to j_2.t0 with every patch advertisement in onLeScan, so
   * any state it keeps carries across packets.
   */
  public final SampleBuffer bleHelper = new SampleBuffer();// 体温贴数据解析辅助类
  public AlertDialog bindDialog;// 绑定设备Dialog
  /**
   * False while a bind dialog is open; both dialog buttons set it back to true.
   */
  public boolean canBind = true;
  public PermissionHelper permissionHelper;// 权限助手类

  // 显示绑定设备Dialog
  public final void showBindDialog(final Device info) {
    // Both checks are needed because onLeScan can call this for every advertisement from the same
    // device; without them, dialogs would stack.
    if (canBind && (bindDialog == null || !bindDialog.isShowing())) {
      bindDialog = new AlertDialog.Builder(BleListActivity.this).create();// 创建AlertDialog
      View dialogView = View.inflate(BleListActivity.this, R.layout.covid_dialog_alert, null);// 引入自定义布局
      TextView messageText = dialogView.findViewById(R.id.tv_msg);// 获取提示信息
      // The MAC is preferred in the message. With neither a MAC nor an SN, the message keeps the
      // layout's own text.
      if (TextUtil.isNotEmpty(info.getDeviceMAC())) {
        messageText.setText(getString(R.string.confirm_bind_device) + "\n" + info.getDeviceMAC());
      } else if (TextUtil.isNotEmpty(info.getDeviceSN())) {
        messageText.setText(getString(R.string.confirm_bind_device) + "\n" + info.getDeviceSN());
      }
      bindDialog.setView(dialogView);
      // Back cannot dismiss the dialog. Only the two buttons restore canBind, so a dismissed
      // dialog would leave canBind false and no further dialog could open.
      bindDialog.setCancelable(false);// Dialog不可取消
      bindDialog.show();// 显示Dialog
      canBind = false;// 不可绑定
      TextView confirmButton = dialogView.findViewById(R.id.btn_commit);// 获取确定按钮
      TextView cancelButton = dialogView.findViewById(R.id.btn_cancel);// 获取取消按钮
      confirmButton.setOnClickListener(new LogClickListener(BleListActivity.this, "确定") {
        @Override
        public void onClick(View v) {
          super.onClick(v);
          // canBind is restored before the request is sent, so another dialog may open while the
          // PATCH is still in flight.
          bindDialog.cancel();
          canBind = true;
          Log.d(tag, "bindDevice：" + info.getDeviceType() + " " + info.getDeviceSN());
          String patientId = info.getPatientId();
          String type = info.getDeviceType();
          String snNumber = info.getDeviceSN();
          String macAddress = info.getDeviceMAC();
          Log.v(tag, "patientId: " + patientId + ", type: " + type + ", snNumber: " + snNumber + ", macAddress: " + macAddress);
          JSONObject json = new JSONObject();// 获取设备信息JSON对象
          try {
            json.put("patientId", patientId);
            json.put("type", type);
            // A null SN or MAC is sent as an empty string so both keys are always present.
            // Thermometers and probes carry only a MAC here, and patch devices only an SN.
            json.put("snNumber", snNumber == null ? "" : snNumber);
            json.put("macAddress", macAddress == null ? "" : macAddress);
          } catch (Exception e) {
            e.printStackTrace();
            return;
          }
          // 将设备信息绑定至患者
          ApiConfig.getInstance();
          String requestUrl = LogUtils.buildUrl(new StringBuilder(), ApiConfig.baseUrl, "device/management/standard/");
          final AlertDialog requestDialog = ToastUtils.showLoadingDialog(BleListActivity.this, getString(R.string.requesting));
          NetworkRequest.PatchRequestBuilder requestBuilder = AndroidNetworking.patch(requestUrl);// 构建请求
          // The request carries VitalsConfig.deviceTag as its Authorization header. The loading
          // dialog, URL and device go to BindDeviceCallback, which handles the reply.
          requestBuilder.addHeaders("Authorization", VitalsConfig.deviceTag);// 请求令牌
          requestBuilder.addJSONObjectBody(json);// 请求数据包
          NetworkRequest networkRequest = new NetworkRequest(requestBuilder);// 发送请求
          networkRequest.getAsJSONObject(new BindDeviceCallback(BleListActivity.this, requestDialog, requestUrl, info));
        }
      });
      cancelButton.setOnClickListener(new LogClickListener(BleListActivity.this, "取消") {
        @Override
        public void onClick(View v) {
          super.onClick(v);
          bindDialog.cancel();
          canBind = true;
        }
      });
    }
  }

  public final void startBleScan() {
    BleManager.getInstance().scan(new BleScanCallback() {
      @Override
      public void onScanStarted(boolean b) {
        // The cast requires bleAdapter.devices to be a CopyOnWriteArrayList. Its iterator walks a
        // snapshot, so removing inside the loop does not throw. Only devices that are still
        // connected survive into a new scan.
        for (BleDevice device : (CopyOnWriteArrayList<BleDevice>) bleAdapter.devices) {
          if (!BleManager.getInstance().isConnected(device)) {
            bleAdapter.devices.remove(device);
          }
        }
        bleAdapter.notifyDataSetChanged();
        scanButton.setText(R.string.stop_scan);
      }

      @Override
      public void onLeScan(BleDevice bleDevice) {
        super.onLeScan(bleDevice);
        String scanRecord = HexUtil.formatHexString(bleDevice.getScanRecord());// 发现蓝牙设备广播
        int data = defaultIndex;
        // Each branch takes the first 62 hex characters (31 bytes) of the record, so the formatted
        // record must be at least that long or substring throws.
        if (BleDeviceCache.isPatchDevice(bleDevice)) {
          String packetHex = scanRecord.substring(data, data + 62);
          j_2.M(tag + "onLeScan 维灵体温贴:" + packetHex);
          byte[] packet = TextUtil.hexToBytes(packetHex);
          long now = System.currentTimeMillis();
          // A null result means the packet was not decoded, and nothing is listed.
          GridSpec packetInfo = j_2.t0(bleHelper, packet, now);
          if (packetInfo != null) {
            Device info = new Device();
            if (person != null) {
              info.setPatientId(person.id);// 绑定的患者ID
            }
            info.setDeviceType("TEMP");// 设备类型
            info.setDeviceSN(packetInfo.title);// 设备SN码
            // Entries with a matching SN are skipped, so repeated advertisements from one patch
            // list it only once. The loop starts at defaultIndex, which is 0.
            for (int i = data; i < deviceAdapter.devices.size(); i++) {
              if (((Device) deviceAdapter.devices.get(i)).getDeviceSN().equals(info.getDeviceSN())) {
                // 如果设备SN码一致，则不再添加
                return;
              }
            }
            deviceAdapter.devices.add(info);
            deviceAdapter.notifyDataSetChanged();
          }
        } else {
          if (BleDeviceCache.isThermometer(bleDevice)) {
            String advertHex = scanRecord.substring(data, data + 62);
            // The flag is the byte at hex offset 42 to 43, that is, byte 21 of the record. For
            // example, "00" parses to 0 and opens the bind dialog, while "01" does nothing.
            int flag = Integer.parseInt(advertHex.substring(42, 44), 16);
            if (flag == 0) {
              Device thermometerInfo = new Device();
              if (person != null) {
                thermometerInfo.setPatientId(person.id);
              }
              thermometerInfo.setDeviceType("TEMP");
              thermometerInfo.setDeviceMAC(bleDevice.getMac());
              showBindDialog(thermometerInfo);// 显示绑定设备Dialog
            }
          } else if (BleDeviceCache.isProbeDevice(bleDevice)) {
            String probeHex = scanRecord.substring(data, data + 62);
            int probeFlag = Integer.parseInt(probeHex.substring(42, 44), 16);
            // Only the low four bits count here: "30" parses to 48, and 48 & 15 = 0, so the dialog
            // opens; "31" gives 1, and it does not.
            if ((probeFlag & 15) == 0) {
              Device probeInfo = new Device();
              if (person != null) {
                probeInfo.setPatientId(person.id);
              }
              probeInfo.setDeviceType("TEMP");
              probeInfo.setDeviceMAC(bleDevice.getMac());
              showBindDialog(probeInfo);// 显示绑定设备Dialog
            }
          }
        }
      }

      @Override
      public void onScanning(BleDevice result) {
        // Only thermometers and probes enter bleAdapter. An entry with the same key is removed
        // before the new result is appended, so each device appears once with its latest scan
        // data, moved to the end.
        if (BleDeviceCache.isThermometer(result) || BleDeviceCache.isProbeDevice(result)) {
          for (BleDevice device : (CopyOnWriteArrayList<BleDevice>) bleAdapter.devices) {
            if (result.getKey().equals(device.getKey())) {
              bleAdapter.devices.remove(device);
            }
          }
          bleAdapter.devices.add(result);
          bleAdapter.notifyDataSetChanged();
        }
      }

      @Override
      public void onScanFinished(List<BleDevice> scanResultList) {
        // Also runs when the 30 s timeout from setScanRule ends the scan.
        scanButton.setText(R.string.start_scan);
      }
    });
  }

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    j_2.M(tag + "onCreate");
    setContentView(R.layout.covid_activity_ble_list);
    StatusBarUtils2.tintStatusBar(this, getResources().getColor(R.color.white));
    // Results of requests made through this helper reach it via onRequestPermissionsResult below.
    permissionHelper = new PermissionHelper(new UiCallbacks(11, this));
    ActivityViews.setupTitleBar(this, getString(R.string.ble_manage), false, 2);
    otherView = findViewById(R.id.tv_other);// 获取右上角扫码TextView
    // 子插件时隐藏右上角扫码TextView
    otherView.setVisibility(PrefsUtil.getInt2(this, "SUB_PLUGIN", 1) == 2 ? View.GONE : View.VISIBLE);

    otherView.setText("");// 清空文本
    otherView.setBackgroundResource(R.mipmap.button_scan);// 设置扫码背景图标
    ActivityViews.setSquareSize(this, otherView);
    scanButton = findViewById(R.id.btn_scan);// 获取扫描按钮
    ListView deviceList = findViewById(R.id.list_ble_device);// 获取扫描到的蓝牙设备列表
    ListView directList = findViewById(R.id.list_device);// 获取设备SN码列表
    bleAdapter = new BleDeviceAdapter(this);// 初始化蓝牙适配器
    deviceAdapter = new DeviceSnAdapter(this);// 初始化设备SN码适配器
    deviceList.setAdapter(bleAdapter);// 绑定蓝牙适配器
    directList.setAdapter(deviceAdapter);// 绑定设备SN码适配器
    // The same listener class serves both lists, told apart by its second argument.
    deviceList.setOnItemClickListener(new BleDeviceItemClickListener(this, 0));// 设置设备列表点击事件监听器
    directList.setOnItemClickListener(new BleDeviceItemClickListener(this, 1));// 设置设备SN码列表点击事件监听器
    otherView.setOnClickListener(new ScanPermissionClickListener(this, this));// 设置右上角扫码TextView点击事件监听器
    scanButton.setOnClickListener(new ScanButtonClickListener(this, this));// 设置扫描按钮点击事件监听器
    Intent intent = getIntent();
    person = (PersonRecord) intent.getSerializableExtra("person");// 获取患者对象
    j_2.M(tag + "person id:" + (person != null ? person.id : ""));
    // 检查患者已绑定的设备是否已连接
    List<Device> devices = person != null ? person.devices : new ArrayList<Device>();
    for (int i = 0; i < devices.size(); i++) {
      String mac = devices.get(i).getDeviceMAC();
      boolean isConnected = BleManager.getInstance().isConnected(mac);
      // A device that is connected but lacks a true CovidCanReceive<mac> flag is disconnected. A
      // missing flag counts as false.
      boolean macCanReceive = PrefsUtil.getBoolean2(this, "CovidCanReceive" + mac, false);
      j_2.M(tag + "二次检查。mac不为空:" + mac + " macCanReceive:" + macCanReceive + " isConnected:" + isConnected);
      if (isConnected && !macCanReceive) {
        // 设备已连接但不能接收数据，则断开此蓝牙
        j_2.M(tag + "二次检查。不能接收则断开此mac:" + mac);
        BleManager.getInstance().disconnect(BleDeviceCache.findByMac(mac));
      }
    }
    // With directScan, camera permission is requested at once with request code 3, instead of
    // waiting for the scan icon to be tapped.
    if (intent.getBooleanExtra("directScan", false)) {
      Log.v("PermissionHelper", "checkCameraPermission");
      permissionHelper.requestPermission(this, "android.permission.CAMERA", 3);
    }
  }

  @Override
  public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    Log.v(tag, "onRequestPermissionsResult");
    permissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
  }

  @Override
  public final void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Cases 1, 2 and 4 re-check GPS, location permission or Bluetooth scan permission when the
    // user returns. Only if the check passes do they set the scan rule and scan; otherwise nothing
    // happens.
    switch (requestCode) {
      case 1:
        if (isGpsEnabled()) {
          setScanRule();
          startBleScan();
        }
        break;
      case 2:
        int ret = AppSettings.checkPermission(this, Manifest.permission.ACCESS_FINE_LOCATION);
        if (ret == PackageManager.PERMISSION_GRANTED) {
          setScanRule();
          startBleScan();
        }
        break;
      case 4:
        int ret1 = AppSettings.checkPermission(this, Manifest.permission.BLUETOOTH_SCAN);
        if (ret1 == PackageManager.PERMISSION_GRANTED) {
          setScanRule();
          startBleScan();
        }
        break;
      case 1009:// 扫码结果
        if (data != null) {
          String result = data.getStringExtra("SCAN_RESULT");
          // The length check keeps the end index in range. For "X SN:123456", indexOf gives 2, the
          // SN is characters 5 to 10 ("123456"), and the length 11 equals 2 + 9, so it passes. A
          // shorter tail shows the sn_error toast.
          if (result.contains("SN:") && result.length() >= result.indexOf("SN:") + 9) {// 获取sn信息
            String snNumber = result.substring(result.indexOf("SN:") + 3, result.indexOf("SN:") + 9);
            j_2.M(tag + "RESULT:" + result + " snNumber:" + snNumber);
            Log.v(tag, "getMac: " + snNumber);
            // 查询标准设备信息
            ApiConfig.getInstance();
            String requestUrl = LogUtils.buildUrl(new StringBuilder(), ApiConfig.baseUrl, "device/management/standard/getDeviceInfo");
            NetworkRequest.GetRequestBuilder requestBuilder = AndroidNetworking.get(requestUrl);// 构建请求
            requestBuilder.addHeaders("Authorization", VitalsConfig.deviceTag);// 请求令牌
            requestBuilder.addQueryParameter("snNumber", snNumber);// 请求参数
            NetworkRequest networkRequest = new NetworkRequest(requestBuilder);// 发送请求
            // SnLookupCallback receives the SN and URL and handles the server's device info. No
            // loading dialog is shown for this request.
            networkRequest.getAsJSONObject(new SnLookupCallback(this, requestUrl, snNumber));
          } else {
            ToastUtils.showToast(this, getString(R.string.sn_error));
          }
        }
        break;
      // When camera permission is granted, QRCodeScanActivity opens with request code 1009, so its
      // result comes back to the 1009 case above.
      case 5:// 用户同意或拒绝了此权限请求
        int ret4 = AppSettings.checkPermission(this, Manifest.permission.CAMERA);
        if (ret4 != PackageManager.PERMISSION_GRANTED) {
          return;
        }
        // 跳转至扫码界面
        Bundle bundle = new Bundle();
        bundle.putBoolean("isScanBleDevice", true);
        BaseActivity.launchForResult(this, bundle, QRCodeScanActivity.class, 1009);
        break;
    }
  }

  @Override
  public final void onPause() {
    super.onPause();
    j_2.M(tag + "onPause");
    // MainActivity.canScan is a static flag that is set back to true whenever this screen loses
    // the foreground.
    MainActivity.canScan = true;
    try {
      // Only an active scan is cancelled. Any exception from the BLE manager is caught and printed
      // so that pausing continues.
      if (BleManager.getInstance().getScanSate() == BleScanState.STATE_SCANNING) {
        BleManager.getInstance().cancelScan();
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
}
