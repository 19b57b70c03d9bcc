/*
 * Click handler on AddRecordActivity that sets GlobalState.waveGainIndex to 3 and then opens a
 * PickerDialogFragment. The picker is built from the current symptomText and the activity's
 * pickListener and shown under the tag "dialog".
 */
package app.ui.listener;

import android.app.Activity;
import android.view.View;

import app.common.LogClickListener;
import app.config.GlobalState;
import app.picker.PickerDialogFragment;
import com.brivibex.monitor.ui.AddRecordActivity;

public final class SymptomClickListener extends LogClickListener
{
    public final AddRecordActivity addRecordActivity;

    public SymptomClickListener(final AddRecordActivity addRecordActivity, final Activity activity) {
        super(activity, "\u9009\u62e9\u75c7\u72b6");
        this.addRecordActivity = addRecordActivity;
    }

    @Override
    public final void onClick(final View view) {
        super.onClick(view);
        // The global value is set before the picker is created; SampleRateClickListener2 sets 8
        // for the same picker class.
        GlobalState.waveGainIndex = 3;
        final AddRecordActivity addRecordActivity = this.addRecordActivity;
        PickerDialogFragment.newInstance(addRecordActivity.symptomText.getText().toString(), addRecordActivity.pickListener).show(addRecordActivity.getSupportFragmentManager(), "dialog");
    }
}
