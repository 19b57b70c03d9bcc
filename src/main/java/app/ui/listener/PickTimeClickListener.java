/*
 * Opens a date-and-time picker for the record time on AddRecordActivity, with results going to the
 * activity's pickListener.
 */
package app.ui.listener;

import android.app.Activity;
import android.view.View;

import app.common.LogClickListener;
import ui.picker2.BasePickerDialogFragment;
import ui.picker2.DateTimePickerFragment;
import com.st.app.common.GlobalVars;
import com.brivibex.monitor.ui.AddRecordActivity;

public final class PickTimeClickListener extends LogClickListener {
    public final AddRecordActivity recordActivity;

    public PickTimeClickListener(AddRecordActivity addRecordActivity, Activity activity) {
        super(activity, "选择时间");
        this.recordActivity = addRecordActivity;
    }

    @Override
    public final void onClick(View v) {
        super.onClick(v);
        // The global picker mode is set first, with precision down to minutes.
        GlobalVars.setDatePickerType(GlobalVars.DatePickerType.YEAR_MONTH_DAY_HOUR_MINUTE);
        // Seconds are appended as ":00" before the text becomes the picker's start value: text
        // ending in 08:30 is passed on ending in 08:30:00.
        String time = this.recordActivity.timeText.getText().toString() + ":00";
        DateTimePickerFragment pickerDialog = (DateTimePickerFragment) BasePickerDialogFragment.createWithDate(DateTimePickerFragment.class, time, recordActivity.pickListener);
        pickerDialog.show(recordActivity.getSupportFragmentManager(), "dialog");
    }
}
