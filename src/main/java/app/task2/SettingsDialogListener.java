/*
 * Dialog button handler that opens the system app-details settings screen, usually so the user can
 * grant a denied permission. The target is cast to the type its action expects, so a mismatched
 * target throws ClassCastException.
 */
package app.task2;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.brivibex.bp.ui.acitivity.BpQRCodeScanActivity;
import com.brivibex.bp.ui.acitivity.OrganAndDeviceActivity;
import com.brivibex.bp.ui.acitivity.OrganDeviceInfoActivity;
import com.brivibex.bp.ui.acitivity.PlanDetailActivity;
import com.brivibex.bp.ui.fragmentcustomers.doctor.monitor.DoctorSettingFragment;

import permission.SnackbarHelper;

public final class SettingsDialogListener implements DialogInterface.OnClickListener {

	public final int action;
	public final Object target;

	public SettingsDialogListener(int action, Object target) {
		this.action = action;
		this.target = target;
	}

	@Override
	public final void onClick(DialogInterface dialogInterface, int i) {
		switch (this.action) {
			case 0:
				int defaultFlag = BpQRCodeScanActivity.DEFAULT_FLAG;
				((BpQRCodeScanActivity) this.target).getClass();
				// Case 0 builds the package URI from the activity's own package name.
				Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
				intent.setData(Uri.parse("package:" + ((BpQRCodeScanActivity) this.target).getPackageName()));
				((BpQRCodeScanActivity) this.target).startActivity(intent);
				return;
			case 1:
				int defaultIndex = OrganAndDeviceActivity.DEFAULT_INDEX;
				OrganAndDeviceActivity organAndDeviceActivity = (OrganAndDeviceActivity) this.target;
				organAndDeviceActivity.getClass();
				// Cases 1, 2 and the default dismiss the snackbar before leaving the screen. All
				// cases after 0 open settings for a fixed package name rather than the caller's
				// own.
				SnackbarHelper.dismissSnackbar();
				((OrganAndDeviceActivity) this.target).startActivity(new Intent("android.settings.APPLICATION_DETAILS_SETTINGS", Uri.parse("package:com.st.app.appfactory")));
				return;
			case 2:
				int none = OrganDeviceInfoActivity.NONE;
				OrganDeviceInfoActivity organDeviceInfoActivity = (OrganDeviceInfoActivity) this.target;
				organDeviceInfoActivity.getClass();
				SnackbarHelper.dismissSnackbar();
				((OrganDeviceInfoActivity) this.target).startActivity(new Intent("android.settings.APPLICATION_DETAILS_SETTINGS", Uri.parse("package:com.st.app.appfactory")));
				return;
			case 3:
				// Case 3 opens the same fixed-package settings screen but leaves any snackbar in
				// place.
				int noFlag = PlanDetailActivity.NO_FLAG;
				PlanDetailActivity planDetailActivity = (PlanDetailActivity) this.target;
				planDetailActivity.getClass();
				((PlanDetailActivity) this.target).startActivity(new Intent("android.settings.APPLICATION_DETAILS_SETTINGS", Uri.parse("package:com.st.app.appfactory")));
				return;
			default:
				int defaultMode = DoctorSettingFragment.defaultMode;
				DoctorSettingFragment doctorSettingFragment = (DoctorSettingFragment) this.target;
				doctorSettingFragment.getClass();
				SnackbarHelper.dismissSnackbar();
				((DoctorSettingFragment) this.target).startActivity(new Intent("android.settings.APPLICATION_DETAILS_SETTINGS", Uri.parse("package:com.st.app.appfactory")));
				return;
		}
	}
}
