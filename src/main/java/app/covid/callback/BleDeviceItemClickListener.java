/*
 * Handles a tap on one of three device lists, picking the behaviour from the index given at
 * construction. With index 0 the host is the covid BleListActivity's scanned list: a connected
 * device is disconnected, a thermometer or temperature patch opens a bind dialog typed TEMP, and a
 * device whose name starts with "uMH-" opens one typed SPO2. With index 1 a tapped bound device
 * from the same activity's deviceAdapter is passed straight to showBindDialog. Any other index
 * targets the monitor BleListActivity and opens a non-cancelable dialog for entering serial code
 * characters, storing its widgets on that activity.
 */
package app.covid.callback;

import android.app.AlertDialog;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.clj.fastble.BleManager;
import com.clj.fastble.data.BleDevice;
import com.st.app.common.base.BaseActivity;
import com.st.app.common.entity.Device;
import com.brivibex.covid.ui.BleListActivity;
import com.brivibex.monitor.R;
import com.wang.avi.AVLoadingIndicatorView;

import ble.BleDeviceCache;
import ble.MacUtil;
import app.ui.listener.BleConfirmClick;
import app.ui.listener.BleListFocusListener;
import app.ui.listener.CancelClickListener;

/**
 * The index must match the activity's real type: 0 and 1 cast to the covid BleListActivity, any
 * other value to the monitor one, so a mismatch throws ClassCastException on the first tap.
 */
public final class BleDeviceItemClickListener implements AdapterView.OnItemClickListener {

    /**
     * Selects the branch in onItemClick; the value is fixed per instance.
     */
    private final int index;
    private final BaseActivity activity;

    public BleDeviceItemClickListener(BaseActivity baseActivity, int index) {
        this.index = index;
        this.activity = baseActivity;
    }

    /**
     * position indexes the adapter's devices list directly, so it must be within that list's size.
     */
    @Override
    public final void onItemClick(AdapterView adapterView, View view, int position, long id) {
        int index = this.index;
        BaseActivity activity = this.activity;
        switch (index) {
            case 0:
                BleListActivity bleListActivity = (BleListActivity) activity;
                // Stored on the activity before any check, so later dialog and connection code can
                // read the chosen device even when this method returns early.
                bleListActivity.pendingDevice = (BleDevice) bleListActivity.bleAdapter.devices.get(position);
                // Tapping an already connected device disconnects it and does nothing else.
                if (BleManager.getInstance().isConnected(bleListActivity.pendingDevice)) {
                    BleManager.getInstance().disconnect(bleListActivity.pendingDevice);
                    return;
                }
                if (BleDeviceCache.isThermometer(bleListActivity.pendingDevice) || BleDeviceCache.isTempPatch(bleListActivity.pendingDevice)) {
                    Device device = new Device();
                    // With no person set on the activity the patient id stays null.
                    device.setPatientId(bleListActivity.person != null ? bleListActivity.person.id : null);
                    device.setDeviceType("TEMP");
                    device.setDeviceMAC(bleListActivity.pendingDevice.getMac());
                    bleListActivity.showBindDialog(device);
                    return;
                }
                BleDevice scannedDevice = bleListActivity.pendingDevice;
                // Concatenating with "" turns a null name into "null", which fails the prefix
                // check, so unnamed devices are ignored rather than throwing.
                if (scannedDevice == null || !("" + scannedDevice.getName()).startsWith("uMH-"))
                    return;
                Device spo2Device = new Device();
                spo2Device.setPatientId(bleListActivity.person != null ? bleListActivity.person.id : null);
                spo2Device.setDeviceType("SPO2");
                spo2Device.setDeviceMAC(bleListActivity.pendingDevice.getMac());
                bleListActivity.showBindDialog(spo2Device);
                return;
            case 1:
                BleListActivity bindListActivity = (BleListActivity) activity;
                // Bound entries are already Device objects, so no type detection is needed here.
                bindListActivity.showBindDialog((Device) bindListActivity.deviceAdapter.devices.get(position));
                return;
            default:
                com.brivibex.monitor.ui.BleListActivity monitorActivity = (com.brivibex.monitor.ui.BleListActivity) activity;
                // Kept on the activity so the loading indicator of the tapped row can be driven
                // after the serial is confirmed.
                monitorActivity.connectingIndicator = (AVLoadingIndicatorView) view.findViewById(R.id.img_loading);
                monitorActivity.currentDevice = (BleDevice) monitorActivity.adapter.devices.get(position);
                // Skips unnamed devices and refuses to stack a second dialog while one is still
                // showing.
                if (monitorActivity.currentDevice.getName() == null || ((monitorActivity.codeDialog != null && monitorActivity.codeDialog.isShowing()))) {
                    return;
                }
                monitorActivity.codeDialog = new AlertDialog.Builder(monitorActivity).create();
                View contentView = View.inflate(monitorActivity, R.layout.monitor_dialog_alert_blue_connect, null);
                monitorActivity.codeDialog.setView(contentView);
                // Not cancelable, so the dialog only closes through the cancel or confirm buttons
                // wired at the end.
                monitorActivity.codeDialog.setCancelable(false);
                monitorActivity.codeDialog.show();
                if (monitorActivity.codeDialog != null) {
                    Window window = monitorActivity.codeDialog.getWindow();
                    Display defaultDisplay = window.getWindowManager().getDefaultDisplay();
                    WindowManager.LayoutParams attributes = window.getAttributes();
                    // The width is set after show() so the window exists; a 1080-pixel-wide
                    // display gives 1026.
                    attributes.width = (int) (((double) defaultDisplay.getWidth()) * 0.95d);
                    attributes.gravity = 17;
                    window.setAttributes(attributes);
                }
                ((TextView) contentView.findViewById(R.id.tv_sn_last)).setText(MacUtil.toSerialNumber(monitorActivity.currentDevice.getMac()).substring(0, MacUtil.toSerialNumber(monitorActivity.currentDevice.getMac()).length() - 3).replace("", " ").trim());
                ((TextView) contentView.findViewById(R.id.tv_sn_last_one)).setText(MacUtil.toSerialNumber(monitorActivity.currentDevice.getMac()).substring(MacUtil.toSerialNumber(monitorActivity.currentDevice.getMac()).length() - 1));
                // The first label filled above shows the MAC-derived serial without its last three
                // characters, spaced one character apart (serial "ABC123" gives "A B C"), and the
                // second shows only its final character; these edit fields take the characters in
                // between.
                monitorActivity.firstCodeEdit = (EditText) contentView.findViewById(R.id.et_sn1);
                monitorActivity.firstCodeEdit.setOnFocusChangeListener(new BleListFocusListener(monitorActivity, 0));
                monitorActivity.secondCodeEdit = (EditText) contentView.findViewById(R.id.et_sn2);
                monitorActivity.secondCodeEdit.setOnFocusChangeListener(new BleListFocusListener(monitorActivity, 1));
                TextView cancelButton = (TextView) contentView.findViewById(R.id.btn_cancel);
                TextView confirmButton = (TextView) contentView.findViewById(R.id.btn_confirm);
                // The watchers belong to the activity and are added afresh to the new edit fields
                // each time a dialog is built.
                monitorActivity.firstCodeEdit.addTextChangedListener(monitorActivity.firstCodeWatcher);
                monitorActivity.secondCodeEdit.addTextChangedListener(monitorActivity.secondCodeWatcher);
                cancelButton.setOnClickListener(new CancelClickListener(monitorActivity, monitorActivity));
                confirmButton.setOnClickListener(new BleConfirmClick(monitorActivity, monitorActivity));
        }
    }
}
