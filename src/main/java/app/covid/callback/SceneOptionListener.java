/*
 * Opens a SimplePickerDialog for the scene option of AddPersonActivity. The dialog reports to that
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

public final class SceneOptionListener extends LogClickListener {
    public final AddPersonActivity addPersonActivity;

    public SceneOptionListener(AddPersonActivity addPersonActivity, Activity activity) {
        super(activity, "场景");
        this.addPersonActivity = addPersonActivity;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // This must be written before show. The age and gender listeners make the same call with 7
        // and 1, so this static value is the only thing that differs between the three cases.
        VitalsConfig.precision = 4;
        BasePickerDialogFragment.createInstance(SimplePickerDialog.class, addPersonActivity.listener)
                .show(addPersonActivity.getSupportFragmentManager(), "dialog");
    }
}
