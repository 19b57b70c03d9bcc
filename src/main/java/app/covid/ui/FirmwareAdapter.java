/*
 * Lists devices with their type, binding number, model and firmware version. getView takes the
 * binding number from the MAC, or from the serial number when the MAC is empty. It reads model and
 * version strings saved in preferences under keys built from that number. For TEMP and SPO2 types
 * it then overrides those strings with fixed values. Rows are disabled, so the list is
 * display-only.
 */
package app.covid.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.common.PrefsUtil;
import app.text.TextUtil;
import app.common.LogUtils;

import com.st.app.common.base.BaseActivity;
import com.st.app.common.entity.Device;
import com.brivibex.covid.R;

import java.util.ArrayList;
import java.util.List;

public final class FirmwareAdapter extends BaseAdapter {

    public final BaseActivity activity;
    public final LayoutInflater inflater;

    public final List<Device> devices;

    public FirmwareAdapter(BaseActivity hy, ArrayList<Device> devices) {
        this.inflater = LayoutInflater.from(hy);
        this.activity = hy;
        this.devices = devices;
    }


    @Override
    public int getCount() {
        return this.devices.size();
    }

    @Override
    public Object getItem(int position) {
        return this.devices.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public boolean isEnabled(int position) {
        return false;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (null == convertView) {
            convertView = this.inflater.inflate(R.layout.covid_item_firmware, parent, false);
            FirmwareViewHolder firmwareViewHolder = new FirmwareViewHolder();
            firmwareViewHolder.typeText = convertView.findViewById(R.id.tv_type);
            firmwareViewHolder.modelText = convertView.findViewById(R.id.tv_model);
            firmwareViewHolder.bindNoText = convertView.findViewById(R.id.tv_bind_no);
            firmwareViewHolder.versionText = convertView.findViewById(R.id.tv_version);
            convertView.setTag(firmwareViewHolder);
        }

        FirmwareViewHolder firmwareViewHolder = (FirmwareViewHolder) convertView.getTag();

        if (this.devices.get(position).getDeviceType().equals("TEMP")) {
            firmwareViewHolder.typeText.setText(R.string.temp_device);
        } else if (this.devices.get(position).getDeviceType().equals("SPO2")) {
            firmwareViewHolder.typeText.setText(R.string.spo2_device);
        }
        // Example: with an empty MAC and serial number S1, bindNo becomes S1 and the version
        // preference key becomes CovidFirmwareVersionS1; with both empty it stays empty.
        String bindNo="";

        if (TextUtil.isNotEmpty(this.devices.get(position).getDeviceMAC())) {
            bindNo=this.devices.get(position).getDeviceMAC();
        } else if (TextUtil.isNotEmpty(this.devices.get(position).getDeviceSN())) {
            bindNo=this.devices.get(position).getDeviceSN();
        }
        firmwareViewHolder.bindNoText.setText(bindNo);
        // Stored values remain visible only for types other than TEMP and SPO2, because the branch
        // below overwrites the model for both and hides or replaces the version.
        firmwareViewHolder.modelText.setText(PrefsUtil.getString2(activity, LogUtils.concat("CovidFirmwareModel", bindNo), ""));
        firmwareViewHolder.versionText.setText(PrefsUtil.getString2(activity, "CovidFirmwareVersion" + bindNo, ""));
        // The type is checked a second time here because the fixed values must be written after
        // the stored ones to override them.
        if (this.devices.get(position).getDeviceType().equals("TEMP")) {
            firmwareViewHolder.modelText.setText("uMH RM100T");
            // Version visibility is set in every branch because a recycled row may have had it
            // hidden or shown by an earlier device.
            firmwareViewHolder.versionText.setVisibility(View.GONE);
        } else if (this.devices.get(position).getDeviceType().equals("SPO2")) {
            firmwareViewHolder.modelText.setText("uMH RM20OP");
            // SPO2 rows always show this fixed version rather than the stored one.
            firmwareViewHolder.versionText.setText("V01.R00");
            firmwareViewHolder.versionText.setVisibility(View.VISIBLE);
        } else {
            firmwareViewHolder.versionText.setVisibility(View.GONE);
        }
        return convertView;
    }

    public final class FirmwareViewHolder {
        public TextView typeText;
        public TextView modelText;
        public TextView bindNoText;
        public TextView versionText;
    }
}
