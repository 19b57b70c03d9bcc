/*
 * Opens the lead-count picker on the add-patient screen. After the base LogClickListener runs with
 * the label 导联数, a PickerDialogFragment starts from the current lead-count text and reports to the
 * activity's dataListener.
 */
package app.ui.listener;

import android.app.Activity;
import android.view.View;

import app.common.LogClickListener;
import app.config.GlobalState;
import app.picker.PickerDialogFragment;
import com.brivibex.monitor.ui.AddPatientActivity;

//添加患者选择导联数
public final class AddPatientLeadCountListener extends LogClickListener {
    public final AddPatientActivity activity25;

    public AddPatientLeadCountListener(AddPatientActivity activity, Activity activity2) {
        super(activity2, "导联数");
        this.activity25 = activity;
    }

    @Override
    public final void onClick(View view) {
        super.onClick(view);
        // The shared index is written before the dialog is built, so it is already 6 when the
        // picker is created.
        GlobalState.waveGainIndex = 6;
        AddPatientActivity activity = this.activity25;
        PickerDialogFragment.newInstance(activity.leadsNumText.getText().toString(), activity.dataListener).show(activity.getSupportFragmentManager(), "dialog");
    }
}
