/*
 * Opens the start-time picker on the sleep screen. After the base LogClickListener runs with the
 * label 选择开始时间, pickerType becomes 1 and the global picker type becomes HOUR_MINUTE. A
 * DateTimePickerFragment then starts from the formatted start-time text and reports to
 * timePickerCallback.
 */
package app.ui.listener;

import android.app.Activity;
import android.view.View;

import com.st.app.common.GlobalVars;
import app.common.LogClickListener;
import app.common.LogUtils;
import ui.picker2.BasePickerDialogFragment;
import ui.picker2.DateTimePickerFragment;
import com.brivibex.monitor.ui.SleepActivity;

public final class SleepStartTimeClickListener extends LogClickListener {
    public final SleepActivity activity27;

    public SleepStartTimeClickListener(SleepActivity sleepActivity, Activity activity) {
        super(activity, "选择开始时间");
        this.activity27 = sleepActivity;
    }

    @Override
    public final void onClick(View view) {
        super.onClick(view);
        SleepActivity sleepActivity = this.activity27;
        // Both values are written before the dialog is created, so they are already set when the
        // picker and timePickerCallback run.
        sleepActivity.pickerType = 1;
        GlobalVars.setDatePickerType(GlobalVars.DatePickerType.HOUR_MINUTE);
        ((DateTimePickerFragment) BasePickerDialogFragment.createWithDate(DateTimePickerFragment.class, LogUtils.formatTime(sleepActivity.startTimeText.getText().toString()), sleepActivity.timePickerCallback)).show(sleepActivity.getSupportFragmentManager(), "dialog");
    }
}
