/*
 * Click handler that flips stateCheckBox on AddRecordActivity, so a tap on the view it is attached
 * to acts like a tap on that check box, after the LogClickListener base runs.
 */
package app.ui.listener;

import android.app.Activity;
import android.view.View;
import android.widget.CompoundButton;

import app.common.LogClickListener;
import com.brivibex.monitor.ui.AddRecordActivity;

public final class ToggleCheckBoxListener extends LogClickListener
{
    public final AddRecordActivity addRecordActivity;

    public ToggleCheckBoxListener(final AddRecordActivity addRecordActivity, final Activity activity) {
        super(activity, "\u5207\u6362CheckBox");
        this.addRecordActivity = addRecordActivity;
    }

    @Override
    public final void onClick(final View view) {
        super.onClick(view);
        final CompoundButton stateCheckBox = this.addRecordActivity.stateCheckBox;
        // setChecked also notifies the check box's own change listener, if one is set.
        stateCheckBox.setChecked(!stateCheckBox.isChecked());
    }
}
