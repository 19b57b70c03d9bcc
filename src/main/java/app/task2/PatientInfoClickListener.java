/*
 * Click listener that passes every click to the patient info activity's onClick, whatever mode it
 * was built with.
 */
package app.task2;

import android.view.View;

import com.brivibex.bp.ui.acitivity.PatientInfoActivity;

public final class PatientInfoClickListener implements View.OnClickListener {
    public final int mode;
    public final PatientInfoActivity activity;

    public PatientInfoClickListener(PatientInfoActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onClick(v);
    }
}
