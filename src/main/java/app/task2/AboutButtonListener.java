/*
 * Click listener for the About screen: actions 0 and 1 pass the click to the activity's onClick,
 * and any other action closes the activity.
 */
package app.task2;

import android.view.View;

import com.brivibex.bp.ui.acitivity.AboutActivity;

public final class AboutButtonListener implements View.OnClickListener {

	public final int action;
	public final AboutActivity activity;

	public AboutButtonListener(AboutActivity aboutActivity, int action) {
		this.action = action;
		this.activity = aboutActivity;
	}

	@Override
	public final void onClick(View v) {
		switch (this.action) {
			case 0:
				this.activity.onClick(v);
				break;
			case 1:
				this.activity.onClick(v);
				break;
			default:
				int defaultFlag = AboutActivity.DEFAULT_FLAG;
				this.activity.finish();
				break;
		}
	}

}
