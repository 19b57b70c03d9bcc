/*
 * Manual connect button on the QR scan screen: after the base onClick it opens BleListActivity and
 * then finishes QRCodeScanActivity, so going back from the device list skips the scanner.
 */
package app.ui.listener;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import app.common.LogClickListener;
import com.brivibex.monitor.ui.BleListActivity;
import com.brivibex.monitor.ui.QRCodeScanActivity;

public final class ManualConnectItem extends LogClickListener {
    public final QRCodeScanActivity scanActivity;

    public ManualConnectItem(QRCodeScanActivity scanActivity, Activity activity) {
        super(activity, "手动连接");
        this.scanActivity = scanActivity;
    }

    @Override
    public final void onClick(View v) {
        super.onClick(v);
        scanActivity.startActivity(new Intent(scanActivity, BleListActivity.class));
        scanActivity.finish();
    }
}
