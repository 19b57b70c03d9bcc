/*
 * Backs a list of Bluetooth LE devices from the FastBle library, keeping at most one entry per
 * device key and re-sorting with DeviceComparator after each addition. getView masks the serial
 * number derived from the MAC, maps the MAC's first three bytes to a model name and picks a signal
 * icon from the RSSI. removeDisconnected drops entries that BleManager no longer reports as
 * connected.
 */
package app.monitor.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.clj.fastble.BleManager;
import com.clj.fastble.data.BleDevice;
import com.brivibex.monitor.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

import app.common.LogUtils;
import ble.MacUtil;
import sorting.DeviceComparator;

/**
蓝牙设备列表适配器
 */
public final class BleDeviceAdapter extends BaseAdapter {
    public final Context context;
    /**
     * Owned by the adapter. Callers change it through addDevice and the remove methods, then call
     * notifyDataSetChanged so the list redraws.
     */
    public final ArrayList<BleDevice> devices = new ArrayList<>();
    public static final int defaultType = 0;

    public BleDeviceAdapter(Context context) {
        this.context = context;
    }

    @Override
    public final int getCount() {
        return this.devices.size();
    }

    @Override
    public final Object getItem(int i) {
        return i > this.devices.size() ? null : this.devices.get(i);
    }

    @Override
    public final long getItemId(int i) {
        // Every row reports id 0, so ids do not tell rows apart.
        return 0L;
    }

    // 添加蓝牙设备
    public final void addDevice(BleDevice bleDevice) {
        // Removing by key first means a rescanned device replaces its old entry, with its new
        // RSSI, instead of being listed twice.
        removeDevice(bleDevice);
        devices.add(bleDevice);
        Collections.sort(devices, new DeviceComparator(1));
    }

    // 移除未连接的蓝牙设备
    public final void removeDisconnected() {
        // Removing through the iterator avoids the ConcurrentModificationException that removing
        // from the list inside a for-each loop would throw.
        Iterator iterator = this.devices.iterator();
        while (iterator.hasNext()) {
            BleDevice bleDevice = (BleDevice) iterator.next();
            if (!BleManager.getInstance().isConnected(bleDevice)) {
                iterator.remove();
            }
        }
    }

    // 删除蓝牙设备
    public final void removeDevice(BleDevice bleDevice) {
        Iterator iterator = devices.iterator();
        while (iterator.hasNext()) {
            BleDevice device = (BleDevice) iterator.next();
            if (bleDevice.getKey().equals(device.getKey())) {
                iterator.remove();
            }
        }
    }

    // 蓝牙列表视图
    @Override
    public final View getView(int i, View view, ViewGroup viewGroup) {
        BleViewHolder bleViewHolder;
        if (view != null) {
            bleViewHolder = (BleViewHolder) view.getTag();
        } else {
            view = View.inflate(this.context, R.layout.monitor_item_ble_device, null);
            bleViewHolder = new BleViewHolder();
            view.setTag(bleViewHolder);
            bleViewHolder.icon = (ImageView) view.findViewById(R.id.img_blue);
            bleViewHolder.nameView = (TextView) view.findViewById(R.id.txt_name);
            bleViewHolder.typeView = (TextView) view.findViewById(R.id.tv_device_type);
        }

        BleDevice bleDevice = null;
        if (i <= this.devices.size()) {
            bleDevice = (BleDevice) this.devices.get(i);
        }

        if (bleDevice != null) {
            String macAddress = bleDevice.getMac(); //mac地址
            String name = MacUtil.toSerialNumber(macAddress); //设备名称
            int rssi = bleDevice.getRssi(); //信号强度
            // Masks the middle of the serial. For "ABCDEFG" it keeps "ABCD" (length minus 3),
            // writes "**" in place of "EF" and keeps the last "G", giving "ABCD**G". A null or
            // empty serial shows "Unknown".
            bleViewHolder.nameView.setText(name != null && !name.equals("") ? name.substring(0, name.length() - 3) + "**" + name.substring(name.length() - 1) : "Unknown");

            String deviceType = "Unknown";
            if (LogUtils.isValidMac(macAddress)) {
                // "01:02:03:AA:BB:CC" becomes "010203" once the colons are dropped and six
                // characters are kept, which selects "Holter-12" below. Any prefix not listed
                // stays "Unknown".
                macAddress = macAddress.replace(":", "").substring(0, 6);
                switch (macAddress) {
                    case "010100":
                        // H200 variants are told apart by the serial's first character: "1" gives
                        // Alpha and anything else gives Beta.
                        deviceType = "H200" + (name.startsWith("1") ? " Alpha" : " Beta");
                        break;
                    case "010200":
                        deviceType = "H400 Alpha";
                        break;
                    case "010201":
                        deviceType = "H400 Beta";
                        break;
                    case "010203":
                        deviceType = "Holter-12";
                        break;
                    case "010204":
                        deviceType = "Holter-3";
                        break;
                    case "010205":
                        deviceType = "Holter-12P";
                        break;
                    default:
                        break;
                }
            }
            bleViewHolder.typeView.setText(deviceType);

            // 根据设备信号强度显示对应的连接信号图标
            if (rssi > -60) {
                // RSSI above -60 dBm gets full signal, -79 to -60 gets medium, and -80 or lower
                // gets weak. For example, -70 shows blue_signal_2.
                bleViewHolder.icon.setImageResource(R.mipmap.blue_signal_3);
            } else if (rssi > -80) {
                bleViewHolder.icon.setImageResource(R.mipmap.blue_signal_2);
            } else {
                bleViewHolder.icon.setImageResource(R.mipmap.blue_signal_1);
            }

        }
        return view;
    }

    // 蓝牙视图布局ViewHolder
    public final class BleViewHolder {
        public ImageView icon;
        public TextView nameView;
        public TextView typeView;
    }
}
