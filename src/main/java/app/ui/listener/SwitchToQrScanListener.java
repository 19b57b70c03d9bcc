/*
 * Switches from NFC reading to QR-code connection: it launches QRCodeScanActivity and then
 * finishes NfcReadActivity.
 */
package app.ui.listener;

import android.app.Activity;
import android.view.View;

import app.common.LogClickListener;
import com.brivibex.monitor.ui.NfcReadActivity;
import com.brivibex.monitor.ui.QRCodeScanActivity;

public final class SwitchToQrScanListener extends LogClickListener {
    public final NfcReadActivity nfcActivity;

    public SwitchToQrScanListener(NfcReadActivity nfcReadActivity, Activity activity) {
        super(activity, "切换扫码连接");
        this.nfcActivity = nfcReadActivity;
    }

    @Override
    public final void onClick(View v) {
        super.onClick(v);
        nfcActivity.launch(nfcActivity, QRCodeScanActivity.class);
        // Finishing after the launch removes the NFC screen from the back stack, so back does not
        // return to it.
        nfcActivity.finish();
    }
}
