/*
 * Click handler for a cancel button on AddPatientActivity: after the base listener's own click
 * handling, it cancels the activity's recognizeFailDialog and then finishes the activity, so both
 * the dialog and the screen close.
 */
package app.ui.listener;

import android.app.Activity;
import android.view.View;

import com.brivibex.monitor.ui.AddPatientActivity;

import app.common.LogClickListener;

public final class AddPatientCancelClick extends LogClickListener {

    public final AddPatientActivity activity;

    public AddPatientCancelClick(AddPatientActivity activity, Activity log) {
        super(log, "取消");
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        AddPatientActivity activity = this.activity;
        activity.recognizeFailDialog.cancel();
        activity.finish();
    }
}
