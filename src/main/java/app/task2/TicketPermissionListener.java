/*
 * Routes a permission dialog's buttons to a Cancellable. Even actions 0, 2 and 4 call cancel,
 * while 1, 3 and any other value call start, so each screen uses one pair of action values for its
 * two buttons.
 */
package app.task2;

import android.content.DialogInterface;

import app.callback3.Cancellable;

import com.brivibex.bp.ui.acitivity.TicketActivity;

import app.workorder.UpdateLeaveFragment;
import app.workorder.CreateTicketFragment;

public final class TicketPermissionListener implements DialogInterface.OnClickListener {

	public final int action;
	public final Cancellable callback;


	public TicketPermissionListener(Cancellable callback, int action) {
		this.action = action;
		this.callback = callback;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		switch (this.action) {
			case 0:
				int ticketSource = TicketActivity.DEFAULT_FLAG;
				this.callback.cancel();
				break;
			case 1:
				int ticketSource2 = TicketActivity.DEFAULT_FLAG;
				// For a CameraPermissions.PermissionCallback, start is what actually sends the
				// camera permission request.
				this.callback.start();
				break;
			case 2:
				int ticketSource3 = UpdateLeaveFragment.defaultValue;
				this.callback.cancel();
				break;
			case 3:
				int ticketSource4 = UpdateLeaveFragment.defaultValue;
				this.callback.start();
				break;
			case 4:
				int ticketSource5 = CreateTicketFragment.defaultValue;
				this.callback.cancel();
				break;
			default:
				int ticketSource6 = CreateTicketFragment.defaultValue;
				this.callback.start();
				break;
		}
	}

}
