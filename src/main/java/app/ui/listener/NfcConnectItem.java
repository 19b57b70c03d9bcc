/*
 * NFC connect button on the QR scan screen: after the base onClick it opens NfcReadActivity and
 * finishes QRCodeScanActivity, so back navigation from the NFC reader does not return to scanning.
 */
package app.ui.listener;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import app.common.LogClickListener;
import com.brivibex.monitor.ui.NfcReadActivity;
import com.brivibex.monitor.ui.QRCodeScanActivity;

public final class NfcConnectItem extends LogClickListener {

    public final QRCodeScanActivity scanActivity;

    public NfcConnectItem(QRCodeScanActivity scanActivity, Activity activity) {
        super(activity, "NFC连接");
        this.scanActivity = scanActivity;
    }

    @Override
    public final void onClick(View v) {
        super.onClick(v);
        scanActivity.startActivity(new Intent(scanActivity, NfcReadActivity.class));
        scanActivity.finish();
    }
}
