/*
 * Opens a SimplePickerDialog for the age option of AddPersonActivity. The dialog reports to that
 * activity's listener and is shown through its fragment manager under the tag "dialog".
 */
package app.covid.callback;

import android.app.Activity;
import android.view.View;

import app.common.LogClickListener;
import app.vitals.VitalsConfig;
import com.brivibex.covid.ui.AddPersonActivity;
import ui.picker.SimplePickerDialog;
import ui.picker2.BasePickerDialogFragment;

public final class AgeOptionListener extends LogClickListener {
    public final AddPersonActivity addPersonActivity;

    public AgeOptionListener(AddPersonActivity addPersonActivity, Activity activity) {
        super(activity, "年龄");
        this.addPersonActivity = addPersonActivity;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // This must be written before show. The gender and scene listeners make the same call with
        // 1 and 4, so this static value is the only thing that differs between the three cases.
        VitalsConfig.precision = 7;

        BasePickerDialogFragment.createInstance(SimplePickerDialog.class, addPersonActivity.listener)
                .show(addPersonActivity.getSupportFragmentManager(), "dialog");
    }
}
