/*
 * Supplies list rows for Device entries held in its own ArrayList, which callers fill through the
 * public devices field. Rows reuse BleDeviceAdapter.ViewHolder and its layout. Each row shows a
 * fixed middle signal icon and a fixed name, and puts the device serial number in the MAC text
 * view.
 */
package app.covid.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.st.app.common.entity.Device;
import com.brivibex.covid.R;

import java.util.ArrayList;

public final class DeviceSnAdapter extends BaseAdapter {

    public final Context context;
    public final ArrayList<Device> devices;

    public DeviceSnAdapter(Context context) {
        this.context = context;
        this.devices = new ArrayList<>();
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
        // All rows share id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {


        BleDeviceAdapter.ViewHolder holder;
        if (convertView != null) {
            // Recycled rows carry the BleDeviceAdapter.ViewHolder attached in the else branch,
            // since this adapter has no holder type of its own.
            holder = (BleDeviceAdapter.ViewHolder) convertView.getTag();

        } else {
            holder = new BleDeviceAdapter.ViewHolder(context);
            convertView = holder.root;
            convertView.setTag(holder);
        }
        Device device = (Device) getItem(position);
        // The row is filled only when getItem returns a device; otherwise the view keeps whatever
        // a recycled row held.
        if (null != device) {
            holder.signalIcon.setImageResource(R.mipmap.blue_signal_2);
            holder.nameText.setText(R.string.device_name_vl);
            String sn = devices.get(position).getDeviceSN();
            holder.macText.setText(sn);
        }

        return convertView;
    }
}
