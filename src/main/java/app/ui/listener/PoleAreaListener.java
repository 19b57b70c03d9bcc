/*
 * Handles a click on the pole area of the add-patient screen. It runs the superclass click
 * handling, then gives focus and the keyboard to that activity's pole number field.
 */
package app.ui.listener;

import android.app.Activity;
import android.view.View;

import app.common.LogClickListener;
import com.brivibex.monitor.ui.AddPatientActivity;

public final class PoleAreaListener extends LogClickListener {
    public final AddPatientActivity addPatientActivity;

    public PoleAreaListener(AddPatientActivity addPatientActivity, Activity activity) {
        super(activity, "Pole 区域");
        this.addPatientActivity = addPatientActivity;
    }

    @Override
    public final void onClick(View v) {
        super.onClick(v);
        addPatientActivity.focusAndShowKeyboard(addPatientActivity.poleNoEdit);
    }
}
