/*
 * Opens a PickerDialogFragment for the status field on AddRecordActivity. The picker is seeded
 * with the field's current text and reports to the activity's pickListener.
 */
package app.ui.listener;

import android.app.Activity;
import android.view.View;

import app.common.LogClickListener;
import app.config.GlobalState;
import app.picker.PickerDialogFragment;
import com.brivibex.monitor.ui.AddRecordActivity;

public final class SelectStatusClickListener extends LogClickListener {
    public final AddRecordActivity recordActivity;

    public SelectStatusClickListener(AddRecordActivity activity, Activity hostActivity) {
        super(hostActivity, "选择状态");
        this.recordActivity = activity;
    }

    @Override
    public final void onClick(View v) {
        super.onClick(v);
        // Sets the shared GlobalState.waveGainIndex to 2 before building the picker;
        // CollectTimeClickListener2 sets 7 for the same picker type.
        GlobalState.waveGainIndex = 2;
        PickerDialogFragment pickerDialog = PickerDialogFragment.newInstance(recordActivity.stateText.getText().toString(), recordActivity.pickListener);
        pickerDialog.show(recordActivity.getSupportFragmentManager(), "dialog");
    }
}
