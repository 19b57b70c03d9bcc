/*
 * Opens the pacemaker-type picker on the add-patient screen. After the base LogClickListener runs
 * with the label 起搏器类型, a PickerDialogFragment starts from the current paceTypeText and reports to
 * dataListener.
 */
package app.ui.listener;

import android.app.Activity;
import android.view.View;

import app.common.LogClickListener;
import app.config.GlobalState;
import app.picker.PickerDialogFragment;
import com.brivibex.monitor.ui.AddPatientActivity;

//添加患者选择起搏器类型
public final class PacemakerTypeClickListener extends LogClickListener {
    public final AddPatientActivity activity28;

    public PacemakerTypeClickListener(AddPatientActivity activity, Activity activity2) {
        super(activity2, "起搏器类型");
        this.activity28 = activity;
    }

    @Override
    public final void onClick(View view) {
        super.onClick(view);
        // Written before the dialog is built; the lead-count listener on this screen writes 6 to
        // the same field.
        GlobalState.waveGainIndex = 15;
        AddPatientActivity activity = this.activity28;
        PickerDialogFragment.newInstance(activity.paceTypeText.getText().toString(), activity.dataListener).show(activity.getSupportFragmentManager(), "dialog");
    }
}
