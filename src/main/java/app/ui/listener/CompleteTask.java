/*
 * Click handler whose onAllowedClick, the SafeClickListener hook, submits the patient form of the
 * given AddPatientActivity; the base is built with the activity, a label and 5000 ms.
 */
package app.ui.listener;

import android.app.Activity;

import app.common.SafeClickListener;
import com.brivibex.monitor.ui.AddPatientActivity;

public final class CompleteTask extends SafeClickListener
{
    public final AddPatientActivity addPatientActivity;

    public CompleteTask(final AddPatientActivity addPatientActivity, final Activity activity) {
        super(activity, "\u5b8c\u6210", 5000L);
        this.addPatientActivity = addPatientActivity;
    }

    @Override
    public final void onAllowedClick() {
        AddPatientActivity.submitPatient(this.addPatientActivity);
    }
}
