/*
 * Click listener that runs the base LogClickListener handling, then cancels the About screen's
 * update dialog.
 */
package app.task2;

import android.app.Activity;
import android.view.View;

import app.common.LogClickListener;

import com.brivibex.bp.ui.acitivity.AboutActivity;

public final class AboutCancelListener extends LogClickListener {

	public final AboutActivity aboutActivity;

	public AboutCancelListener(AboutActivity aboutActivity, Activity activity, String str) {
		super(activity, str);
		this.aboutActivity = aboutActivity;
	}

	@Override
	public final void onClick(View v) {
		// The base onClick runs first, so its handling happens before the dialog is cancelled.
		super.onClick(v);
		this.aboutActivity.updateDialog.cancel();
	}

}
