/*
 * Click listener for the account privacy screen: actions 0 to 3 all pass the view to the
 * activity's onClick, and any other action finishes the activity.
 */
package app.task2;

import android.view.View;

import com.brivibex.bp.ui.acitivity.AccountPrivacyActivity;

public final class AccountPrivacyClickListener implements View.OnClickListener {

	public final int action;
	public final AccountPrivacyActivity activity;

	public AccountPrivacyClickListener(AccountPrivacyActivity accountPrivacyActivity, int action) {
		this.action = action;
		this.activity = accountPrivacyActivity;
	}

	@Override
	public final void onClick(View view) {
		switch (this.action) {
			case 0:
				this.activity.onClick(view);
				return;
			case 1:
				this.activity.onClick(view);
				return;
			case 2:
				this.activity.onClick(view);
				return;
			case 3:
				this.activity.onClick(view);
				return;
			default:
				int defaultFlag = AccountPrivacyActivity.DEFAULT_FLAG;
				this.activity.finish();
				return;
		}
	}

}
