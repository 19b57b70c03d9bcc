/*
 * Skip button for AddPatientActivity: built on SafeClickListener with 1000L, it overrides
 * onAllowedClick rather than onClick and submits through the static
 * AddPatientActivity.submitPatient.
 */
package app.ui.listener;

import android.app.Activity;

import app.common.SafeClickListener;
import com.brivibex.monitor.ui.AddPatientActivity;

public final class SkipTimerItem extends SafeClickListener {

    public final AddPatientActivity patientActivity;

    public SkipTimerItem(AddPatientActivity patientActivity, Activity activity) {
        super(activity, "跳过", 1000L);
        this.patientActivity = patientActivity;
    }

    @Override
    public final void onAllowedClick() {
        AddPatientActivity.submitPatient(patientActivity);
    }
}
