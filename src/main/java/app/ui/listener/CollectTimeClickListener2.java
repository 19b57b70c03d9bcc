/*
 * Opens a PickerDialogFragment for the collect-time field on AddPatientActivity. The picker is
 * seeded with the field's current text and reports to the activity's dataListener.
 */
package app.ui.listener;

import android.app.Activity;
import android.view.View;

import app.common.LogClickListener;
import app.config.GlobalState;
import app.picker.PickerDialogFragment;
import com.brivibex.monitor.ui.AddPatientActivity;

public final class CollectTimeClickListener2 extends LogClickListener {
    public final AddPatientActivity addPatientActivity;

    public CollectTimeClickListener2(AddPatientActivity addPatientActivity, Activity activity) {
        super(activity, "采集时间");
        this.addPatientActivity = addPatientActivity;
    }

    @Override
    public final void onClick(View v) {
        super.onClick(v);
        // Sets the shared global before the picker is built. SelectStatusClickListener sets the
        // same field to 2 before opening this picker type, so the value differs per caller.
        GlobalState.waveGainIndex = 7;
        PickerDialogFragment pickerDialog = PickerDialogFragment.newInstance(addPatientActivity.collectTimeText.getText().toString(), addPatientActivity.dataListener);
        pickerDialog.show(addPatientActivity.getSupportFragmentManager(), "dialog");
    }
}
