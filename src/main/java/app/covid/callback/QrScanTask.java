/*
 * Decodes a QR code for QRCodeScanActivity in two steps. In mode 0, code is passed to
 * CodeUtils.parseCode and a new mode-1 task carrying the result is posted to the activity's UI
 * thread. In mode 1, a null or empty result shows an unrecognized-code toast. Otherwise the text
 * is returned as SCAN_RESULT with RESULT_OK and the activity finishes.
 */
package app.covid.callback;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import app.common.ToastUtils;
import com.king.zxing.util.CodeUtils;
import com.brivibex.covid.R;
import com.brivibex.covid.ui.QRCodeScanActivity;

public final class QrScanTask implements Runnable {
    /**
     * 0 means code is the input to decode, and any other value means code is the decoded text.
     */
    public final int mode;
    public final QRCodeScanActivity activity;
    public final String code;

    public QrScanTask(QRCodeScanActivity activity, final String code, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.code = code;
    }

    @Override
    public void run() {
        if (mode == 0) {
            // 解析扫描结果
            final String result = CodeUtils.parseCode(this.code);
            this.activity.runOnUiThread(new QrScanTask(activity, result, 1));

        } else {
            // 二维码解析失败：无法识别
            if (TextUtils.isEmpty(this.code)) {
                ToastUtils.showToast(this.activity, this.activity.getString(R.string.tip_unrecognized_qr_code));
            } else {
                this.activity.setResult(Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", this.code));
                this.activity.finish();
            }
        }
    }
}
