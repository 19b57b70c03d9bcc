/*
 * Runnable with two steps driven by action. Step 0 decodes the content with CodeUtils.parseCode on
 * whatever thread runs it, then posts step 1 with the decoded text to the UI thread. Step 1 passes
 * that text to handleScanResult.
 */
package app.task2;

import com.king.zxing.util.CodeUtils;
import com.brivibex.bp.ui.acitivity.BpQRCodeScanActivity;

public final class QrCodeParseTask implements Runnable {

	public final int action;
	public final BpQRCodeScanActivity activity;
	public final String content;

	public QrCodeParseTask(BpQRCodeScanActivity bpQRCodeScanActivity, String str, int i) {
		this.action = i;
		this.activity = bpQRCodeScanActivity;
		this.content = str;
	}

	@Override
	public final void run() {
		int i = this.action;
		String str = this.content;
		BpQRCodeScanActivity bpQRCodeScanActivity = this.activity;
		switch (i) {
			case 0:
				int defaultFlag = BpQRCodeScanActivity.DEFAULT_FLAG;
				bpQRCodeScanActivity.getClass();
				// runOnUiThread keeps the result handling on the main thread, whatever thread did
				// the decoding.
				bpQRCodeScanActivity.runOnUiThread(new QrCodeParseTask(bpQRCodeScanActivity, CodeUtils.parseCode(str), 1));
				return;
			default:
				int defaultFlag2 = BpQRCodeScanActivity.DEFAULT_FLAG;
				bpQRCodeScanActivity.handleScanResult(str);
				return;
		}
	}
}
