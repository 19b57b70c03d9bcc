/*
 * Click listener that passes every click straight to the QR scan activity's own onClick; the mode
 * given at construction does not change what happens.
 */
package app.task2;

import android.view.View;

import com.brivibex.bp.ui.acitivity.BpQRCodeScanActivity;

public final class BpQRScanClickListener implements View.OnClickListener {
    public final int mode;
    public final BpQRCodeScanActivity activity;

    public BpQRScanClickListener(BpQRCodeScanActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onClick(v);
    }
}
