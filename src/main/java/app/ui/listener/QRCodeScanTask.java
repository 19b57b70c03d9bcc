package app.ui.listener;

import android.content.Intent;

import com.king.zxing.util.CodeUtils;
import com.brivibex.monitor.R;
import com.brivibex.monitor.ui.QRCodeScanActivity;

import app.common.ToastUtils;

/**
 * Two-stage Runnable: mode 0 decodes text with CodeUtils.parseCode and posts a new task in mode 1,
 * carrying the result, to the activity's UI thread; mode 1 returns the result or shows an error.
 */
public final class QRCodeScanTask implements Runnable {

    public final int mode;
    public final QRCodeScanActivity activity;
    public final String text;

    public QRCodeScanTask(QRCodeScanActivity activity, String text, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.text = text;
    }

    @Override
    public void run() {
        if (this.mode == 0) {
            String result = CodeUtils.parseCode(this.text);
            // The activity's result and finish calls are made from the UI thread, so the decoded
            // value is passed to a new task instead of being used here.
            this.activity.runOnUiThread(new QRCodeScanTask(this.activity, result, 1));
            return;
        }
        int value = QRCodeScanActivity.DEFAULT_VALUE;
        QRCodeScanActivity activity = this.activity;
        androidx.activity.j_2.N("[QRCodeScanActivity.java] result:" + this.text);
        // A non-null result returns RESULT_OK (-1) with SCAN_RESULT and finishes the activity; a
        // null result shows the scan_error toast and keeps the activity open.
        if (this.text != null) {
            Intent intent = new Intent();
            intent.putExtra("SCAN_RESULT", this.text);
            activity.setResult(-1, intent);
            activity.finish();
            return;
        }
        ToastUtils.showToast(activity, activity.getString(R.string.scan_error));
    }
}
