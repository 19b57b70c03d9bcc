/*
 * Opens a picker dialog for the person-info screen's gender field. The picker starts from the
 * field's current text and reports the choice through the activity's pickerCallback.
 */
package app.ui.listener;

import android.app.Activity;
import android.view.View;

import app.common.LogClickListener;
import app.config.GlobalState;
import app.picker.PickerDialogFragment;
import com.brivibex.monitor.ui.PersonInfoActivity;

public final class GenderSelectListener extends LogClickListener {
    public final PersonInfoActivity personInfoActivity;

    public GenderSelectListener(PersonInfoActivity personInfoActivity, Activity activity) {
        super(activity, "性别");
        this.personInfoActivity = personInfoActivity;
    }

    @Override
    public final void onClick(View v) {
        super.onClick(v);
        // Sets the shared index to 5 before the picker is built. SwitchConnectionModeListener
        // writes 1 at the same point before showing the same picker class.
        GlobalState.waveGainIndex = 5;
        PickerDialogFragment dialogFragment = PickerDialogFragment.newInstance(
                personInfoActivity.sexView.getText().toString(),
                personInfoActivity.pickerCallback
        );
        dialogFragment.show(personInfoActivity.getSupportFragmentManager(), "dialog");
    }
}
