/*
 * Switches from NFC reading to manual BLE connection: it launches BleListActivity and then
 * finishes NfcReadActivity.
 */
package app.ui.listener;

import android.app.Activity;
import android.view.View;

import app.common.LogClickListener;
import com.brivibex.monitor.ui.BleListActivity;
import com.brivibex.monitor.ui.NfcReadActivity;

public final class SwitchToManualConnectListener extends LogClickListener {
    public final NfcReadActivity nfcActivity;

    public SwitchToManualConnectListener(NfcReadActivity nfcReadActivity, Activity activity) {
        super(activity, "切换手动连接");
        this.nfcActivity = nfcReadActivity;
    }

    @Override
    public final void onClick(View v) {
        super.onClick(v);
        nfcActivity.launch(nfcActivity, BleListActivity.class);
        // Finishing after the launch removes the NFC screen from the back stack, so back does not
        // return to it.
        nfcActivity.finish();
    }
}
