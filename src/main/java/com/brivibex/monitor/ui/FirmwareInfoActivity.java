/*
 * Shows stored details of the paired monitor device and, for one device model with a live BLE
 * connection, sends a device command when the screen opens. It registers itself as the
 * ResponseParser helper before that write. All other fields come from PrefsUtil keys built from
 * GlobalState.serialNumber, some also from the device serial sn. The model label is chosen from
 * the first six hex digits of the last connected MAC. antiCounterfeitingView is only looked up and
 * kept in a field here.
 */
package com.brivibex.monitor.ui;

import android.os.Bundle;
import android.widget.TextView;

import app.auth.ResponseHelper;
import ble.MacUtil;
import com.brivibex.bp.util.CommonUtils;
import app.common.PrefsUtil;
import app.config.GlobalState;
import app.filelog.ResponseParser;
import app.statusbar.StatusBarUtils2;

import com.clj.fastble.data.BleDevice;
import com.clj.fastble.utils.HexUtil;
import com.brivibex.monitor.R;
import ui.ActivityViews;

public class FirmwareInfoActivity extends BaseNfcActivity implements ResponseHelper {
    public TextView antiCounterfeitingView;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.monitor_activity_firmware_info);
        StatusBarUtils2.tintStatusBar(this, getResources().getColor(R.color.white));
        // This is set before the command write below, so the parser already refers to this
        // activity when the write goes out.
        ResponseParser.getInstance().helper = this;
        BleDevice bleDevice = MacUtil.getConnectedDevice(this, false);
        // uMH-H400：发送 0170 指令，末尾附加校验和
        if ("uMH-H400".equals(GlobalState.deviceModel)&&bleDevice!=null) {
            String data = "ff990170";
            // The checksum covers only "0170", not the leading bytes. It is appended as hex text
            // before the whole string is turned into bytes.
            String sum = CommonUtils.calcChecksum("0170");
            writeData(bleDevice, HexUtil.hexStringToBytes(data + sum));
        }
        ActivityViews.setupTitleBar(this, getString(R.string.monitor_device_info), true, 2);
        TextView model = findViewById(R.id.tv_model);
        String mac = PrefsUtil.getString2(this, "MonitorLastConnectMac" + GlobalState.serialNumber, "");
        // When no serial is stored, sn is the dash placeholder; it is also used as part of the
        // time keys below.
        String sn = PrefsUtil.getString2(this, "MonitorSn" + GlobalState.serialNumber, "\u2014 \u2014");

        // 根据 MAC 前缀判断设备型号
        if (!CommonUtils.isNotEmpty(mac)) {
            mac = "";
        } else {
            // Separators are stripped and the first six hex digits kept, e.g. "01:02:00:AA:BB:CC"
            // becomes "010200", which selects the first case.
            mac = mac.replace(":", "").substring(0, 6);
        }
        switch (mac) {
            case "010200":
                model.setText("uMH H400 Alpha");
                break;
            case "010201":
                model.setText("uMH H400 Beta");
                break;
            case "010100":
                // The suffix depends on the serial: one starting with "1" gives Alpha, anything
                // else, including the dash placeholder, gives Beta.
                model.setText("uMH H200" + (sn.startsWith("1") ? " Alpha" : " Beta"));
                break;
            case "010205":
                model.setText("uMH Holter-12P");
                break;
            case "010203":
                model.setText("uMH Holter-12");
                break;
            case "010204":
                model.setText("uMH Holter-3");
                break;
            default:
                model.setText("\u2014 \u2014");
                break;
        }
        TextView bindNo = findViewById(R.id.tv_bind_no);
        // The serial is both the displayed bind number and part of the first-use and expiry keys,
        // so those two values are stored per device, not just per user.
        String nfcId = sn;
        bindNo.setText(nfcId);
        TextView version = findViewById(R.id.tv_version);
        String firmwareVersion = PrefsUtil.getString2(this, "MonitorFirmwareVersion" + GlobalState.serialNumber, "\u2014 \u2014");
        // Dots are removed from the version, e.g. "1.2.3" shows as "123"; the placeholder has no
        // dots and shows unchanged.
        version.setText(firmwareVersion.replace(".", ""));
        TextView firstUseTime = findViewById(R.id.tv_first_use_time);
        String firstUseTimeStr = PrefsUtil.getString2(this, "MonitorFirstUseTime" + GlobalState.serialNumber + nfcId, "\u2014 \u2014");
        firstUseTime.setText(firstUseTimeStr);
        TextView expiredTime = findViewById(R.id.tv_expired_time);
        String expiredTimeStr = PrefsUtil.getString2(this, "MonitorExpiredTime" + GlobalState.serialNumber + nfcId, "\u2014 \u2014");
        expiredTime.setText(expiredTimeStr);
        antiCounterfeitingView = findViewById(R.id.tv_anti_counterfeiting_info);
    }

}
