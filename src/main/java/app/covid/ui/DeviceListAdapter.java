/*
 * Lists Device entries with a type label, a binding number and an unbind button. getView fills a
 * recycled DeviceViewHolder. Each unbind click builds a confirmation dialog and stores it in the
 * shared unbindDialog field, which ConfirmUnbindListener and CancelUnbindListener read to close
 * it. Only the most recently opened dialog is reachable through that field. The hideUnbind flag,
 * fixed at construction, decides whether the button shows.
 */
package app.covid.ui;

import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.common.LogClickListener;
import app.text.TextUtil;

import com.st.app.common.base.BaseActivity;
import com.st.app.common.entity.Device;
import com.brivibex.covid.R;

import java.util.List;

public final class DeviceListAdapter extends BaseAdapter {

    public final BaseActivity activity;
    public final LayoutInflater inflater;
    public final List<Device> devices;
    /**
     * Written on every unbind click and read by the two dialog listeners; it stays null until the
     * first click.
     */
    public AlertDialog unbindDialog;
    /**
     * When true, the button is made INVISIBLE rather than GONE, so it still takes its space in the
     * row.
     */
    public final boolean hideUnbind;

    public DeviceListAdapter(BaseActivity hy, List<Device> devices, boolean hideUnbind) {
        this.inflater = LayoutInflater.from(hy);
        this.activity = hy;
        this.devices = devices;
        this.hideUnbind = hideUnbind;
    }


    @Override
    public int getCount() {
        return devices.size();
    }

    @Override
    public Object getItem(int position) {
        return devices.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public boolean isEnabled(int position) {
        // Rows report as disabled, so the list does not treat taps on a row as item clicks; only
        // the unbind button inside reacts.
        return false;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (null == convertView) {
            convertView = inflater.inflate(R.layout.covid_item_device, parent, false);
            DeviceViewHolder deviceViewHolder = new DeviceViewHolder();
            deviceViewHolder.typeText = convertView.findViewById(R.id.tv_type);
            deviceViewHolder.bindNoText = convertView.findViewById(R.id.tv_bind_no);
            deviceViewHolder.unbindButton = convertView.findViewById(R.id.tv_unbind);
            convertView.setTag(deviceViewHolder);
        }

        DeviceViewHolder deviceViewHolder = (DeviceViewHolder) convertView.getTag();
        // Types other than TEMP and SPO2 keep this empty binding number.
        String bindNo="";
        // TEMP rows prefer the MAC and fall back to the serial number when the MAC is empty; SPO2
        // rows always show the MAC.
        if (devices.get(position).getDeviceType().equals("TEMP")) {
            deviceViewHolder.typeText.setText(R.string.temp_device);
            if (TextUtil.isNotEmpty(devices.get(position).getDeviceMAC())) {
                bindNo=devices.get(position).getDeviceMAC();
            } else if (TextUtil.isNotEmpty(devices.get(position).getDeviceSN())) {
                bindNo=devices.get(position).getDeviceSN();
            }
        } else if (devices.get(position).getDeviceType().equals("SPO2")) {
            deviceViewHolder.typeText.setText(R.string.spo2_device);
            bindNo=devices.get(position).getDeviceMAC();
        }

        deviceViewHolder.bindNoText.setText(bindNo);

        // Visibility is set in both branches because a recycled row keeps whatever visibility it
        // was last given.
        if (this.hideUnbind) {
            deviceViewHolder.unbindButton.setVisibility(View.INVISIBLE);
        } else {
            deviceViewHolder.unbindButton.setVisibility(View.VISIBLE);
        }

        // A new listener is attached on every bind, replacing the one from the row's previous
        // position, so a click acts on the position now shown.
        deviceViewHolder.unbindButton.setOnClickListener(new LogClickListener(this.activity, "解绑") {
            @Override
            public void onClick(View v) {
                super.onClick(v);

                // The device is read from the list when the click happens, not when the row was
                // bound.
                final Device device = devices.get(position);

                unbindDialog = new AlertDialog.Builder(activity).create();
                View unbindView = View.inflate(activity, R.layout.covid_dialog_alert, null);
                // 显示的文字
                TextView dialogMsg = unbindView.findViewById(R.id.tv_msg);
                dialogMsg.setText(R.string.confirm_unbind);

                unbindDialog.setView(unbindView);
                unbindDialog.show();

                // The buttons come from the inflated unbindView itself, so they can be found and
                // wired after show.
                final TextView confirmBtn = unbindView.findViewById(R.id.btn_commit);
                final TextView cancelBtn = unbindView.findViewById(R.id.btn_cancel);

                confirmBtn.setOnClickListener(new ConfirmUnbindListener(DeviceListAdapter.this, DeviceListAdapter.this.activity, device));
                cancelBtn.setOnClickListener(new CancelUnbindListener(DeviceListAdapter.this, DeviceListAdapter.this.activity));
            }
        });


        return convertView;
    }

    public final class DeviceViewHolder {
        public TextView typeText;
        public TextView bindNoText;
        public TextView unbindButton;
    }
}
