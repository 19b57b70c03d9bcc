package app.task2;

import androidx.lifecycle.Observer;

import app.workorder.TicketDetailFragment;

import com.brivibex.bp.ui.acitivity.TicketDetailActivity;
import com.brivibex.bp.ui.fragmentcustomers.doctor.monitor.DoctorSettingFragment;

/**
 * LiveData observer whose action picks the receiver and its cast: 0 is a TicketDetailActivity fed
 * an Integer, 1 is a DoctorSettingFragment and any other value is a TicketDetailFragment.
 */
public final class ChangeObserver implements Observer {

	public final int action;
	public final Object mainActivity;


	public ChangeObserver(int action, Object obj) {
		this.action = action;
		this.mainActivity = obj;
	}

	@Override
	public final void onChanged(Object obj) {
		switch (this.action) {
			case 0:
				TicketDetailActivity ticketDetailActivity = (TicketDetailActivity) this.mainActivity;
				Integer num = (Integer) obj;
				int ticketDetailDefault = TicketDetailActivity.DEFAULT_FLAG;
				ticketDetailActivity.getClass();
				// The Integer is passed on as is, null included.
				ticketDetailActivity.setStatusText(num);
				return;
			case 1:
				DoctorSettingFragment doctorSettingFragment = (DoctorSettingFragment) this.mainActivity;
				int defaultMode = DoctorSettingFragment.defaultMode;
				doctorSettingFragment.getClass();
				// Boolean.TRUE.equals treats null and false alike, so data reloads only on true.
				if (Boolean.TRUE.equals((Boolean) obj)) {
					doctorSettingFragment.loadData();
					return;
				}
				return;
			default:
				TicketDetailFragment ticketDetailFragmentCompat = (TicketDetailFragment) this.mainActivity;
				Boolean bool = (Boolean) obj;
				int i = TicketDetailFragment.initialMode;
				ticketDetailFragmentCompat.getClass();
				// Unboxing here means a null value throws NullPointerException, unlike case 1.
				if (bool.booleanValue()) {
					ticketDetailFragmentCompat.loadLeaveMessages();
					return;
				}
				return;
		}
	}
}
