package app.covid.ui;

import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.j_2;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.brivibex.covid.R;
import com.brivibex.covid.ui.AddPersonActivity;
import com.brivibex.covid.ui.MainActivity;
import com.clj.fastble.BleManager;
import com.st.app.common.entity.Device;

import java.util.ArrayList;
import java.util.List;

import app.common.LogClickListener;
import app.common.PrefsUtil;
import app.common.ToastUtils;
import app.util.IndexRunnable;
import app.vitals.VitalsConfig;
import ble.BleDeviceCache;
import model.PersonRecord;

/**
 * One row of the home list per person (at most 5): name, latest temperature (or SpO2, pulse and
 * breath), the patch's measuring mode, battery and the time of the reading, and a button that
 * starts or stops receiving. Behind the row (slid open in the SwipeListView, rightWidth wide):
 * edit and delete.
 * <p>
 * Starting to receive needs a bound temperature patch: a person without one is taken to the
 * device screen to bind one first (MainActivity.handleScanRequest after the permission checks);
 * receiving is then switched on when the binding succeeds. Receiving is kept in the preference
 * "Covid" + userName, which the scan and the list read. A receiving person can be neither edited
 * nor deleted.
 */
public final class PersonAdapter extends BaseAdapter {

    /** What the row's actions report back to: the home fragment, which reloads the list. */
    public interface SwipeContainer {
        void requestPersonList();
    }

    public final Fragment fragment;
    public ArrayList<PersonRecord> persons;
    public final int rightWidth;
    public final SwipeContainer swipeContainer;
    /** The delete confirmation being shown. */
    public AlertDialog alertDialog;

    public PersonAdapter(Fragment fragment, ArrayList<PersonRecord> persons, int rightWidth, SwipeContainer swipeContainer) {
        this.fragment = fragment;
        this.persons = persons;
        this.rightWidth = rightWidth;
        this.swipeContainer = swipeContainer;
    }

    @Override
    public int getCount() {
        return persons.size();
    }

    @Override
    public Object getItem(int position) {
        return persons.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    static final class ViewHolder {
        View left;
        View right;
        TextView nameText;
        View tempLayout;
        TextView tempText;
        TextView modeText;
        View spo2Layout;
        TextView spo2Text;
        TextView pulseText;
        TextView breathText;
        TextView batteryText;
        TextView timeText;
        TextView receiveButton;
        TextView editButton;
        TextView deleteButton;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.covid_item_person, parent, false);
            holder = new ViewHolder();
            holder.left = convertView.findViewById(R.id.item_left);
            holder.right = convertView.findViewById(R.id.item_right);
            holder.nameText = convertView.findViewById(R.id.tv_name);
            holder.tempLayout = convertView.findViewById(R.id.lay_data);
            holder.tempText = convertView.findViewById(R.id.tv_temp);
            holder.modeText = convertView.findViewById(R.id.tv_mode);
            holder.spo2Layout = convertView.findViewById(R.id.lay_data2);
            holder.spo2Text = convertView.findViewById(R.id.tv_spo2);
            holder.pulseText = convertView.findViewById(R.id.tv_pulse);
            holder.breathText = convertView.findViewById(R.id.tv_breath);
            holder.batteryText = convertView.findViewById(R.id.tv_battery);
            holder.timeText = convertView.findViewById(R.id.tv_time);
            holder.receiveButton = convertView.findViewById(R.id.tv_receive);
            holder.editButton = convertView.findViewById(R.id.tv_edit2);
            holder.deleteButton = convertView.findViewById(R.id.tv_delete);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // the content is as wide as the list, the actions behind it rightWidth wide
        int listWidth = parent.getWidth() > 0 ? parent.getWidth() : parent.getResources().getDisplayMetrics().widthPixels;
        holder.left.setLayoutParams(new LinearLayout.LayoutParams(listWidth, LinearLayout.LayoutParams.MATCH_PARENT));
        holder.right.setLayoutParams(new LinearLayout.LayoutParams(rightWidth, LinearLayout.LayoutParams.MATCH_PARENT));
        // a recycled row may still be slid open
        convertView.scrollTo(0, 0);

        PersonRecord person = persons.get(position);
        FragmentActivity host = fragment.getActivity();
        holder.nameText.setText(person.userName);

        boolean hasTemp = hasDevice(person, "TEMP");
        boolean hasSpo2 = hasDevice(person, "SPO2");
        holder.tempLayout.setVisibility(hasTemp || !hasSpo2 ? View.VISIBLE : View.GONE);
        holder.spo2Layout.setVisibility(hasSpo2 ? View.VISIBLE : View.GONE);

        String placeholder = "--";
        if (TextUtils.isEmpty(person.temperature)) {
            holder.tempText.setText(placeholder);
        } else {
            holder.tempText.setText(person.temperature + host.getString(R.string.temp_unit_1));
        }
        String[] modes = host.getResources().getStringArray(R.array.covid_temp_mode2);
        holder.modeText.setText(person.mode >= 0 && person.mode < modes.length ? modes[person.mode] : "");
        holder.spo2Text.setText(TextUtils.isEmpty(person.spo2) ? placeholder : person.spo2 + "%");
        holder.pulseText.setText(TextUtils.isEmpty(person.pulse) ? placeholder : person.pulse);
        holder.breathText.setText(TextUtils.isEmpty(person.breath) ? placeholder : person.breath + host.getString(R.string.breath_unit_1));
        holder.batteryText.setText(TextUtils.isEmpty(person.battery) ? "" : person.battery + "%");
        holder.timeText.setText(TextUtils.isEmpty(person.measureTime) ? "" : person.measureTime);

        person.covidEnabled = PrefsUtil.getBoolean2(host, "Covid" + person.userName, false);
        holder.receiveButton.setText(person.covidEnabled ? R.string.finish_receive : R.string.start_measure);
        holder.receiveButton.setOnClickListener(new LogClickListener(host, "接收") {
            @Override
            public void onClick(View v) {
                super.onClick(v);
                toggleReceiving(person);
            }
        });
        holder.editButton.setOnClickListener(new LogClickListener(host, "编辑") {
            @Override
            public void onClick(View v) {
                super.onClick(v);
                closeOpenRow();
                if (person.covidEnabled) {
                    ToastUtils.showToast(host, host.getString(R.string.stop_first));
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putSerializable("person", person);
                ((MainActivity) host).launchWithBundle(host, bundle, AddPersonActivity.class);
            }
        });
        holder.deleteButton.setOnClickListener(new LogClickListener(host, "删除") {
            @Override
            public void onClick(View v) {
                super.onClick(v);
                if (person.covidEnabled) {
                    closeOpenRow();
                    ToastUtils.showToast(host, host.getString(R.string.stop_first));
                    return;
                }
                showDeleteDialog(host, person, position);
            }
        });
        return convertView;
    }

    static boolean hasDevice(PersonRecord person, String type) {
        List<Device> devices = person.devices;
        if (devices == null) {
            return false;
        }
        for (Device device : devices) {
            if (device != null && type.equals(device.getDeviceType())) {
                return true;
            }
        }
        return false;
    }

    final void closeOpenRow() {
        if (swipeContainer instanceof app.covid.callback.HomeFragment2) {
            com.brivibex.covid.view.SwipeListView list = ((app.covid.callback.HomeFragment2) swipeContainer).patientList;
            if (list != null && list.openItemView != null) {
                list.closeItem(list.openItemView);
            }
        }
    }

    /** Asks before deleting; confirm deletes on the server (DeleteClickListener), cancel closes the row. */
    final void showDeleteDialog(FragmentActivity activity, PersonRecord person, int position) {
        if (alertDialog != null && alertDialog.isShowing()) {
            return;
        }
        alertDialog = new AlertDialog.Builder(activity).create();
        View view = View.inflate(activity, R.layout.covid_dialog_alert, null);
        ((TextView) view.findViewById(R.id.tv_msg)).setText(R.string.confirm_delete_patient);
        alertDialog.setView(view);
        alertDialog.setCancelable(false);
        alertDialog.show();
        view.findViewById(R.id.btn_commit).setOnClickListener(new DeleteClickListener(this, activity, person, activity, position));
        view.findViewById(R.id.btn_cancel).setOnClickListener(new CancelClickListener(this, activity));
    }

    /**
     * Starts receiving for a person with a bound temperature patch (the scan then picks it up),
     * or takes a person without one to the device screen; stops receiving otherwise, ending the
     * person's SpO2 connections.
     */
    final void toggleReceiving(PersonRecord person) {
        FragmentActivity activity = fragment.getActivity();
        if (!(activity instanceof MainActivity)) {
            return;
        }
        MainActivity mainActivity = (MainActivity) activity;
        String key = "Covid" + person.userName;
        if (person.covidEnabled) {
            j_2.M("PersonAdapter.java 停止接收：" + person.userName);
            person.covidEnabled = false;
            PrefsUtil.putBoolean(mainActivity, key, false);
            List<Device> devices = person.devices;
            for (int i = 0; i < devices.size(); i++) {
                Device device = devices.get(i);
                if ("SPO2".equals(device.getDeviceType()) && BleManager.getInstance().isConnected(device.getDeviceMAC())) {
                    BleManager.getInstance().disconnect(BleDeviceCache.getDevice(device.getDeviceMAC()));
                    // disconnect again should the link still be up a moment later
                    new Handler(Looper.getMainLooper()).postDelayed(new IndexRunnable(i, 3, devices), 3000L);
                }
            }
            notifyDataSetChanged();
            return;
        }
        if (!hasDevice(person, "TEMP") && !hasDevice(person, "SPO2")) {
            j_2.M("PersonAdapter.java 未绑定设备，先绑定：" + person.userName);
            ToastUtils.showToast(mainActivity, mainActivity.getString(R.string.please_bind_first));
            Bundle bundle = new Bundle();
            bundle.putSerializable("person", person);
            mainActivity.handleScanRequest(bundle, true);
            return;
        }
        j_2.M("PersonAdapter.java 开始接收：" + person.userName);
        person.covidEnabled = true;
        PrefsUtil.putBoolean(mainActivity, key, true);
        if (person.id != null) {
            VitalsConfig.tempReceived.put(person.id + "TEMP", Boolean.FALSE);
        }
        // the scan looks for the person's patch kinds while in the background
        for (Device device : person.devices) {
            if (!"TEMP".equals(device.getDeviceType())) {
                continue;
            }
            String uuid = !TextUtils.isEmpty(device.getDeviceMAC()) ? BleDeviceCache.HY_UUID
                    : (device.getDeviceSN() != null && device.getDeviceSN().length() == 12 ? "8f000104-6418-4d51-a056-6976614c6e6b" : null);
            if (uuid != null && !VitalsConfig.tempQueue.contains(uuid)) {
                VitalsConfig.tempQueue.add(uuid);
            }
        }
        notifyDataSetChanged();
        MainActivity.canScan = true;
        mainActivity.checkPermissions(true);
    }
}
