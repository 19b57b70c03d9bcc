/*
 * Supplies list rows for BLE scan results held in a CopyOnWriteArrayList, which callers fill
 * directly through the public devices field. getView reuses the ViewHolder stored in a recycled
 * row's tag and writes the device MAC. It picks one of three signal icons from the RSSI. It shows
 * a fixed device name only when BleDeviceCache reports the device as a vitals or covid device.
 * DeviceSnAdapter builds its own rows with the nested ViewHolder.
 */
package app.covid.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import ble.BleDeviceCache;

import com.clj.fastble.data.BleDevice;
import com.brivibex.covid.R;

import java.util.concurrent.CopyOnWriteArrayList;

public final class BleDeviceAdapter extends BaseAdapter {

    public final Context context;
    /**
     * Copy-on-write list: each add copies the backing array, so other threads can add scan results
     * while getCount and getView read without locking.
     */
    public final CopyOnWriteArrayList<BleDevice> devices;

    public BleDeviceAdapter(Context context) {
        this.context = context;
        this.devices = new CopyOnWriteArrayList<>();
    }

    @Override
    public int getCount() {
        return devices.size();
    }

    @Override
    public Object getItem(int position) {
        if (position > devices.size()) return null;
        return devices.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so the adapter offers no per-item ids.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        // A recycled row already carries the ViewHolder that the else branch attached as its tag,
        // so no inflation or view lookup is repeated.
        if (convertView != null) {
            holder = (ViewHolder) convertView.getTag();

        } else {
            holder = new ViewHolder(context);
            convertView = holder.root;
            convertView.setTag(holder);
        }

        BleDevice bleDevice = (BleDevice) getItem(position);

        String mac = bleDevice.getMac();
        holder.macText.setText(mac);

        int rssi = bleDevice.getRssi();
        // RSSI thresholds in dBm: above -60 shows three bars, -79 to -60 shows two, and -80 or
        // lower shows one; for example, -72 gets blue_signal_2 and -80 gets blue_signal_1.
        if (rssi > -60) {
            holder.signalIcon.setImageResource(R.mipmap.blue_signal_3);
        } else if (rssi > -80) {
            holder.signalIcon.setImageResource(R.mipmap.blue_signal_2);
        } else {
            holder.signalIcon.setImageResource(R.mipmap.blue_signal_1);
        }

        boolean isVitalsDevice = BleDeviceCache.isVitalsDevice(bleDevice);

        // Other devices get their name text cleared because a recycled row may still show the name
        // of an earlier device.
        if (isVitalsDevice || BleDeviceCache.isCovidDevice(bleDevice)) {
            holder.nameText.setText(R.string.device_name_hy);
        } else {
            holder.nameText.setText("");
        }


        return convertView;
    }

    /**
     * Inflates covid_item_ble_device with no parent and keeps its icon and two text views, so view
     * lookup runs once per row view.
     */
    public static final class ViewHolder {
        public final View root;
        public final ImageView signalIcon;
        public final TextView nameText;
        public final TextView macText;

        public ViewHolder(Context context) {
            root = View.inflate(context, R.layout.covid_item_ble_device, null);
            signalIcon = root.findViewById(R.id.img_blue);
            nameText = root.findViewById(R.id.txt_name);
            macText = root.findViewById(R.id.txt_mac);
        }
    }
}
