/*
 * Dialog button handler whose action picks the response: most cases dismiss the dialog, and cases
 * 1, 2 and 7 also dismiss the current snackbar through SnackbarHelper.
 */
package app.task2;

import android.content.DialogInterface;

import com.brivibex.bp.ui.acitivity.BpQRCodeScanActivity;
import com.brivibex.bp.ui.acitivity.OrganAndDeviceActivity;
import com.brivibex.bp.ui.acitivity.OrganDeviceInfoActivity;
import com.brivibex.bp.ui.acitivity.PlanDetailActivity;
import com.brivibex.bp.ui.fragmentcustomers.doctor.customerlist.CustomerListFragment;
import com.brivibex.bp.ui.fragmentcustomers.doctor.monitor.DoctorSettingFragment;
import com.brivibex.bp.ui.fragmentcustomers.home.HomeFragment;

import app.workorder.TicketDetailFragment;

import permission.SnackbarHelper;

public final class DialogDismissListener implements DialogInterface.OnClickListener {

	public final int action;

	public DialogDismissListener(int action) {
		this.action = action;
	}

	@Override
	public final void onClick(DialogInterface dialogInterface, int i) {
		switch (this.action) {
			case 0:
				int defaultFlag = BpQRCodeScanActivity.DEFAULT_FLAG;
				dialogInterface.dismiss();
				return;
			case 1:
				int defaultIndex = OrganAndDeviceActivity.DEFAULT_INDEX;
				SnackbarHelper.dismissSnackbar();
				dialogInterface.dismiss();
				return;
			case 2:
				int none = OrganDeviceInfoActivity.NONE;
				SnackbarHelper.dismissSnackbar();
				dialogInterface.dismiss();
				return;
			case 3:
				int noFlag = PlanDetailActivity.NO_FLAG;
				dialogInterface.dismiss();
				return;
			case 4:
				int defaultInt = CustomerListFragment.DEFAULT_INT;
				dialogInterface.dismiss();
				return;
			case 5:
				int defaultInt2 = CustomerListFragment.DEFAULT_INT;
				dialogInterface.dismiss();
				return;
			case 6:
				// Case 6 leaves the dialog open.
				int defaultInt3 = CustomerListFragment.DEFAULT_INT;
				return;
			case 7:
				int defaultMode = DoctorSettingFragment.defaultMode;
				SnackbarHelper.dismissSnackbar();
				dialogInterface.dismiss();
				return;
			case 8:
				int initialMode = TicketDetailFragment.initialMode;
				dialogInterface.dismiss();
				return;
			case 9:
				int resultCanceled = HomeFragment.RESULT_CANCELED;
				// Cases 9 and 10 also leave the dialog as it is; only the default case dismisses
				// it.
				return;
			case 10:
				int resultCanceled2 = HomeFragment.RESULT_CANCELED;
				return;
			default:
				int resultCanceled3 = HomeFragment.RESULT_CANCELED;
				dialogInterface.dismiss();
				return;
		}
	}

}
