/*
 * Switches from the BLE device list to NFC reading. After the base class logs the click, it
 * launches NfcReadActivity and then finishes the list activity, so back navigation does not return
 * to it.
 */
package app.ui.listener;

import android.app.Activity;
import android.view.View;

import app.common.LogClickListener;
import com.brivibex.monitor.ui.BleListActivity;
import com.brivibex.monitor.ui.NfcReadActivity;

public final class SwitchNfcClick extends LogClickListener {
    public final BleListActivity bleListActivity;

    public SwitchNfcClick(BleListActivity bleListActivity, Activity activity) {
        super(activity, "切换NFC连接");
        this.bleListActivity = bleListActivity;
    }

    @Override
    public final void onClick(View v) {
        super.onClick(v);
        bleListActivity.launch(bleListActivity, NfcReadActivity.class);
        bleListActivity.finish();
    }
}
