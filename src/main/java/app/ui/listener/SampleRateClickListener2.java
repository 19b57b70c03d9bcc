/*
 * Click handler on AddPatientActivity that sets GlobalState.waveGainIndex to 8 and then opens a
 * PickerDialogFragment. The picker is built from the current sampleRateText and the activity's
 * dataListener and shown under the tag "dialog".
 */
package app.ui.listener;

import android.app.Activity;
import android.view.View;

import app.common.LogClickListener;
import app.config.GlobalState;
import app.picker.PickerDialogFragment;
import com.brivibex.monitor.ui.AddPatientActivity;

public final class SampleRateClickListener2 extends LogClickListener
{
    public final AddPatientActivity addPatientActivity;

    public SampleRateClickListener2(final AddPatientActivity addPatientActivity, final Activity activity) {
        super(activity, "\u91c7\u6837\u7387");
        this.addPatientActivity = addPatientActivity;
    }

    @Override
    public final void onClick(final View view) {
        super.onClick(view);
        // The global value is set before the picker is built; SymptomClickListener sets 3 before
        // opening the same picker class.
        GlobalState.waveGainIndex = 8;
        final AddPatientActivity addPatientActivity = this.addPatientActivity;
        PickerDialogFragment.newInstance(addPatientActivity.sampleRateText.getText().toString(), addPatientActivity.dataListener).show(addPatientActivity.getSupportFragmentManager(), "dialog");
    }
}
