/*
 * Opens an hour-and-minute picker for the sleep end time. After the base click, it sets the
 * activity's pickerType to 2 and the global picker mode to HOUR_MINUTE, seeds the dialog with the
 * shown end time passed through LogUtils.formatTime, and shows it with the activity's
 * timePickerCallback under the tag "dialog".
 */
package app.ui.listener;

import android.app.Activity;
import android.view.View;

import app.common.LogClickListener;
import app.common.LogUtils;
import ui.picker2.BasePickerDialogFragment;
import ui.picker2.DateTimePickerFragment;

import com.st.app.common.GlobalVars;
import com.brivibex.monitor.ui.SleepActivity;

public final class SleepEndTimeClickListener extends LogClickListener {
    public final SleepActivity sleepActivity;

    public SleepEndTimeClickListener(SleepActivity sleepActivity, Activity activity) {
        super(activity, "选择结束时间");
        this.sleepActivity = sleepActivity;
    }

    @Override
    public final void onClick(View view) {
        super.onClick(view);
        sleepActivity.pickerType = 2;
        GlobalVars.setDatePickerType(GlobalVars.DatePickerType.HOUR_MINUTE);
        String endTime = LogUtils.formatTime(sleepActivity.endTimeText.getText().toString());
        DateTimePickerFragment pickerFragment = (DateTimePickerFragment) BasePickerDialogFragment.createWithDate(DateTimePickerFragment.class, endTime, sleepActivity.timePickerCallback);
        pickerFragment.show(sleepActivity.getSupportFragmentManager(), "dialog");
    }
}
